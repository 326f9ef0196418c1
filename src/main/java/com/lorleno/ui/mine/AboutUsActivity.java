/*
 * Shows an about screen with the app's version name and an entry for checking updates. initView
 * hides the right image, sets the title, prefixes the version name from MethodUtils and routes the
 * back and update rows to onClick. Tapping the update row restarts VersionService with a GET
 * request to Constant.versionUpdate, empty params and headers, and VersionUpdateActivity as the
 * custom download screen.
 */
package com.lorleno.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allenliu.versionchecklib.HttpRequestMethod;
import com.allenliu.versionchecklib.VersionParams;
import com.lorleno.R;
import com.lorleno.app.Constant;
import com.lorleno.base.BaseActivity;
import com.lorleno.service.VersionService;
import com.lorleno.util.MethodUtils;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;

public class AboutUsActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.right_image)
    ImageView rightImage;
    @BindView(R.id.click_right)
    LinearLayout clickRight;
    @BindView(R.id.myreviews)
    LinearLayout myreviews;
    @BindView(R.id.mynoticetopic)
    LinearLayout mynoticetopic;
    @BindView(R.id.versionupdate)
    LinearLayout versionupdate;
    @BindView(R.id.versionname)
    TextView versionname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutus);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        rightImage.setVisibility(View.GONE);
        title.setText("关于我们");
        back.setOnClickListener(this);
        versionupdate.setOnClickListener(this);
        versionname.setText("版本" + MethodUtils.getVersionName(this));
    }

    public void showUpdateDialog() {
        // Stops a running VersionService before starting it again with the new parameters.
        stopService(new Intent(this, VersionService.class));
        HttpParams params = new HttpParams();//键值型
        HttpHeaders header = new HttpHeaders();
        VersionParams versionParams = new VersionParams()
                .setRequestUrl(Constant.versionUpdate)
                .setRequestParams(params)
                .setRequestMethod(HttpRequestMethod.GET)
                .setHttpHeaders(header)
                .setCustomDownloadActivityClass(VersionUpdateActivity.class);
        Intent intent = new Intent(this, VersionService.class);
        // The parameters travel in the intent under "VERSION_PARAMS_KEY", so the service has to
        // read them back under that same key.
        intent.putExtra("VERSION_PARAMS_KEY", versionParams);
        startService(intent);
    }

    @Override
    public void onClick(View view) {
        // initView wires only the update and back rows to this listener, so only these two ids
        // arrive here.
        switch (view.getId()) {
            case R.id.versionupdate:
                showUpdateDialog();
                break;
            case R.id.back:
                finish();
                break;
        }
    }
}
