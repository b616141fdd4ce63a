/*
 * Entry screen. It prepares the video folders on each creation and lets the user pick a video with
 * the system picker. The picked file's path goes to EditVideoActivity in the Constants.videoPath
 * extra. The pick starts in the button's listener and its answer arrives in onActivityResult.
 */
package com.torrevia.videopename.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.view.View;

import com.torrevia.videoparnamelikhe.R;
import com.torrevia.videopename.util.Constants;
import com.torrevia.videopename.util.FileUtil;

public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        FileUtil.createVideoFolders();
        findViewById(R.id.btnPickVideo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent pickIntent = new Intent(Intent.ACTION_PICK);
                pickIntent.setType("video/*");
                // Request code 1 is never checked in onActivityResult, so any OK result that
                // carries data is treated as this pick.
                startActivityForResult(pickIntent, 1);
            }
        });
    }

    /**
     * A picked video opens the editor with its file path: the path of a file: uri, or the
     * MediaStore DATA column of a content: uri. A cancelled pick does nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        // getPath is the fallback: for a file: uri it is already the file path, and for a content:
        // uri it is kept only if the query below fails or finds no row.
        String path = uri.getPath();
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            // Only the DATA column is requested, which is why getString(0) below reads it.
            Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Video.Media.DATA}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    path = cursor.getString(0);
                }
                cursor.close();
            }
        }
        // The editor receives whatever path was found, with no check that the file exists.
        startActivity(new Intent(this, EditVideoActivity.class).putExtra(Constants.videoPath, path));
    }
}
