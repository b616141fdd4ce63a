package com.torrevia.videopename.adapter;

import android.app.Activity;
import android.view.View;

import com.torrevia.videoparnamelikhe.R;
import com.torrevia.videopename.color.ColorDataSet;

/**
 * The colour grid, one swatch a colour; the activity that shows it is its ColorCallback.
 */
public class PickColorAdapter extends ItemAdapter<Integer> {

    public PickColorAdapter(Activity activity, ColorDataSet colors) {
        super(activity, colors, R.layout.item_color);
    }

    @Override
    void bind(View view, int position) {
        view.setBackgroundColor(items.get(position));
    }

    @Override
    void onItemClick(int position) {
        ((ColorCallback) activity).ColorClick(items.get(position));
    }

    public interface ColorCallback {
        void ColorClick(int color);
    }
}
