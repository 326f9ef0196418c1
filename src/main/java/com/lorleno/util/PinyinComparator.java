/*
 * Orders contacts by their sort letters, placing "#" after every other value.
 */
package com.lorleno.util;

import com.lorleno.model.ContactBean;

import java.util.Comparator;

/**
 * 按首字母排序成员，"#" 排在字母之后。
 */
public class PinyinComparator implements Comparator<ContactBean.ResultEntity> {

    @Override
    public int compare(ContactBean.ResultEntity o1, ContactBean.ResultEntity o2) {
        String letters1 = o1.getSortLetters();
        String letters2 = o2.getSortLetters();
        if (letters1.equals(letters2)) {
            return 0;
        }
        // Equal values were handled above, so only one side can be "#" here.
        if (letters1.equals("#")) {
            return 1;
        }
        if (letters2.equals("#")) {
            return -1;
        }
        // Otherwise plain String order applies, so "A" comes before "B" and uppercase before
        // lowercase; a null sort letter throws NullPointerException.
        return letters1.compareTo(letters2);
    }
}
