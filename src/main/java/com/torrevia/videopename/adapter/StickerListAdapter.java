/*
 * Binds each category's icon into an ImageView and highlights one position. The host activity
 * hears taps and decides the selection by calling setSelection.
 */
package com.torrevia.videopename.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.torrevia.videoparnamelikhe.R;
import com.torrevia.videopename.model.StickerData;

import java.util.ArrayList;

/**
 * The sticker categories, the selected one marked; the activity that shows them is their
 * StickerMenuCallback.
 */
public class StickerListAdapter extends ItemAdapter<StickerData> {

    /**
     * Index of the highlighted category; the first one starts selected.
     */
    int selection = 0;

    public StickerListAdapter(Activity activity, ArrayList<StickerData> stickerData) {
        super(activity, stickerData, R.layout.item_image);
    }

    public void setSelection(int pos) {
        selection = pos;
        // Rebinding every item clears the old highlight and draws the new one.
        notifyDataSetChanged();
    }

    @Override
    void bind(View view, int position) {
        ((ImageView) view).setImageResource(items.get(position).getIcon());
        // Light blue marks the selected item, and every other item gets a transparent background.
        view.setBackgroundColor(position == selection ? 0xFF90CAF9 : Color.TRANSPARENT);
    }

    @Override
    void onItemClick(int position) {
        ((StickerMenuCallback) activity).StickerMenuClick(position);
    }

    public interface StickerMenuCallback {
        void StickerMenuClick(int pos);
    }
}
