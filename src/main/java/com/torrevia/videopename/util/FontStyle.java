package com.torrevia.videopename.util;

/**
 * Pairs a display name with a font file name; typeFace holds a file name, not a Typeface.
 */
public class FontStyle {

    String name;
    String typeFace;

    public FontStyle(String name, String typeFace) {
        this.name = name;
        this.typeFace = typeFace;
    }

    public String getName() {
        return name;
    }

    public String getTypeFace() {
        return typeFace;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTypeFace(String typeFace) {
        this.typeFace = typeFace;
    }
}
