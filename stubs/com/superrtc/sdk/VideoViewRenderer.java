// Stand-in for com.superrtc.sdk.VideoViewRenderer (Hyphenate's video-call SDK, not served): the IM video call
// is not rebuilt; this only ties a VideoView to its tag.
package com.superrtc.sdk;

public class VideoViewRenderer {

    private final VideoView view;
    private final String tag;

    public VideoViewRenderer(VideoView view, String tag) {
        this.view = view;
        this.tag = tag;
    }
}
