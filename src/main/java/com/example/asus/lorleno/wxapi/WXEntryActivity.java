/*
 * Empty activity that inherits all WeChat callback handling from WXCallbackActivity.
 */
package com.example.asus.lorleno.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
