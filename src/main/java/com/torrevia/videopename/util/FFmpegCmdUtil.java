/*
 * Combines the editor's sticker bitmap and its optional border bitmap into one PNG on disk, then
 * returns FFmpeg arguments that overlay that image on the video.
 */
package com.torrevia.videopename.util;

import android.graphics.Bitmap;

import com.torrevia.videopename.activity.EditVideoActivity;

public class FFmpegCmdUtil {

    public static final String linkImage = FileUtil.getImage() + "/image.png";


    public static String[] cmdMakeVideo(String video, String dest) {

        Bitmap bitmapFull = null;

        if (EditVideoActivity.bitmapBorder == null)
            bitmapFull = EditVideoActivity.bitmapSticker;
        else if (EditVideoActivity.bitmapBorder != null)
            bitmapFull = BitmapUtil.overlay(EditVideoActivity.bitmapSticker, EditVideoActivity.bitmapBorder);


        // Emptying the image folder first leaves only the freshly saved overlay in it.
        FileUtil.deleteFileInDir(FileUtil.getImage());
        BitmapUtil.saveBitmapNoCompression(bitmapFull, linkImage);

        // The image is placed at the top-left corner; the video is re-encoded as MPEG-4 at quality
        // 3 while the audio is copied unchanged.
        return new String[]{"-i", video, "-i", linkImage,
                "-filter_complex", "[0:v][1:v]overlay=0:0",
                "-vcodec","mpeg4","-q:v", "3", "-acodec","copy", dest};

    }


}
