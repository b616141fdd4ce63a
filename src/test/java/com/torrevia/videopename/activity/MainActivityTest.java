/*
 * Checks under Robolectric that MainActivity's setup makes the Cut, Image and Video folders under
 * VideoEffect on external storage. It also checks that a picked clip opens the editor with the
 * clip's path both in its intent and in EditVideoActivity's static input, and that a cancelled
 * pick starts nothing.
 */
package com.torrevia.videopename.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

import com.torrevia.videoparnamelikhe.R;
import com.torrevia.videopename.util.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void makesFoldersAndOpensThePickedVideo() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (String folder : new String[]{"Cut", "Image", "Video"}) {
            assertTrue(new File(Environment.getExternalStorageDirectory(), "VideoEffect/" + folder).isDirectory());
        }
        // StartApp drives a second MainActivity of its own through the pick and its result, so
        // main's queue of started activities is untouched.
        EditVideoActivity editor = StartApp.openEditorOnClip().get();
        assertEquals(StartApp.clip().getPath(), editor.getIntent().getStringExtra(Constants.videoPath));
        assertEquals(StartApp.clip().getPath(), EditVideoActivity.videoInput);

        main.findViewById(R.id.btnPickVideo).performClick();
        ShadowActivity shadow = shadowOf(main);
        Intent pick = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("video/*", pick.getType());
        // getNextStartedActivity above has already taken the pick intent, so a null afterwards
        // means a cancelled result with no data started no editor.
        shadow.receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertNull(shadow.getNextStartedActivity());
    }
}
