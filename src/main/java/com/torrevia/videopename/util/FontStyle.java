/*
 * Holds a name and font file pair that can be changed; DataBinder.fontArrayList builds its
 * catalogue from these, and the setters let either value be replaced later.
 */
package com.torrevia.videopename.util;

/**
 * Pairs a display name with a font file name.
 */
public class FontStyle {

    String name;
    String fontFile;

    public FontStyle(String name, String fontFile) {
        this.name = name;
        this.fontFile = fontFile;
    }

    public String getName() {
        return name;
    }

    public String getFontFile() {
        return fontFile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setFontFile(String fontFile) {
        this.fontFile = fontFile;
    }
}
