/*
 * Decodes the image file named by the shared Constants.IMAGE_PATH, shows it, and tracks one finger
 * drag as a rectangle drawn by the vCropMark view. The touch listener and the Done listener share
 * markRect and the drag's start point. On Done the rectangle is mapped into bitmap pixels, and the
 * cut-out is stored in the shared Constants.RESULT_BITMAP before the screen finishes with
 * RESULT_OK. The caller reads RESULT_BITMAP only after that result arrives.
 */
package com.torrevia.videopename.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.torrevia.videoparnamelikhe.R;
import com.torrevia.videopename.util.Constants;

/**
 * Shows the image at Constants.IMAGE_PATH; a drag across it marks a rectangle, and Done hands
 * that region of the image back in Constants.RESULT_BITMAP. Back cancels.
 */
public class CropImageActivity extends BaseActivity {

    /**
     * Decoded once in onCreate; the display and the final crop both read this same bitmap, so crop
     * coordinates are in its pixels.
     */
    Bitmap bitmap;
    ImageView ivCrop;
    View vCropMark;
    /**
     * Latest drag rectangle in ImageView coordinates, kept so that left <= right and top <=
     * bottom; it starts empty, which Done treats as no mark.
     */
    RectF markRect = new RectF();
    /**
     * Anchor of the current drag, set only on ACTION_DOWN, so later MOVE and UP events stretch the
     * rectangle from this point.
     */
    float startX, startY;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_image);
        bitmap = BitmapFactory.decodeFile(Constants.IMAGE_PATH);
        ivCrop = findViewById(R.id.ivCrop);
        ivCrop.setImageBitmap(bitmap);
        vCropMark = findViewById(R.id.vCropMark);
        ivCrop.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the down event fixes the anchor, but every event, down included, redraws
                // the mark, so a plain tap gives a zero-size mark.
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    startX = event.getX();
                    startY = event.getY();
                }
                // Min and max give a valid rectangle whichever way the finger moves: a drag from
                // (300,200) to (100,50) gives left 100, top 50, right 300, bottom 200.
                markRect.set(Math.min(startX, event.getX()), Math.min(startY, event.getY()),
                        Math.max(startX, event.getX()), Math.max(startY, event.getY()));
                // The mark is placed by margins, so vCropMark must sit in a FrameLayout or this
                // cast fails; float edges are truncated to whole pixels.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) vCropMark.getLayoutParams();
                params.leftMargin = (int) markRect.left;
                params.topMargin = (int) markRect.top;
                params.width = (int) markRect.width();
                params.height = (int) markRect.height();
                vCropMark.setLayoutParams(params);
                // Returning true keeps the gesture, so the MOVE and UP events keep arriving here.
                return true;
            }
        });
        findViewById(R.id.btnCropDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mark is in the view's coordinates: the inverse of the image matrix takes it
                // to the bitmap's. No mark, or one off the image, gives the whole image.
                Matrix inverse = new Matrix();
                ivCrop.getImageMatrix().invert(inverse);
                RectF region = new RectF(markRect);
                inverse.mapRect(region);
                Rect crop = new Rect();
                // round takes each edge to the nearest whole pixel, so a mapped left edge of 10.4
                // becomes 10.
                region.round(crop);
                // intersect clips the rectangle to the bitmap and returns false when they don't
                // overlap; a mark clipped to zero width or height also falls back to the full
                // image, because createBitmap rejects empty sizes.
                if (!crop.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight()) || crop.isEmpty()) {
                    crop.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
                }
                // The crop leaves through a static field rather than the result intent.
                Constants.RESULT_BITMAP = Bitmap.createBitmap(bitmap, crop.left, crop.top, crop.width(), crop.height());
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
