/*
 * Builds every emoji table at class load from one drawable array, so a code, its Unicode form and
 * its image always share an index. EaseSmileUtils reads sEmojisMap to draw codes as pictures,
 * initFace fills the panel, and codeMap and decodeMap convert between the typed and the sent
 * forms.
 */
package com.lorleno.app;

import com.lorleno.R;
import com.lorleno.model.EmojiBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 表情配置。输入框里的表情写作 "[100]".."[119]"，发给服务器时换成对应的 Unicode 表情
 * （U+1F600 起），显示时再把 Unicode 表情换回图片。
 */
public class EmojiConfig {

    /**
     * 表情代码 → 发给服务器的 Unicode 表情
     */
    public static final Map<String, String> codeMap = new HashMap<>();
    /**
     * Unicode 表情 → 表情代码（codeMap 的反向）
     */
    public static final Map<String, String> decodeMap = new HashMap<>();
    /**
     * 表情代码 → 表情图片，按表情面板的顺序
     */
    public static final Map<String, Integer> sEmojisMap = new LinkedHashMap<>();

    /**
     * Its length sets how many codes exist; entry i becomes code [100 + i], so a drawable added at
     * the end gets the next code.
     */
    private static final int[] EMOJI_RES = {
            R.drawable.emoji_100, R.drawable.emoji_101, R.drawable.emoji_102, R.drawable.emoji_103,
            R.drawable.emoji_104, R.drawable.emoji_105, R.drawable.emoji_106, R.drawable.emoji_107,
            R.drawable.emoji_108, R.drawable.emoji_109, R.drawable.emoji_110, R.drawable.emoji_111,
            R.drawable.emoji_112, R.drawable.emoji_113, R.drawable.emoji_114, R.drawable.emoji_115,
            R.drawable.emoji_116, R.drawable.emoji_117, R.drawable.emoji_118, R.drawable.emoji_119
    };

    static {
        // For example, i = 5 gives code [105], code point 0x1F605 and image emoji_105.
        for (int i = 0; i < EMOJI_RES.length; i++) {
            String code = "[" + (100 + i) + "]";
            // Code points above 0xFFFF become two chars, so each Unicode key is a two-char string
            // and decodeMap lookups need the whole pair.
            String unicode = new String(Character.toChars(0x1F600 + i));
            codeMap.put(code, unicode);
            decodeMap.put(unicode, code);
            sEmojisMap.put(code, EMOJI_RES[i]);
        }
    }

    /**
     * 表情面板的数据
     */
    public static ArrayList<EmojiBean> initFace() {
        // Returns a new list on each call, in the insertion order of sEmojisMap: emoji_id holds
        // the drawable id and emoji_name holds the code.
        ArrayList<EmojiBean> list = new ArrayList<>();
        for (Map.Entry<String, Integer> entry : sEmojisMap.entrySet()) {
            EmojiBean bean = new EmojiBean();
            bean.setEmoji_id(entry.getValue());
            bean.setEmoji_name(entry.getKey());
            list.add(bean);
        }
        return list;
    }
}
