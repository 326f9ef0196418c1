/*
 * Edit text that shows emoji codes as 60 by 60 pixel images. insertDrawable puts an emoji's name
 * at the cursor with an image span over it. The watcher is attached only by the (Context,
 * AttributeSet) constructor. After each change it rescans the whole text, rebuilds the spans from
 * the plain string with a regex and sEmojisMap, then restores the cursor. On devices whose
 * Build.BRAND is "Meizu" the rescan is skipped. The static Text_Num holds the last text length
 * seen by any instance.
 */
package com.lorleno.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.AttributeSet;

import com.lorleno.app.EmojiConfig;
import com.lorleno.model.EmojiBean;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmojiEditText extends AppCompatEditText {
    MyTextWathcer myTextWathcer;
    /**
     * Shared by every instance; afterTextChanged overwrites it with the current length on each
     * edit.
     */
    public static int  Text_Num=0;

    public EmojiEditText(Context context) {
        super(context);
    }

    public EmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        myTextWathcer = new MyTextWathcer();
        addTextChangedListener(myTextWathcer);
    }

    public EmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    /**
     * When the watcher is attached and the brand is not Meizu, this insert triggers a full
     * rebuild, so the image stays only if the name matches the regex and is a key of sEmojisMap.
     */
    public void insertDrawable(EmojiBean bean){
        int index;
        index = getSelectionStart();
        String s= getText().toString();
        SpannableString spannableString=new SpannableString(bean.getEmoji_name());
        Drawable drawable = getResources().getDrawable(bean.getEmoji_id());
        drawable.setBounds(0,0,60,60);
        ImageSpan imageSpan=new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
        spannableString.setSpan(imageSpan,0,bean.getEmoji_name().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        getEditableText().insert(index,spannableString);
    }

    private class MyTextWathcer implements TextWatcher {

        int selectionStart;
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // The cursor as it was before the edit lands; onTextChanged puts it back from the
            // edit's own start, which also holds when a selected range is replaced or deleted.
            selectionStart=getSelectionStart();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        if (!Build.BRAND.equals("Meizu")){

            // setText below would call this watcher again; removing it first stops that loop, and
            // it is added back right after setText.
            removeTextChangedListener(this);

            String REGEX = "\\[[1[0-9]{2}]+\\]";
            Pattern pattern = Pattern.compile(REGEX);
            Matcher matcher = pattern.matcher(getEditableText().toString());
            SpannableString sp = new SpannableString(getEditableText().toString());
            while (matcher.find()) {
                String groupStr = matcher.group();
                // Codes missing from sEmojisMap stay plain text.
                if (EmojiConfig.sEmojisMap.get(groupStr) != null&&getResources().getDrawable(EmojiConfig.sEmojisMap.get(groupStr))!=null){
                    Drawable drawable = getResources().getDrawable(EmojiConfig.sEmojisMap.get(groupStr));
                    drawable.setBounds(0,0,60,60);
                    ImageSpan imageSpan=new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                    sp.setSpan(imageSpan, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

            }
            // Replaces the whole text, dropping earlier spans and moving the cursor, hence the
            // setSelection that follows.
            setText(sp);
            addTextChangedListener(myTextWathcer);
            // The cursor goes to the end of the change: with 3 characters typed at 5, it goes to 8.
            // Deleting characters 3..5 (count 0), or a selected range starting at 3, leaves it at 3.
            if(count!=0){
                setSelection(start+count);
            }else{
                setSelection(start);
            }
        }
        }

        @Override
        public void afterTextChanged(Editable s) {
            Text_Num=s.length();
        }
    }
}
