/*
 * Robolectric tests of the video editor. Each test opens EditVideoActivity on a sample clip
 * through StartApp.openEditorOnClip and keeps the controller for lifecycle steps. The tests drive
 * the editor through its lists, buttons and touch events, then check the fields and views it
 * exposes to its package. The helpers idle the main looper before clicking RecyclerView children
 * so they exist, and wait past the double-tap timeout so that a lone tap is taken as a single tap.
 */
package com.torrevia.videopename.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.torrevia.videoparnamelikhe.R;
import com.torrevia.videopename.util.Constants;
import com.xiaopo.flying.sticker.TextSticker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditVideoActivityTest {

    /**
     * Kept so that a test can move this same activity through pause and resume.
     */
    ActivityController<EditVideoActivity> controller;
    EditVideoActivity editor;

    @Before
    public void openEditor() throws Exception {
        controller = StartApp.openEditorOnClip();
        editor = controller.get();
    }

    /**
     * Idling the main looper first lets pending layout run; until then
     * findViewHolderForAdapterPosition can return null for an item that isn't laid out yet.
     */
    static void clickItem(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * A down and an up at the same time and place, with the same down time, make one tap.
     */
    static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    void singleTapVideo() {
        tap(editor.videoView, 100, 100);
        // Waiting past the double-tap timeout means the tap is taken as a single tap, not as the
        // first half of a double tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout() + 100));
    }

    @Test
    public void opensPlayingWithItsLists() {
        // Right after creation the editor is expected to be playing with the play icon hidden and
        // the ffmpeg copy executable.
        assertTrue(editor.videoView.isPlaying());
        assertTrue(editor.ivPlay.getVisibility() != View.VISIBLE);
        assertTrue(new File(editor.getFilesDir(), "ffmpeg").canExecute());
        // The counts tie the test to the shipped assets: 4 frames, 5 sticker categories, 3
        // stickers shown at start, 24 fonts and the 18 ColorDataSet colours.
        assertEquals(4, editor.RvFrameEffect.getAdapter().getItemCount());
        assertEquals(5, editor.RvStickerMenu.getAdapter().getItemCount());
        assertEquals(3, editor.RvSticker.getAdapter().getItemCount());
        assertEquals(24, editor.RvFont.getAdapter().getItemCount());
        assertEquals(18, editor.RvColor.getAdapter().getItemCount());
        // The editor is expected to have read the clip's size as 320x240.
        assertEquals(320, editor.widthVideo);
        assertEquals(240, editor.heightVideo);
    }

    @Test
    public void singleTapTogglesPlaybackAndResumesWhereItStopped() {
        // Seeking to 1200, then to 0 while paused, checks that resuming goes back to where
        // playback stopped, not to the later seek position.
        editor.videoView.seekTo(1200);
        singleTapVideo();
        assertFalse(editor.videoView.isPlaying());
        assertEquals(View.VISIBLE, editor.ivPlay.getVisibility());
        editor.videoView.seekTo(0);
        singleTapVideo();
        assertTrue(editor.videoView.isPlaying());
        assertEquals(View.GONE, editor.ivPlay.getVisibility());
        assertEquals(1200, editor.videoView.getCurrentPosition());
    }

    @Test
    public void frameShowsAndKeepsAVideoSizedCopy_itemZeroClearsIt() {
        // Item 1 is a frame, and the kept copy must be scaled to the video's 320x240; item 0
        // clears both the view and the static copy.
        clickItem(editor.RvFrameEffect, 1);
        assertNotNull(editor.vFrame.getDrawable());
        assertEquals(320, EditVideoActivity.bitmapBorder.getWidth());
        assertEquals(240, EditVideoActivity.bitmapBorder.getHeight());
        clickItem(editor.RvFrameEffect, 0);
        // After clearing, the view still holds a BitmapDrawable, but its bitmap is null.
        assertNull(((BitmapDrawable) editor.vFrame.getDrawable()).getBitmap());
        assertNull(EditVideoActivity.bitmapBorder);
    }

    @Test
    public void categoryThenStickerAddsItAndClosesTheTab() {
        editor.findViewById(R.id.addSticker).performClick();
        assertEquals(View.VISIBLE, editor.layStickerTab.getVisibility());
        // Tapping category 2 must move the highlight there; the extra idle lets the rebind after
        // notifyDataSetChanged run before the background is read.
        clickItem(editor.RvStickerMenu, 2);
        shadowOf(Looper.getMainLooper()).idle();
        View category = editor.RvStickerMenu.findViewHolderForAdapterPosition(2).itemView;
        assertEquals(0xFF90CAF9, ((ColorDrawable) category.getBackground()).getColor());
        // Love/3.png is a dark red diamond: its centre pixel tells the folder apart.
        clickItem(editor.RvSticker, 2);
        assertEquals(Color.rgb(110, 10, 30), editor.arrayList.get(2).getPixel(48, 48));
        // One tap on a sticker adds exactly one sticker and hides the tab.
        assertEquals(1, editor.stickerView.getStickerCount());
        assertEquals(View.GONE, editor.layStickerTab.getVisibility());
    }

    @Test
    public void textIsAddedInTheChosenFontAndColour() {
        editor.findViewById(R.id.addText).performClick();
        assertEquals(View.VISIBLE, editor.layTextTab.getVisibility());
        // A font tap while the text field is empty shows a toast and sets no typeface.
        clickItem(editor.RvFont, 1);
        assertEquals("Please enter text", ShadowToast.getTextOfLatestToast());
        assertNull(editor.typefaceText);

        editor.editText.setText("Hello");
        clickItem(editor.RvFont, 1);
        editor.layColor.performClick();
        // Position 6 of ColorDataSet is 0xFFF44336, the first colour of the second row.
        clickItem(editor.RvColor, 6);
        editor.layTextDone.performClick();
        assertEquals(1, editor.stickerView.getStickerCount());
        assertEquals("Hello", editor.textSticker.getText());
        assertNotNull(editor.typefaceText);
        assertEquals(0xFFF44336, editor.colorText);

        // Reopening the text tab resets the field and the colour, and Done with empty text adds
        // nothing, so the count stays 1.
        editor.findViewById(R.id.addText).performClick();
        assertEquals("", editor.editText.getText().toString());
        assertEquals(0, editor.colorText);
        editor.layTextDone.performClick();
        assertEquals(1, editor.stickerView.getStickerCount());
    }

    @Test
    public void doubleTapOnTextEditsThatSticker() {
        editor.findViewById(R.id.addText).performClick();
        editor.editText.setText("Old");
        editor.layTextDone.performClick();
        TextSticker sticker = editor.textSticker;

        // Both taps aim at the centre of the sticker view, where the new text sticker is expected
        // to lie.
        float x = editor.stickerView.getWidth() / 2f, y = editor.stickerView.getHeight() / 2f;
        tap(editor.stickerView, x, y);
        // 100 ms is well inside the double-tap timeout, so the second tap completes a double tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        tap(editor.stickerView, x, y);
        assertEquals(View.VISIBLE, editor.layTextTab.getVisibility());
        assertEquals("Old", editor.editText.getText().toString());
        // The reopened tab shows the old text, drawn in black because no colour was chosen for it.
        assertEquals(Color.BLACK, editor.editText.getCurrentTextColor());

        editor.editText.setText("New");
        editor.layTextDone.performClick();
        assertEquals(1, editor.stickerView.getStickerCount());
        // Editing changes the existing sticker in place: the same object, the same count and the
        // new text.
        assertSame(sticker, editor.textStickerEdit);
        assertEquals("New", sticker.getText());
    }

    @Test
    public void pickedImageIsCroppedIntoASticker_cancelAddsNothing() throws Exception {
        ShadowActivity shadow = shadowOf(editor);
        editor.findViewById(R.id.addImage).performClick();
        // The pick intent asks for images, and a cancelled pick starts nothing further.
        Intent pick = shadow.getNextStartedActivity();
        assertEquals("image/*", pick.getType());
        shadow.receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertNull(shadow.getNextStartedActivity());

        editor.findViewById(R.id.addImage).performClick();
        // An OK result with a file: uri must copy that file into mFileTemp at the same length,
        // point Constants.IMAGE_PATH at the copy and start CropImageActivity.
        shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(StartApp.clip())));
        assertEquals(StartApp.clip().length(), editor.mFileTemp.length());
        assertEquals(editor.mFileTemp.getPath(), Constants.IMAGE_PATH);
        Intent crop = shadow.getNextStartedActivity();
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());

        shadow.receiveResult(crop, Activity.RESULT_CANCELED, null);
        assertEquals(0, editor.stickerView.getStickerCount());
        // The crop screen isn't run here, so RESULT_BITMAP is set by hand from a loaded sticker;
        // only an OK crop result adds a sticker.
        Constants.RESULT_BITMAP = editor.arrayList.get(0);
        shadow.receiveResult(crop, Activity.RESULT_OK, null);
        assertEquals(1, editor.stickerView.getStickerCount());
    }

    @Test
    public void backClosesStickerTabThenTextTabThenOpensMain() {
        // With both tabs open, layBack closes the sticker tab first, the next back closes the text
        // tab, and only the third back leaves for MainActivity.
        editor.layStickerTab.setVisibility(View.VISIBLE);
        editor.layTextTab.setVisibility(View.VISIBLE);
        editor.findViewById(R.id.layBack).performClick();
        assertEquals(View.GONE, editor.layStickerTab.getVisibility());
        assertEquals(View.VISIBLE, editor.layTextTab.getVisibility());
        editor.onBackPressed();
        assertEquals(View.GONE, editor.layTextTab.getVisibility());
        assertFalse(editor.isFinishing());
        editor.onBackPressed();
        Intent main = shadowOf(editor).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // These flags clear the task, so MainActivity starts fresh with the editor no longer
        // beneath it.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, main.getFlags());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void backgroundKeepsPositionAndResumesUnlessSaving() {
        // Pause stops playback and shows the play icon, and resume returns to 1500 despite the
        // seek to 0 in between.
        editor.videoView.seekTo(1500);
        controller.pause();
        assertFalse(editor.videoView.isPlaying());
        assertEquals(View.VISIBLE, editor.ivPlay.getVisibility());
        editor.videoView.seekTo(0);
        controller.resume();
        assertTrue(editor.videoView.isPlaying());
        assertEquals(1500, editor.videoView.getCurrentPosition());

        // With saveVideo set to 1, resume leaves the video paused.
        editor.saveVideo = 1;
        controller.pause().resume();
        assertFalse(editor.videoView.isPlaying());
    }
}
