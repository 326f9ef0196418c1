/*
 * Settings screen with links to the blacklist, feedback and about-us pages, a cache-clearing
 * popup, a do-not-disturb switch and logout. onCreate binds the views and sends the row clicks,
 * the back button and the popup's close button to the single onClick switch. initHeader restores
 * the switch from SharedPreferences. On each change it saves the new state and installs an EaseUI
 * settings provider that blocks notifications, sound and vibration while the switch is on. Logout
 * asks for confirmation, then signs out of the chat client, removes the push alias, marks the
 * local store as logged out, opens LoginActivity, and closes this screen and the activity
 * registered as "MainActivity".
 */
package com.lorleno.ui.mine;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.utils.AnimationUtil;
import com.lorleno.R;
import com.lorleno.app.Constant;
import com.lorleno.app.LorleNoApplication;
import com.lorleno.base.BaseActivity;
import com.lorleno.util.ClearCacheUtil;
import com.lorleno.util.LogUtils;
import com.lorleno.util.MethodUtils;
import com.lorleno.util.SharedPreferencesUtils;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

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
    @BindView(R.id.feed_back)
    RelativeLayout feedBack;
    @BindView(R.id.aboutUs)
    RelativeLayout aboutUs;
    @BindView(R.id.loginOut)
    RelativeLayout loginOut;
    @BindView(R.id.clearCache)
    RelativeLayout clearCache;
    @BindView(R.id.mSwitch)
    Switch mSwitch;
    private RelativeLayout chosebody;
    /**
     * ShowCacheSet creates a new popup on every call. The close case in onClick checks it for null
     * because the close button exists only after a popup has been built.
     */
    private PopupWindow popupWindow;
    private View inflate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        initHeader();

        clearCache.setOnClickListener(this);
        blackList.setOnClickListener(this);
        feedBack.setOnClickListener(this);
        aboutUs.setOnClickListener(this);
        loginOut.setOnClickListener(this);

    }

    private void initHeader() {
        rightImage.setVisibility(View.GONE);
        title.setText("设置");
        //textview加粗
        TextPaint paint = title.getPaint();
        paint.setFakeBoldText(true);
        back.setOnClickListener(this);
        // Defaults to off when nothing is stored. The state is restored before the listener below
        // is attached, so this setChecked does not fire it and no provider is installed here at
        // startup.
        boolean disturbStatus = SharedPreferencesUtils.getBooleanData(Constant.DISTURBSTATUS, false);
        if (disturbStatus) {
            mSwitch.setChecked(true);
        } else {
            mSwitch.setChecked(false);
        }
        mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
                SharedPreferencesUtils.putBooleanShareData(Constant.DISTURBSTATUS, isChecked);
                // Each change replaces the provider. The captured isChecked decides all three
                // answers, so turning the switch on makes notify, sound and vibrate all return
                // false.
                EaseUI.getInstance().setSettingsProvider(new EaseUI.EaseSettingsProvider() {
                    @Override
                    public boolean isMsgNotifyAllowed(EMMessage message) {
                        if (isChecked) {
                            return false;
                        } else {

                            return true;
                        }
                    }

                    @Override
                    public boolean isMsgSoundAllowed(EMMessage message) {
                        if (isChecked) {
                            return false;
                        } else {

                            return true;
                        }
                    }

                    @Override
                    public boolean isMsgVibrateAllowed(EMMessage message) {
                        if (isChecked) {
                            return false;
                        } else {

                            return true;
                        }
                    }

                    @Override
                    public boolean isSpeakerOpened() {
                        // The speaker answer is true whatever the switch state is.
                        return true;
                    }
                });
            }
        });
    }

    public void showAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("确定要退出吗？");
        builder.setTitle("提示");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The chat logout runs asynchronously. The steps below do not wait for its
                // callback, so the local logout and navigation happen even if the chat logout
                // fails later.
                EMClient.getInstance().logout(true, new EMCallBack() {
                    @Override
                    public void onSuccess() {
                        LogUtils.i("退出环信登陆成功");
                    }

                    @Override
                    public void onError(int i, String s) {
                    }

                    @Override
                    public void onProgress(int i, String s) {

                    }

                });

                // Unregisters the push alias for the current uid under alias type "LORLENO.API".
                PushAgent.getInstance(SettingActivity.this).removeAlias(LorleNoApplication.getLocalStore().getUserData().getUid(), "LORLENO.API", new UTrack.ICallBack() {
                    @Override
                    public void onMessage(boolean b, String s) {
                        LogUtils.i(b + "--------" + s);
                    }
                });
                // The local steps run in this order: clear the login flag, start the login screen,
                // finish this screen, then destroy the main activity by its registered name.
                LorleNoApplication.getLocalStore().setLoginIn(false);
                Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
                //销毁Activity

                LorleNoApplication.destoryActivity("MainActivity");
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });
        builder.create().show();

    }

    /**
     * Builds and shows a full-screen popup on each call. Tapping its body clears all cache,
     * dismisses the popup and shows a toast. Its close button is handled by onClick.
     */
    private void ShowCacheSet() {
        inflate = LayoutInflater.from(this).inflate(R.layout.dialog_cache_chose, null);
        chosebody = (RelativeLayout) inflate.findViewById(R.id.chosebody);
        chosebody.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClearCacheUtil.clearAllCache(SettingActivity.this);
                popupWindow.dismiss();
                MethodUtils.MyToast(SettingActivity.this, "已清除全部缓存");
            }
        });
        LinearLayout closedialog = (LinearLayout) inflate.findViewById(R.id.closedialog);
        // The activity handles this through its R.id.closedialog case.
        closedialog.setOnClickListener(this);
        // Match-parent in both directions, so the popup covers the whole screen.
        popupWindow = new PopupWindow(inflate, android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
        // An alpha of 180 out of 255 leaves the popup's background partly see-through over the
        // settings screen.
        inflate.getBackground().setAlpha(180);

        popupWindow.getContentView().startAnimation(AnimationUtil.createInAnimation(this, 0));

        // The feed_back row is used only to place the popup in this window. The popup sits at the
        // bottom with no offset.
        popupWindow.showAtLocation((View) findViewById(R.id.feed_back), Gravity.BOTTOM, 0, 0);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.blackList:
                startActivity(new Intent(this, BlackListActivity.class));
                break;
            case R.id.clearCache:
                ShowCacheSet();
                break;
            case R.id.feed_back:
                startActivity(new Intent(this, FeedBackActivity.class));
                break;
            case R.id.aboutUs:
                startActivity(new Intent(this, AboutUsActivity.class));
                break;
            case R.id.loginOut:
                showAlertDialog();
                break;
            case R.id.closedialog:
                // Prevents an error when the close id arrives before any popup exists or after the
                // popup has been dismissed.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                break;

        }
    }

}
