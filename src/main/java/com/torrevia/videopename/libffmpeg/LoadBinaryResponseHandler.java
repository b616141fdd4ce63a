package com.torrevia.videopename.libffmpeg;

/**
 * Told by FFmpeg.loadBinary when the binary can't be made ready.
 */
public class LoadBinaryResponseHandler {

    public void onFailure() {
    }
}
