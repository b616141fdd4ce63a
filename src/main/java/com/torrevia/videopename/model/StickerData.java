package com.torrevia.videopename.model;

/**
 * A sticker category: its name, which is also its asset folder, and its icon's drawable id.
 */
public class StickerData {

    String name;
    int icon;

    public StickerData(String name, int icon) {
        this.name = name;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }
}
