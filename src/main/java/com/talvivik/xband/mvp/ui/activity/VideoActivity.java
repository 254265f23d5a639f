/*
 * Plays the video whose address arrives in the "url" intent extra, in a full-screen landscape
 * window with standard MediaController controls. Playback starts right away in onCreate. The
 * progress bar stays visible until the player reports it is prepared, and is then set to GONE.
 */
package com.talvivik.xband.mvp.ui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.talvivik.xband.R;

public class VideoActivity extends AppCompatActivity {
    private VideoView videoView;
    private ProgressBar progressBar;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Orientation and the fullscreen flag are set before setContentView, so the content goes
        // into a window that already hides the status bar.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video);
        Intent intent = getIntent();
        // The extra is read without a default, so callers must put the video address under "url".
        String videoUrl = intent.getStringExtra("url");
        videoView = (VideoView) findViewById(R.id.video_view);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        MediaController mediaController = new MediaController(this);

        videoView.setMediaController(mediaController);
        videoView.setVideoPath(videoUrl);
        videoView.start();
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (videoView != null)
            videoView = null;
        super.onDestroy();
    }
}
