package com.dorsalia.fragmentexample;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.MediaController;
import android.widget.VideoView;

import com.jalmerix.videoeditoreasy.R;

/**
 * The output gallery's player: plays the file whose absolute path comes in the extra
 * "videofilename", with the standard media controls.
 */
public class ActivityViewVideo extends AppCompatActivity {

    VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_video);

        videoView = (VideoView) findViewById(R.id.videoView);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoPath(getIntent().getStringExtra("videofilename"));
        videoView.start();
    }
}
