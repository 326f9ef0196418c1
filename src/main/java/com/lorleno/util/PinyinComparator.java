package com.lorleno.util;

import com.lorleno.model.ContactBean;

import java.util.Comparator;

/**
 * 按首字母排序成员，"#" 排在字母之后。
 */
public class PinyinComparator implements Comparator<ContactBean.ResultEntity> {

    @Override
    public int compare(ContactBean.ResultEntity o1, ContactBean.ResultEntity o2) {
        String l1 = o1.getSortLetters();
        String l2 = o2.getSortLetters();
        if (l1.equals(l2)) {
            return 0;
        }
        if (l1.equals("#")) {
            return 1;
        }
        if (l2.equals("#")) {
            return -1;
        }
        return l1.compareTo(l2);
    }
}
