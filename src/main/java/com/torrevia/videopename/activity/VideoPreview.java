/*
 * Starts playback of the editor's output path as soon as the screen is created. Share sends the
 * same file to other apps through a content uri from the app's file provider.
 */
package com.torrevia.videopename.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.VideoView;

import com.torrevia.videoparnamelikhe.R;
import com.torrevia.videopename.util.GenericFileProvider;

import java.io.File;

/**
 * Plays the video that the editor saved, EditVideoActivity.videoOutput, and shares it.
 */
public class VideoPreview extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_preview);
        VideoView videoView = findViewById(R.id.videoView);
        // The path is read from a static field of EditVideoActivity, so the editor must have set
        // it before starting this screen.
        videoView.setVideoPath(EditVideoActivity.videoOutput);
        videoView.start();
        findViewById(R.id.btnShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("video/mp4");
                // The authority is the package name plus .provider, and it must match the
                // authority of the provider the app declares.
                shareIntent.putExtra(Intent.EXTRA_STREAM, GenericFileProvider.getUriForFile(VideoPreview.this,
                        getPackageName() + ".provider", new File(EditVideoActivity.videoOutput)));
                // The read grant lets the receiving app open the content uri.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(shareIntent);
            }
        });
    }
}
