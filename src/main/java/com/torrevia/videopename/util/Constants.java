/*
 * Holds process-wide statics that any class can overwrite, namely two path strings and a result
 * bitmap, along with fixed request codes and a temporary photo file name.
 */
package com.torrevia.videopename.util;

import android.graphics.Bitmap;

public class Constants {


    public static String IMAGE_PATH = "";
    public static String videoPath = "";

    public static final int REQUEST_CODE_GALLERY = 2;
    public static final int REQUEST_CODE_CROP_IMAGE = 4;
    public static final String TEMP_PHOTO_FILE_NAME = "temp_photo.jpg";


    /**
     * Starts as null, so readers must handle null until some code assigns it.
     */
    public static Bitmap RESULT_BITMAP = null;


}
