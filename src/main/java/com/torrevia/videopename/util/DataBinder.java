/*
 * Builds the fixed lists the editor offers: bitmaps decoded from an assets folder, the sticker
 * categories and the font catalogue. Nothing is cached, so each call reads the assets again or
 * creates new objects. List order is the order in which entries are added, or the order the asset
 * listing returns.
 */
package com.torrevia.videopename.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.torrevia.videoparnamelikhe.R;
import com.torrevia.videopename.model.StickerData;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;

public class DataBinder {

    /**
     * Decodes each file directly under the given assets folder into one bitmap, in the order that
     * AssetManager.list returns the files.
     */
    public static ArrayList<Bitmap> bitmapArrayList(Activity activity, String folderName) {
        ArrayList<Bitmap> bitmapArrayList = new ArrayList<>();
        // Any exception ends the loop quietly, so the caller gets the bitmaps decoded up to that
        // point, and an unreadable folder gives an empty list.
        try {
            String[] fileList = activity.getAssets().list(folderName);
            for (String file : fileList) {
                InputStream inputStream = activity.getAssets().open(folderName + File.separator + file);
                // BitmapFactory.decodeStream returns null for data it cannot decode, so a file
                // that is not an image adds a null entry.
                bitmapArrayList.add(BitmapFactory.decodeStream(inputStream));
                inputStream.close();
            }
        } catch (Exception e) {
        }
        return bitmapArrayList;
    }

    /**
     * Shorthand for the Border assets folder; each call decodes the images again.
     */
    public static ArrayList<Bitmap> borderArrayList(Activity activity) {
        return bitmapArrayList(activity, "Border");
    }


    /**
     * Five categories, each pairing a label with a drawable resource id; positions 0 to 4 follow
     * the order they are added.
     */
    public static ArrayList<StickerData> stickerMenuArrayList() {
        ArrayList<StickerData> stickerDataArrayList = new ArrayList<>();

        stickerDataArrayList.add(new StickerData("Emoji", R.drawable.s_emoji));
        stickerDataArrayList.add(new StickerData("Summer", R.drawable.s_summer));
        stickerDataArrayList.add(new StickerData("Love", R.drawable.s_love));
        stickerDataArrayList.add(new StickerData("Couple", R.drawable.s_couple));
        stickerDataArrayList.add(new StickerData("Food", R.drawable.s_food));

        return stickerDataArrayList;
    }

    /**
     * Twenty-four entries, each pairing a display name with a font file name. Callers must use the
     * stored file name exactly as given, because the extensions mix .ttf and .otf.
     */
    public static ArrayList<FontStyle> fontArrayList() {
        ArrayList<FontStyle> fontStyleArrayList = new ArrayList<>();
        fontStyleArrayList.add(new FontStyle("Akadora", "font_1.ttf"));
        fontStyleArrayList.add(new FontStyle("Atelas", "font_2.ttf"));
        fontStyleArrayList.add(new FontStyle("Beatles", "font_3.otf"));
        fontStyleArrayList.add(new FontStyle("Blkchry", "font_4.ttf"));
        fontStyleArrayList.add(new FontStyle("Corbel", "font_5.ttf"));
        fontStyleArrayList.add(new FontStyle("Damion", "font_6.ttf"));
        fontStyleArrayList.add(new FontStyle("Great Vibes", "font_7.ttf"));
        fontStyleArrayList.add(new FontStyle("Greenpil", "font_8.ttf"));
        fontStyleArrayList.add(new FontStyle("Grinched", "font_9.ttf"));
        fontStyleArrayList.add(new FontStyle("Indie Flower", "font_10.ttf"));
        fontStyleArrayList.add(new FontStyle("Libertango", "font_11.ttf"));
        fontStyleArrayList.add(new FontStyle("Lobster", "font_12.ttf"));
        fontStyleArrayList.add(new FontStyle("Niconne", "font_13.ttf"));
        fontStyleArrayList.add(new FontStyle("Parry Hotter", "font_14.ttf"));
        fontStyleArrayList.add(new FontStyle("Playball", "font_15.ttf"));
        fontStyleArrayList.add(new FontStyle("Strato", "font_16.ttf"));
        fontStyleArrayList.add(new FontStyle("Satisfy", "font_17.ttf"));
        fontStyleArrayList.add(new FontStyle("Laine", "font_18.ttf"));
        fontStyleArrayList.add(new FontStyle("Desyrel", "font_19.otf"));


        fontStyleArrayList.add(new FontStyle("Binz", "font_20.ttf"));
        fontStyleArrayList.add(new FontStyle("Blunt", "font_21.otf"));
        fontStyleArrayList.add(new FontStyle("Jester", "font_22.otf"));
        fontStyleArrayList.add(new FontStyle("Waltograph", "font_23.ttf"));
        fontStyleArrayList.add(new FontStyle("Windsong", "font_24.ttf"));


        return fontStyleArrayList;
    }
}
