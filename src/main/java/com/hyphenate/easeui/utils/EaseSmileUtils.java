/*
 * Turns emoji codes in a piece of text into inline pictures, with EmojiConfig.sEmojisMap as the
 * only source of which codes have images.
 */
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.lorleno.app.EmojiConfig;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EaseSmileUtils {

    private static final Pattern EMOJI_CODE = Pattern.compile("\\[[1[0-9]{2}]+\\]");

    /** 把文字里的表情代码（如 [105]）换成表情图片；不在 EmojiConfig.sEmojisMap 里的代码保持原样 */
    public static Spannable getSmiledText(Context context, CharSequence text) {
        SpannableString spannable = new SpannableString(text);
        Matcher matcher = EMOJI_CODE.matcher(text);
        // Each match is looked up whole; the underlying characters stay, so the result's length
        // and copied text still hold the code, and only how it is drawn changes.
        while (matcher.find()) {
            Integer resId = EmojiConfig.sEmojisMap.get(matcher.group());
            if (resId == null) {
                continue;
            }
            Drawable drawable = context.getResources().getDrawable(resId);
            // Bounds are 54 raw pixels, fixed whatever the text size or screen density.
            drawable.setBounds(0, 0, 54, 54);
            spannable.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), matcher.start(), matcher.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}
