/*
 * Reads a search keyword from the search button or from the keyboard's search or Enter key, and
 * starts SearchMultiActivity with it. Both paths end in search(), which rejects an empty keyword,
 * while the cancel row closes the screen. The flag field is the only value a subclass changes, and
 * it sets it in an initializer before onCreate runs.
 */
package com.lorleno.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorleno.R;
import com.lorleno.util.MethodUtils;
import com.lorleno.util.PerfectClickListener;

/**
 * Takes a keyword and opens SearchMultiActivity with it, the caller's "type" (which section comes
 * first) and this screen's flag ("1" global search).
 */
public class SearchActivity extends AppCompatActivity {

    @BindView(R.id.search_content)
    EditText searchContent;
    @BindView(R.id.search_go)
    TextView searchGo;
    @BindView(R.id.search_cancle)
    LinearLayout searchCancle;

    /**
     * Not final, so a subclass initializer can replace it; SearchVerticaActivity sets it to "2".
     */
    protected String flag = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        searchGo.setOnClickListener(perfectclickListener);
        searchCancle.setOnClickListener(perfectclickListener);
        searchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The soft keyboard's search action can arrive with a null event, while a hardware
                // Enter arrives twice, as key down and then key up.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // Searching only on key up or a null event gives one search per press, and
                    // returning true still consumes the key-down half.
                    if (event == null || event.getAction() == KeyEvent.ACTION_UP) {
                        search();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    private void search() {
        // Trimmed, so a keyword of only spaces counts as empty and shows a toast instead of
        // searching.
        String keyword = searchContent.getText().toString().trim();
        if (keyword.isEmpty()) {
            MethodUtils.MyToast(this, "请输入搜索内容");
            return;
        }
        Intent intent = new Intent(this, SearchMultiActivity.class);
        String type = getIntent().getStringExtra("type");
        // With no "type" extra, the results start with section "1".
        intent.putExtra("type", type == null ? "1" : type);
        intent.putExtra("keyword", keyword);
        intent.putExtra("flag", flag);
        startActivity(intent);
    }

    private PerfectClickListener perfectclickListener = new PerfectClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            if (v.getId() == R.id.search_go) {
                search();
            } else {
                finish();
            }
        }
    };
}
