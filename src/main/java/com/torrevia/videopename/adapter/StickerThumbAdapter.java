package com.torrevia.videopename.adapter;

import android.app.Activity;
import android.graphics.Bitmap;

import com.torrevia.videoparnamelikhe.R;

import java.util.ArrayList;

/**
 * The stickers of one category; the activity that shows them is their StickerCallback.
 */
public class StickerThumbAdapter extends ItemAdapter<Bitmap> {

    public StickerThumbAdapter(Activity activity, ArrayList<Bitmap> bitmaps) {
        super(activity, bitmaps, R.layout.item_image);
    }

    @Override
    void onItemClick(int position) {
        ((StickerCallback) activity).StickerClick(position);
    }

    public interface StickerCallback {
        void StickerClick(int pos);
    }
}
