/*
 * Lets the user pick one of five report reasons, optionally turn on a blacklist switch, and post a
 * report about another user. onCreate binds the views and stores the five reason view ids in a
 * list. It points every reason at one shared listener that keeps exactly one of them checked. The
 * commit button scans the same list and passes the checked reason's text to report. report reads
 * the target uid from the launching intent, turns the switch into type "1" or "0", posts the form
 * with token parameters, and closes the screen only when MethodUtils.isNetDataSuccess accepts the
 * reply.
 */
package com.lorleno.ui.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorleno.R;
import com.lorleno.app.Constant;
import com.lorleno.app.LorleNoApplication;
import com.lorleno.base.BaseActivity;
import com.lorleno.util.LogUtils;
import com.lorleno.util.MethodUtils;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.qiniu.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class ReportActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right_image)
    ImageView rightImage;
    @BindView(R.id.click_right)
    LinearLayout clickRight;
    @BindView(R.id.blackList)
    RelativeLayout blackList;
    @BindView(R.id.switch_black)
    Switch switchBlack;
    @BindView(R.id.left_image)
    ImageView leftImage;
    @BindView(R.id.report1)
    CheckedTextView report1;
    @BindView(R.id.report2)
    CheckedTextView report2;
    @BindView(R.id.report3)
    CheckedTextView report3;
    @BindView(R.id.report4)
    CheckedTextView report4;
    @BindView(R.id.report5)
    CheckedTextView report5;
    @BindView(R.id.commit)
    ImageView commit;
    /**
     * Sent as the "type" field. Each report call overwrites it from the switch, so the initial "1"
     * is never sent as is.
     */
    private String Type = "1";
    /**
     * Keeps its earlier value when the intent has no non-empty "uid" extra, and stays null if no
     * such extra was ever read.
     */
    private String report_uid;
    /**
     * The single-choice listener and the commit handler both walk this list, so a reason view that
     * is not added here is neither unchecked by the others nor submitted.
     */
    private ArrayList<Integer> singleCheckedTextViewIdArray = new ArrayList();//单选按钮组ID


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        ButterKnife.bind(this);
        initHeader();
        // The ids must be read after ButterKnife.bind, because the view fields are null until
        // then.
        singleCheckedTextViewIdArray.add(report1.getId());
        singleCheckedTextViewIdArray.add(report2.getId());
        singleCheckedTextViewIdArray.add(report3.getId());
        singleCheckedTextViewIdArray.add(report4.getId());
        singleCheckedTextViewIdArray.add(report5.getId());
        report1.setOnClickListener(checkedTextViewSinglelListenerRef);
        report2.setOnClickListener(checkedTextViewSinglelListenerRef);
        report3.setOnClickListener(checkedTextViewSinglelListenerRef);
        report4.setOnClickListener(checkedTextViewSinglelListenerRef);
        report5.setOnClickListener(checkedTextViewSinglelListenerRef);

        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Nothing is sent when no reason is checked. Since the listener allows only one
                // checked view, at most one report goes out per tap.
                for (int i = 0; i < singleCheckedTextViewIdArray.size(); i++) {

                    CheckedTextView eachCheckedTextViewRef = (CheckedTextView) findViewById(singleCheckedTextViewIdArray.get(i));

                    if (eachCheckedTextViewRef.isChecked()) {
                        LogUtils.i("单选选中了:" + eachCheckedTextViewRef.getText().toString() + "----");
                        report(eachCheckedTextViewRef.getText().toString());
                    }
                }

            }
        });
    }

    private void initHeader() {
        title.setText("举报");
        rightImage.setVisibility(View.GONE);
        back.setOnClickListener(this);
    }

    /**
     * Makes the CheckedTextViews act like a radio group. Tapping report3 checks report3 and
     * unchecks report1, 2, 4 and 5, and tapping a reason that is already checked leaves it
     * checked.
     */
    View.OnClickListener checkedTextViewSinglelListenerRef = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            for (int i = 0; i < singleCheckedTextViewIdArray.size(); i++) {
                if (singleCheckedTextViewIdArray.get(i) != v.getId())
                    ((CheckedTextView) findViewById(singleCheckedTextViewIdArray.get(i))).setChecked(false);
                else
                    ((CheckedTextView) findViewById(singleCheckedTextViewIdArray.get(i))).setChecked(true);

            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    private void report(String content) {

        if (getIntent() != null && !StringUtils.isNullOrEmpty(getIntent().getStringExtra("uid"))) {
            report_uid = getIntent().getStringExtra("uid");
        }
        // A checked switch gives type "1" and an unchecked one gives "0".
        if (switchBlack.isChecked()) {
            Type = "1";
        } else {
            Type = "0";
        }
        HashMap<String, String> map = new HashMap<>();
        // The sender's uid comes from the local store. GetToken receives the same map and URL, and
        // whatever it returns is added as further params.
        map.put("uid", LorleNoApplication.getLocalStore().getUserData().getUid());
        map.put("report_uid", report_uid);
        map.put("summary", content);
        map.put("type", Type);
        OkHttpUtils.post(Constant.report)
                .params(map)
                .params(LorleNoApplication.GetToken(map, Constant.report, this))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                        // When the reply fails this check, the screen stays open and the user can
                        // tap commit again.
                        if (MethodUtils.isNetDataSuccess(s, ReportActivity.this)) {
                            MethodUtils.MyToast(ReportActivity.this, "举报成功");
                            finish();
                        }

                    }
                });
    }

}
