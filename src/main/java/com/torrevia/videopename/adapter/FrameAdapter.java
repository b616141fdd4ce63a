/*
 * Shows each frame bitmap with the base class's default ImageView binding and reports a tap to the
 * host activity with both the position and that bitmap; the host must implement FrameCallback.
 */
package com.torrevia.videopename.adapter;

import android.app.Activity;
import android.graphics.Bitmap;

import com.torrevia.videoparnamelikhe.R;

import java.util.ArrayList;

/**
 * The frame list; the activity that shows it is its FrameCallback.
 */
public class FrameAdapter extends ItemAdapter<Bitmap> {

    public FrameAdapter(Activity activity, ArrayList<Bitmap> bitmaps) {
        super(activity, bitmaps, R.layout.item_image);
    }

    @Override
    void onItemClick(int position) {
        ((FrameCallback) activity).FrameClick(position, items.get(position));
    }

    public interface FrameCallback {
        void FrameClick(int pos, Bitmap bitmap);
    }
}
