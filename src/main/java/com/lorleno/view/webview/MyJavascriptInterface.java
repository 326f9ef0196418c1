package com.lorleno.view.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.hyphenate.easeui.ui.BigImgActivity;

import java.util.ArrayList;

/**
 * js交互
 */
public class MyJavascriptInterface {

    private Context context;
    private ArrayList<String> imageUrls;
    private String curImageUrl;

    /** Instantiate the interface and set the context */
    public MyJavascriptInterface(Context context, ArrayList<String> imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
    }

    /** Opens the clicked image from the web page in the big image viewer */
    @JavascriptInterface
    public void openImage(String img) {
        curImageUrl = img;
        int position = returnClickedPosition(curImageUrl);

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("ImageUrl", imageUrls);
        bundle.putInt("pageTotal", imageUrls.size());
        bundle.putInt("page", position+1);
        intent.setClass(context, BigImgActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * A stored URL with a query string matches on the part before '?' or as a whole, so a.jpg?w=100
     * matches a.jpg and a.jpg?w=100. Other URLs must match exactly, and the first match wins.
     */
    private int returnClickedPosition(String img) {
        int position = -1;
        if (imageUrls != null && curImageUrl != null){
            for (int i=0; i<imageUrls.size(); i++){
                if (imageUrls.get(i).contains("?")){
                    String substr = imageUrls.get(i).split("\\?")[0];
                    if (curImageUrl.equals(substr) || curImageUrl.equals(imageUrls.get(i))){
                        position = i;
                        break;
                    }
                }else if (imageUrls.get(i).equals(curImageUrl)){
                    position = i;
                    break;
                }
            }

        }
        return position;
    }
}
