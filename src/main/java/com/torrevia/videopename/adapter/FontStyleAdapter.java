/*
 * Lists FontStyle items through the shared ItemAdapter base. bind renders each name in a TextView
 * using the typeface loaded from the font assets folder, and a tap forwards the position to the
 * host activity.
 */
package com.torrevia.videopename.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.torrevia.videoparnamelikhe.R;
import com.torrevia.videopename.util.FontStyle;

import java.util.ArrayList;

/**
 * The fonts, each name drawn in its own font; the activity that shows them is their FontCallback.
 */
public class FontStyleAdapter extends ItemAdapter<FontStyle> {

    public FontStyleAdapter(Activity activity, ArrayList<FontStyle> fontStyles) {
        super(activity, fontStyles, R.layout.item_font);
    }

    @Override
    void bind(View view, int position) {
        TextView textView = (TextView) view;
        textView.setText(items.get(position).getName());
        // A new Typeface is read from assets on every bind; the FontStyle's file name is joined to
        // the font/ folder, so a file a.ttf loads font/a.ttf.
        textView.setTypeface(Typeface.createFromAsset(activity.getAssets(), "font/" + items.get(position).getFontFile()));
    }

    @Override
    void onItemClick(int position) {
        ((FontCallback) activity).FontClick(position);
    }

    public interface FontCallback {
        void FontClick(int pos);
    }
}
