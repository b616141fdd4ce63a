package com.torrevia.videopename.libffmpeg;

/**
 * Told by FFmpeg.execute, on the main thread, how a command runs: onStart, onProgress for each
 * line it prints, onSuccess or onFailure by its exit code with all it printed, then onFinish.
 */
public class ExecuteBinaryResponseHandler {

    public void onStart() {
    }

    public void onProgress(String message) {
    }

    public void onSuccess(String message) {
    }

    public void onFailure(String message) {
    }

    public void onFinish() {
    }
}
