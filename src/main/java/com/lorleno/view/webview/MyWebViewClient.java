/*
 * Injects script into each loaded page; the injected handlers reach Java only through the object
 * registered under the name imagelistener.
 */
package com.lorleno.view.webview;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 页面加载完后给每个 img 加上点击事件：点击时调用 window.imagelistener.openImage(src)
 * （MyJavascriptInterface 以 "imagelistener" 注册），打开大图。
 */
public class MyWebViewClient extends WebViewClient {

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Runs once per finished load, so only img elements already in the document at that moment
        // get the handler.
        view.loadUrl("javascript:(function(){"
                + "var objs = document.getElementsByTagName(\"img\");"
                + "for (var i = 0; i < objs.length; i++) {"
                + "objs[i].onclick = function() { window.imagelistener.openImage(this.src); };"
                + "}"
                + "})()");
    }
}
