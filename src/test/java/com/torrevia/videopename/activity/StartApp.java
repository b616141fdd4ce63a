package com.torrevia.videopename.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.torrevia.videoparnamelikhe.R;
import com.torrevia.videopename.util.BitmapUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.IOException;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start, not a test: runs the app under Robolectric, its host, as
 * `mvn -q test -Dtest=StartApp [-Dvideo=FILE]`. It opens the launcher, MainActivity, and writes
 * its screen to target/screens/main.png. Given a video, it answers the pick with that file, does
 * the device decoder's part (the first frame, decoded by the machine's ffmpeg, is registered with
 * ShadowMediaMetadataRetriever), opens the editor that MainActivity started and writes its screen
 * to target/screens/editor.png. The tests start the app through the same steps.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        screenshot(main, "main");
        String video = System.getProperty("video", "");
        if (!video.isEmpty()) {
            screenshot(openEditor(main, new File(video)).get(), "editor");
        }
    }

    /**
     * Taps MainActivity's button, answers the pick with the video and opens the editor it starts.
     */
    static ActivityController<EditVideoActivity> openEditor(MainActivity main, File video) throws Exception {
        registerFirstFrame(video.getPath());
        main.findViewById(R.id.btnPickVideo).performClick();
        ShadowActivity shadow = shadowOf(main);
        shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(video)));
        return Robolectric.buildActivity(EditVideoActivity.class, shadow.getNextStartedActivity()).setup();
    }

    static ActivityController<EditVideoActivity> openEditorOnClip() throws Exception {
        return openEditor(Robolectric.buildActivity(MainActivity.class).setup().get(), clip());
    }

    static void registerFirstFrame(String path) throws Exception {
        File frame = File.createTempFile("frame", ".png");
        run("ffmpeg", "-y", "-v", "error", "-i", path, "-frames:v", "1", frame.getPath());
        ShadowMediaMetadataRetriever.addFrame(path, 1, BitmapFactory.decodeFile(frame.getPath()));
    }

    /**
     * A 2 s, 320x240 test clip, made once by the machine's ffmpeg.
     */
    static File clip() throws Exception {
        File clip = new File(System.getProperty("java.io.tmpdir"), "videoparnamelikhe-clip.mp4");
        if (!clip.exists()) {
            run("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "testsrc=size=320x240:rate=10", "-t", "2", clip.getPath());
        }
        return clip;
    }

    static void run(String... command) throws Exception {
        if (new ProcessBuilder(command).inheritIO().start().waitFor() != 0) {
            throw new IOException("failed: " + String.join(" ", command));
        }
    }

    static void screenshot(Activity activity, String name) throws IOException {
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        BitmapUtil.saveBitmapNoCompression(bitmap, file.getPath());
        System.out.println("screen: " + file.getAbsolutePath());
    }
}
