/*
 * initUi loads the file at EXTRA_PATH into the VideoView and keeps CELEBYTE_ID for the next step.
 * The play icon switches between play and pause and goes back to play when playback ends. Next
 * pauses playback and starts CreatePostActivity for a result. onActivityResult closes this screen
 * only when that post succeeded, passing RESULT_OK on to whoever opened it.
 */
package com.sg.draletia.activity.camera;

import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.Nullable;

import com.sg.draletia.R;
import com.sg.draletia.activity.post.CreatePostActivity;
import com.sg.draletia.baseClasses.BaseActivity;

import java.io.File;

/**
 * Shows the chosen or recorded video (EXTRA_PATH) and continues to CreatePostActivity as a video
 * post, passing CELEBYTE_ID on. When the post is made this screen returns RESULT_OK.
 */
public class VideoTrimmerActivity extends BaseActivity {

    /**
     * Tag that lets onActivityResult recognise the answer from CreatePostActivity.
     */
    private static final int REQUEST_CREATE_POST = 301;

    private VideoView videoView;
    private ImageView ivPlay;
    private String videoPath;

    @Override
    protected int getLayoutById() {
        return R.layout.activity_video_trimmer;
    }

    @Override
    protected void initUi() {
        // EXTRA_PATH must be present, because new File(null) throws a NullPointerException.
        videoPath = getIntent().getStringExtra("EXTRA_PATH");
        // CELEBYTE_ID may be absent; a null is passed on to CreatePostActivity as it is.
        String celebyteId = getIntent().getStringExtra("CELEBYTE_ID");
        videoView = findViewById(R.id.video_view);
        ivPlay = findViewById(R.id.iv_play);
        videoView.setVideoURI(Uri.fromFile(new File(videoPath)));
        ivPlay.setOnClickListener(v -> togglePlay());
        // When playback ends the icon goes back to play, so the next tap on it starts the video
        // again.
        videoView.setOnCompletionListener(mp -> ivPlay.setImageResource(R.drawable.ic_white_play));
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_next).setOnClickListener(v -> {
            // Pausing first stops the video from playing on behind the post screen.
            videoView.pause();
            Intent intent = new Intent(this, CreatePostActivity.class);
            intent.putExtra("CALL_FOR", "VIDEO_POST");
            intent.putExtra("videoPath", videoPath);
            intent.putExtra("CELEBYTE_ID", celebyteId);
            // Started for a result so a successful post can also close this screen.
            startActivityForResult(intent, REQUEST_CREATE_POST);
        });
    }

    /**
     * The icon is chosen from isPlaying at the moment of the tap, so it always shows the action
     * the next tap will take.
     */
    private void togglePlay() {
        if (videoView.isPlaying()) {
            videoView.pause();
            ivPlay.setImageResource(R.drawable.ic_white_play);
        } else {
            videoView.start();
            ivPlay.setImageResource(R.drawable.ic_white_pause);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed post leaves the user here with the video, free to try again.
        if (requestCode == REQUEST_CREATE_POST && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
