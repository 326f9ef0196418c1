/*
 * Plays the URL from the "videoUrl" extra in a VideoView, with a MediaController for play, pause
 * and seeking. Playback is started in onCreate and paused in onPause. Returning true from the
 * error listener marks the error as handled, so VideoView shows only this toast and no error
 * dialog of its own.
 */
package com.lorleno.ui.dynamic;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorleno.R;
import com.lorleno.util.MethodUtils;

/**
 * 播放动态里的视频（"videoUrl"），用系统的 VideoView 边下边播。
 */
public class VideoViewActivity extends AppCompatActivity {

    @BindView(R.id.video_back)
    LinearLayout videoBack;
    @BindView(R.id.video_view)
    VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_view);
        ButterKnife.bind(this);
        videoBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        videoView.setMediaController(new MediaController(this));
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                MethodUtils.MyToast(VideoViewActivity.this, "视频播放失败");
                return true;
            }
        });
        // The extra must be present, because Uri.parse throws on a null string.
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("videoUrl")));
        videoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops playback while the activity is not in the foreground.
        videoView.pause();
    }
}
