/*
 * Imitates the library's StickerView with stickers drawn over the children, a one-finger drag, and
 * tap and double tap only. It never calls onStickerDeleted, onStickerZoomFinished or
 * onStickerFlipped, unlike the library, whose icons delete, zoom and flip.
 */
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the sticker library, which no registry here serves: draws its stickers over its
 * children, so its drawing cache holds them. A sticker is dragged to move it, tapped or double
 * tapped; a locked view takes no touches.
 */
public class StickerView extends FrameLayout {

    private final List<Sticker> stickers = new ArrayList<>();
    private final GestureDetector gestureDetector;
    private Sticker handlingSticker;
    private boolean locked, constrained, dragging;
    private OnStickerOperationListener onStickerOperationListener;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // The listener is called with no null check, so a view with no listener throws
                // here and in addSticker; the library skips the call when none is set.
                onStickerOperationListener.onStickerClicked(handlingSticker);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                onStickerOperationListener.onStickerDoubleTapped(handlingSticker);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                dragging = true;
                moveSticker(handlingSticker, -distanceX, -distanceY);
                return true;
            }
        });
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setConstrained(boolean constrained) {
        this.constrained = constrained;
    }

    public void setOnStickerOperationListener(OnStickerOperationListener onStickerOperationListener) {
        this.onStickerOperationListener = onStickerOperationListener;
    }

    public int getStickerCount() {
        return stickers.size();
    }

    /**
     * Centres the sticker, shrunk to fit when it is larger than this view.
     */
    public StickerView addSticker(@NonNull Sticker sticker) {
        float scale = Math.min(1f, Math.min((float) getWidth() / sticker.getWidth(), (float) getHeight() / sticker.getHeight()));
        sticker.matrix.setScale(scale, scale);
        sticker.matrix.postTranslate((getWidth() - sticker.getWidth() * scale) / 2, (getHeight() - sticker.getHeight() * scale) / 2);
        stickers.add(sticker);
        handlingSticker = sticker;
        invalidate();
        onStickerOperationListener.onStickerAdded(sticker);
        return this;
    }

    /**
     * Puts the sticker in the place of the one being handled, with its position.
     */
    public boolean replace(@NonNull Sticker sticker) {
        int index = stickers.indexOf(handlingSticker);
        if (index < 0) {
            return false;
        }
        sticker.matrix.set(handlingSticker.matrix);
        stickers.set(index, sticker);
        handlingSticker = sticker;
        invalidate();
        return true;
    }

    private void moveSticker(Sticker sticker, float dx, float dy) {
        sticker.matrix.postTranslate(dx, dy);
        if (constrained) {
            // Keeps the sticker's centre inside this view.
            float[] centre = {sticker.getWidth() / 2f, sticker.getHeight() / 2f};
            sticker.matrix.mapPoints(centre);
            sticker.matrix.postTranslate(Math.max(0, Math.min(getWidth(), centre[0])) - centre[0],
                    Math.max(0, Math.min(getHeight(), centre[1])) - centre[1]);
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            int i = stickers.size() - 1;
            while (i >= 0 && !stickers.get(i).contains(event.getX(), event.getY())) {
                i--;
            }
            if (i < 0) {
                return false;
            }
            handlingSticker = stickers.get(i);
        }
        gestureDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP && dragging) {
            dragging = false;
            onStickerOperationListener.onStickerDragFinished(handlingSticker);
        }
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
    }

    public interface OnStickerOperationListener {
        void onStickerAdded(@NonNull Sticker sticker);

        void onStickerClicked(@NonNull Sticker sticker);

        void onStickerDeleted(@NonNull Sticker sticker);

        void onStickerDragFinished(@NonNull Sticker sticker);

        void onStickerZoomFinished(@NonNull Sticker sticker);

        void onStickerFlipped(@NonNull Sticker sticker);

        void onStickerDoubleTapped(@NonNull Sticker sticker);
    }
}
