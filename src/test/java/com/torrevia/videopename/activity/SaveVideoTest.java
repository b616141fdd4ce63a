/*
 * Drives the editor and the preview under Robolectric with the machine's real ffmpeg. It saves a
 * clip overlaid with a sticker and a frame, and makes a save fail by turning the output folder
 * into a file. It also covers the FFmpeg wrapper refusing a second command while one runs, the
 * preview's share intent, and the dialog shown when the binary can't be copied. ffmpeg's results
 * reach the test only when the main looper is idled, so idleUntil polls a condition and runs the
 * looper between checks. pixel reads a decoded frame back to check what was drawn into the output.
 */
package com.torrevia.videopename.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import com.torrevia.videoparnamelikhe.R;
import com.torrevia.videopename.libffmpeg.ExecuteBinaryResponseHandler;
import com.torrevia.videopename.libffmpeg.FFmpeg;
import com.torrevia.videopename.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.torrevia.videopename.util.FFmpegCmdUtil;
import com.torrevia.videopename.util.FileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SaveVideoTest {

    /**
     * Runs the main looper, where ffmpeg's results arrive, until done says so; 60 s at most.
     */
    static void idleUntil(Callable<Boolean> done) throws Exception {
        // The deadline is checked before each sleep, so a condition that never turns true fails
        // the test after about 60 s instead of hanging it.
        long end = System.currentTimeMillis() + 60000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            // Idling delivers whatever has been posted to the main looper since the last pass;
            // without it, results posted there are not run.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * The RGB of one pixel of the video's first frame, as the machine's ffmpeg decodes it.
     */
    static int[] pixel(String video, int x, int y) throws Exception {
        // The filter turns the first frame into rgb24 and crops a 1x1 square at (x, y), so stdout
        // should carry three bytes: red, green, blue.
        Process process = new ProcessBuilder("ffmpeg", "-v", "error", "-i", video, "-frames:v", "1",
                "-vf", "format=rgb24,crop=1:1:" + x + ":" + y, "-f", "rawvideo", "-pix_fmt", "rgb24", "-").redirectError(ProcessBuilder.Redirect.INHERIT).start();
        try (InputStream in = process.getInputStream()) {
            // Each read gives 0 to 255, or -1 if ffmpeg wrote fewer bytes; the process's exit
            // status is not checked.
            return new int[]{in.read(), in.read(), in.read()};
        }
    }

    /**
     * Opens the sticker panel, then picks sticker item 2 and frame item 1, the pair whose colours
     * the save test reads back from the output.
     */
    static EditVideoActivity editorWithStickerAndFrame() throws Exception {
        EditVideoActivity editor = StartApp.openEditorOnClip().get();
        editor.findViewById(R.id.addSticker).performClick();
        EditVideoActivityTest.clickItem(editor.RvSticker, 2);
        EditVideoActivityTest.clickItem(editor.RvFrameEffect, 1);
        return editor;
    }

    @Test
    public void doneSavesTheOverlaidVideoAndOpensThePreview() throws Exception {
        final EditVideoActivity editor = editorWithStickerAndFrame();
        editor.findViewById(R.id.layDone).performClick();
        // Checked straight after the click, before the looper runs, so the Done handler must show
        // the dialog synchronously.
        assertTrue(editor.progressDialog.isShowing());
        // Here, finishing marks the end of a successful save, after which the preview intent
        // should already be queued.
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return editor.isFinishing();
            }
        });
        Intent preview = shadowOf(editor).getNextStartedActivity();
        assertEquals(VideoPreview.class.getName(), preview.getComponent().getClassName());
        assertFalse(editor.progressDialog.isShowing());
        assertTrue(new File(FFmpegCmdUtil.linkImage).isFile());
        String output = EditVideoActivity.videoOutput;
        // The output lands in VideoEffect/Video under a numeric name, for example
        // .../VideoEffect/Video/video_42.mp4.
        assertTrue(output.matches(".*/VideoEffect/Video/video_\\d+\\.mp4"));
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(output));
        // The red frame over the left edge, the dark yellow Emoji diamond (127, 102, 0) in the
        // middle, where the clip itself is bright yellow.
        int[] frame = pixel(output, 12, 120), sticker = pixel(output, 160, 120);
        // At x = 12 of the clip's 320 pixels, red must exceed 200 while green and blue stay under
        // 60.
        assertTrue(frame[0] > 200 && frame[1] < 60 && frame[2] < 60);
        assertTrue(Math.abs(sticker[0] - 127) < 30 && Math.abs(sticker[1] - 102) < 30 && sticker[2] < 40);
    }

    @Test
    public void failedRunToastsAndStays() throws Exception {
        final EditVideoActivity editor = editorWithStickerAndFrame();
        // The Video folder is deleted and a plain file is created under the same name, leaving
        // ffmpeg no folder to write its output into, so the run fails.
        File videoFolder = new File(FileUtil.getMyVideo());
        FileUtil.deleteFile(videoFolder);
        assertTrue(videoFolder.createNewFile());
        editor.findViewById(R.id.layDone).performClick();
        // The progress dialog is hidden on failure too, so its closing is the signal that the run
        // has ended.
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return !editor.progressDialog.isShowing();
            }
        });
        // A failed run shows this toast text, starts no preview and leaves the editor open.
        assertEquals("Select Any Frame", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(editor).getNextStartedActivity());
        assertFalse(editor.isFinishing());
    }

    @Test
    public void executeWhileACommandRunsThrows() throws Exception {
        // getInstance takes a Context; the editor is opened here only to provide one.
        final FFmpeg ffmpeg = FFmpeg.getInstance(StartApp.openEditorOnClip().get());
        final StringBuilder output = new StringBuilder();
        ffmpeg.execute(new String[]{"-version"}, new ExecuteBinaryResponseHandler() {
            @Override
            public void onSuccess(String message) {
                output.append(message);
            }
        });
        // The second call comes before the looper has been idled, so the first command's
        // completion has not been delivered and execute must refuse the second one.
        try {
            ffmpeg.execute(new String[]{"-version"}, new ExecuteBinaryResponseHandler());
            fail();
        } catch (FFmpegCommandAlreadyRunningException expected) {
        }
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The -version banner starts with "ffmpeg version" and reaches the test through
                // onSuccess once the looper runs.
                return output.toString().startsWith("ffmpeg version");
            }
        });
    }

    @Test
    public void previewPlaysAndSharesTheVideoAsContentUri() throws Exception {
        // No ffmpeg run is needed: an empty file is enough, since only the path and the share
        // intent are checked.
        FileUtil.createVideoFolders();
        File video = new File(FileUtil.getMyVideo(), "video_1.mp4");
        assertTrue(video.createNewFile());
        // VideoPreview takes its video from this static field, so it must be set before the
        // activity is built.
        EditVideoActivity.videoOutput = video.getPath();
        VideoPreview preview = Robolectric.buildActivity(VideoPreview.class).setup().get();
        assertEquals(video.getPath(), shadowOf((android.widget.VideoView) preview.findViewById(R.id.videoView)).getVideoPath());
        preview.findViewById(R.id.btnShare).performClick();
        Intent share = shadowOf(preview).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("video/mp4", share.getType());
        // The file is shared as a content URI under the app's provider authority, not as a file
        // URI, and its path ends with the file's name.
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.torrevia.videoparnamelikhe.provider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith("/video_1.mp4"));
    }

    @Test
    public void binaryThatCantBeCopiedShowsUnsupportedDialog() throws Exception {
        // A non-empty directory is made at files/ffmpeg, so no file can be written under that
        // name; the test expects the editor then to show its unsupported dialog.
        assertTrue(new File(RuntimeEnvironment.getApplication().getFilesDir(), "ffmpeg/block").mkdirs());
        EditVideoActivity editor = StartApp.openEditorOnClip().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles so that what the click posted to the main looper runs before finishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(editor.isFinishing());
    }
}
