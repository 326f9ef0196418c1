/*
 * Turns the Chinese characters of a string into toneless lowercase pinyin and leaves other
 * characters unchanged. It uses a lazily created singleton that holds one fixed pinyin4j format.
 */
package com.lorleno.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音（pinyin4j）：汉字换成不带声调的小写拼音，其他字符原样保留。
 */
public class CharacterParser {

    private static CharacterParser characterParser;
    /**
     * Only case and tone are set in the constructor; the ü option stays at the library default,
     * which writes ü as "u:".
     */
    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    private CharacterParser() {
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    public static synchronized CharacterParser getInstance() {
        if (characterParser == null) {
            characterParser = new CharacterParser();
        }
        return characterParser;
    }

    /**
     * 把一个字符串转成拼音，例如 "张三" → "zhangsan"
     */
    public String getSelling(String chs) {
        StringBuilder buffer = new StringBuilder();
        // A null input throws NullPointerException; an empty string gives "".
        for (char c : chs.toCharArray()) {
            String[] pinyins = null;
            try {
                // pinyin4j returns null for a character that is not Chinese, which sends it to the
                // else branch.
                pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // the format is fixed above and valid
            }
            if (pinyins != null && pinyins.length > 0) {
                // A character with several readings gets only its first one. Mixed input keeps its
                // other characters, e.g. "A张1" gives "Azhang1".
                buffer.append(pinyins[0]);
            } else {
                buffer.append(c);
            }
        }
        return buffer.toString();
    }
}
