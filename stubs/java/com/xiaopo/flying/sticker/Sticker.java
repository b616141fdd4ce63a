package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for the sticker library, which no registry here serves: something drawn by
 * StickerView at its own place, through its own matrix.
 */
public abstract class Sticker {

    final Matrix matrix = new Matrix();

    public abstract Drawable getDrawable();

    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        getDrawable().draw(canvas);
        drawOver(canvas);
        canvas.restore();
    }

    /**
     * Draws what a sticker shows over its drawable, in the sticker's own coordinates.
     */
    void drawOver(Canvas canvas) {
    }

    public int getWidth() {
        return getDrawable().getIntrinsicWidth();
    }

    public int getHeight() {
        return getDrawable().getIntrinsicHeight();
    }

    /**
     * Whether the point, in the view's coordinates, falls on this sticker.
     */
    boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] <= getWidth() && point[1] <= getHeight();
    }
}
