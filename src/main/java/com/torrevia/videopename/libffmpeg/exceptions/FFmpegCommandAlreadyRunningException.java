/*
 * Checked exception that carries only a message, for an FFmpeg command that is already running.
 */
package com.torrevia.videopename.libffmpeg.exceptions;

public class FFmpegCommandAlreadyRunningException extends Exception {

    public FFmpegCommandAlreadyRunningException(String message) {
        super(message);
    }

}
