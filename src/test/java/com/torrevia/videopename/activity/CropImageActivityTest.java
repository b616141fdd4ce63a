/*
 * Robolectric tests of CropImageActivity. Before each test, a two-colour image is written to a
 * temp file, Constants.IMAGE_PATH is pointed at it, and the activity is opened. The tests then
 * drive its touch listener and Done button and read the crop from Constants.RESULT_BITMAP, using
 * the colour of one pixel to tell which part of the image was cut.
 */
package com.torrevia.videopename.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.torrevia.videoparnamelikhe.R;
import com.torrevia.videopename.util.BitmapUtil;
import com.torrevia.videopename.util.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CropImageActivityTest {

    CropImageActivity crop;

    /**
     * A 200x100 image, red on its left half and blue on its right.
     */
    @Before
    public void openCrop() throws Exception {
        Bitmap image = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.RED);
        // The colour changes at x = 100, so a single pixel shows which half a crop came from.
        for (int x = 100; x < 200; x++) {
            for (int y = 0; y < 100; y++) {
                image.setPixel(x, y, Color.BLUE);
            }
        }
        Constants.IMAGE_PATH = File.createTempFile("crop", ".png").getPath();
        // PNG keeps the exact colours, so the pixel asserts can compare against Color.RED and
        // Color.BLUE.
        BitmapUtil.saveBitmapNoCompression(image, Constants.IMAGE_PATH);
        // setup runs the activity through create, start and resume, so the listeners are attached
        // before the test acts.
        crop = Robolectric.buildActivity(CropImageActivity.class).setup().get();
    }

    @Test
    public void markedRegionIsCropped() {
        // A region of 80x50 bitmap pixels inside the blue half is mapped into view coordinates by
        // the same image matrix the activity later inverts.
        RectF rightHalf = new RectF(110, 10, 190, 60);
        crop.ivCrop.getImageMatrix().mapRect(rightHalf);
        long now = System.currentTimeMillis();
        // The drag starts at the bottom-right corner and ends at the top-left, so the mark depends
        // on the min and max normalisation.
        crop.ivCrop.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, rightHalf.right, rightHalf.bottom, 0));
        crop.ivCrop.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, rightHalf.left, rightHalf.top, 0));
        crop.ivCrop.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, rightHalf.left, rightHalf.top, 0));
        // The image is shown 1.6 times larger, and so is the mark.
        assertEquals(128, crop.vCropMark.getLayoutParams().width);
        crop.findViewById(R.id.btnCropDone).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        assertTrue(crop.isFinishing());
        // A delta of 1 allows for rounding after the round trip through the matrix and its
        // inverse.
        assertEquals(80, Constants.RESULT_BITMAP.getWidth(), 1);
        assertEquals(50, Constants.RESULT_BITMAP.getHeight(), 1);
        // Pixel (0,0) of the crop is bitmap pixel (110,10), which lies in the blue half.
        assertEquals(Color.BLUE, Constants.RESULT_BITMAP.getPixel(0, 0));
    }

    @Test
    public void noMarkGivesTheWholeImage_backCancels() {
        // With no drag markRect stays empty, so Done falls back to the whole 200x100 image, whose
        // corner is red.
        crop.findViewById(R.id.btnCropDone).performClick();
        assertEquals(200, Constants.RESULT_BITMAP.getWidth());
        assertEquals(100, Constants.RESULT_BITMAP.getHeight());
        assertEquals(Color.RED, Constants.RESULT_BITMAP.getPixel(0, 0));

        // A fresh activity is needed because the first one has finished; back without Done leaves
        // the default RESULT_CANCELED.
        CropImageActivity back = Robolectric.buildActivity(CropImageActivity.class).setup().get();
        back.onBackPressed();
        assertTrue(back.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(back).getResultCode());
    }
}
