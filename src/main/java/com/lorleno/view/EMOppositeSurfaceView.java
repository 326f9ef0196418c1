/*
 * A VideoView that builds one VideoViewRenderer bound to itself under the name "CallView", and
 * hands it out through getRenderer until release clears it.
 */
package com.lorleno.view;

import android.content.Context;
import android.util.AttributeSet;

import com.superrtc.sdk.VideoView;
import com.superrtc.sdk.VideoViewRenderer;

public class EMOppositeSurfaceView extends VideoView {

    private VideoViewRenderer renderer = new VideoViewRenderer(this, "CallView");

    public EMOppositeSurfaceView(Context context) {
        this(context, null);
    }

    public EMOppositeSurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EMOppositeSurfaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public VideoViewRenderer getRenderer() {
        return renderer;
    }

    /**
     * After this call getRenderer returns null, so callers must fetch the renderer first.
     */
    public void release() {
        renderer = null;
    }
}
