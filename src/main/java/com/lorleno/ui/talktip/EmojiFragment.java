/*
 * Shows a grid of emoji and inserts the tapped one into an EmojiEditText that lives in the host
 * activity. onCreateView inflates the layout, and initView loads the emoji list from EmojiConfig,
 * wires the tap handler and attaches the adapter.
 */
package com.lorleno.ui.talktip;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.lorleno.R;
import com.lorleno.adapter.EmojiAdapter;
import com.lorleno.app.EmojiConfig;
import com.lorleno.model.EmojiBean;
import com.lorleno.view.EmojiEditText;

import java.util.ArrayList;

public class EmojiFragment extends Fragment {
    private EmojiAdapter mEmojiAdapter;
    private ArrayList<EmojiBean> emojiList;
    private GridView emoji_content;
    private View rootView;
    private EmojiEditText id_content;
    private EmojiEditText id_EditText;

    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_emoji, container, false);
        initView();
        return rootView;
    }

    private void initView() {
        // 初始化数据
        emojiList = EmojiConfig.initFace();

        // 绑定布局
        emoji_content = (GridView) rootView.findViewById(R.id.emoji_content);

        // 注册监听
        emoji_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent,View view,int position,long id) {
                // The edit text is looked up in the activity's layout on each tap, not inside this
                // fragment, so the host must contain a view with id id_content or the call throws
                // on null.
                id_content = (EmojiEditText)getActivity().findViewById(R.id.id_content);
                // A grid position maps straight to a list index because the adapter is built from
                // the same emojiList.
                id_content.insertDrawable(emojiList.get(position));
            }
        });
        // 加载适配器
        if (mEmojiAdapter != null) {
            mEmojiAdapter.notifyDataSetChanged();
        } else {
            mEmojiAdapter = new EmojiAdapter(emojiList, getActivity());
        }
        emoji_content.setAdapter(mEmojiAdapter);
    }
}
