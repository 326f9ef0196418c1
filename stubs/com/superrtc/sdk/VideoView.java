// Stand-in for com.superrtc.sdk.VideoView (Hyphenate's video-call SDK, not served): the IM video call is not
// rebuilt, so this is a plain SurfaceView.
package com.superrtc.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class VideoView extends SurfaceView {

    public VideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
