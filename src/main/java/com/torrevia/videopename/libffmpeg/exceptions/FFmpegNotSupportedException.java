/*
 * Checked exception that carries only a message, used to report that FFmpeg is unsupported.
 */
package com.torrevia.videopename.libffmpeg.exceptions;

public class FFmpegNotSupportedException extends Exception {

    public FFmpegNotSupportedException(String message) {
        super(message);
    }

}
