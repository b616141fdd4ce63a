/*
 * Keeps one process-wide instance that copies the ffmpeg executable from assets into the app's
 * files folder and runs it as a child process. loadBinary has to succeed before execute, because
 * execute runs whatever file sits at that path. execute starts a background thread that reads the
 * merged output line by line, then posts each line, and finally the result, to the main looper.
 * The running flag lets only one command run at a time.
 */
package com.torrevia.videopename.libffmpeg;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.torrevia.videopename.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.torrevia.videopename.libffmpeg.exceptions.FFmpegNotSupportedException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runs the ffmpeg executable that ships in the app's assets, one command at a time.
 */
public class FFmpeg {

    private static FFmpeg instance;
    private Context context;
    private boolean running;

    /**
     * Each call replaces the stored context, so file paths and assets come from the most recent
     * caller's context.
     */
    public static FFmpeg getInstance(Context context) {
        if (instance == null) {
            instance = new FFmpeg();
        }
        instance.context = context;
        return instance;
    }

    private File binary() {
        return new File(context.getFilesDir(), "ffmpeg");
    }

    /**
     * Copies the executable from the assets into the files folder and makes it executable.
     */
    public void loadBinary(LoadBinaryResponseHandler handler) throws FFmpegNotSupportedException {
        // Each call overwrites any earlier copy; try-with-resources closes both streams even when
        // the copy fails.
        try (InputStream in = context.getAssets().open("ffmpeg"); OutputStream out = new FileOutputStream(binary())) {
            byte[] buffer = new byte[8192];
            for (int count; (count = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, count);
            }
        } catch (IOException e) {
            handler.onFailure();
            return;
        }
        // ProcessBuilder can start the file only once it is executable, so a false return is
        // reported as a failure too.
        if (!binary().setExecutable(true)) {
            handler.onFailure();
        }
    }

    /**
     * Throws at once while a command is running; otherwise onStart is called synchronously on the
     * caller's thread before the worker thread starts.
     */
    public void execute(final String[] cmd, final ExecuteBinaryResponseHandler handler) throws FFmpegCommandAlreadyRunningException {
        if (running) {
            throw new FFmpegCommandAlreadyRunningException("FFmpeg command is already running");
        }
        // The flag is set before the thread starts, so a second call made before completion is
        // refused.
        running = true;
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        final List<String> command = new ArrayList<>();
        // The binary path goes first, followed by the caller's arguments unchanged:
        // {"-i","in.mp4"} runs the copied ffmpeg with -i in.mp4.
        command.add(binary().getPath());
        command.addAll(Arrays.asList(cmd));
        handler.onStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final StringBuilder output = new StringBuilder();
                int exitCode;
                try {
                    // ffmpeg prints its progress on stderr, so merging stderr into stdout lets one
                    // reader drain both streams and see every line.
                    Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                    for (String line; (line = reader.readLine()) != null; ) {
                        output.append(line).append('\n');
                        // Copied into a final local so that each posted runnable reports its own
                        // line.
                        final String progress = line;
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                handler.onProgress(progress);
                            }
                        });
                    }
                    // waitFor runs only after the output ends; a start error, read error or
                    // interrupt becomes exit code -1, with the exception text appended to the
                    // output.
                    exitCode = process.waitFor();
                } catch (IOException | InterruptedException e) {
                    output.append(e);
                    exitCode = -1;
                }
                final boolean success = exitCode == 0;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The flag is cleared on the main thread before the callbacks run, so a
                        // handler may start the next command from onSuccess, onFailure or
                        // onFinish.
                        running = false;
                        if (success) {
                            handler.onSuccess(output.toString());
                        } else {
                            handler.onFailure(output.toString());
                        }
                        handler.onFinish();
                    }
                });
            }
        }).start();
    }
}
