/*
 * Manages the folders under external storage for cut videos, images and finished videos, and
 * deletes files recursively. Each getter creates its folder if it is missing and returns the
 * folder's path, while createVideoFolders builds all three folders, including their shared parent.
 */
package com.torrevia.videopename.util;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

public class FileUtil {

    public static final String MY_VIDEO = "/Video";
    public static final String VIDEO_DIR = "/VideoEffect";
    public static final String CUT_VIDEO = "/Cut";
    public static final String IMAGE = "/Image";

    public static void createVideoFolders() {
        String[] folders = {CUT_VIDEO, IMAGE, MY_VIDEO};
        for (String folder : folders) {
            // mkdirs also creates the shared VideoEffect parent, which the getters' single-level
            // mkdir cannot do.
            File file = new File(Environment.getExternalStorageDirectory()+VIDEO_DIR+folder);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
    }

    /**
     * Deletes depth first, because a directory can only be removed once its children are gone; an
     * entry that is not writable is skipped along with everything inside it.
     */
    public static void deleteFile(File file) {
        if (file != null) {
            if (file.canWrite() && file != null && file.exists()) {
                if (file.isDirectory()) {
                    File[] files = file.listFiles();
                    if (files != null) {
                        for (File delFile : files) {
                            deleteFile(delFile);
                        }
                    }
                }
                file.delete();
            }
        }
    }

    /**
     * Removes the directory's contents but keeps the directory itself; a null, missing, read-only
     * or non-directory path does nothing.
     */
    public static void deleteFileInDir(File dir) {
        if (dir != null) {
            if (dir.canWrite() && dir != null && dir.exists() && dir.isDirectory()) {
                File[] files = dir.listFiles();
                if (files != null) {
                    for (File file : files) {
                        deleteFile(file);
                    }
                }
            }
        }
    }

    public static void deleteFileInDir(String dirPath) {
        // A null or empty path is ignored rather than turned into a File.
        if (!TextUtils.isEmpty(dirPath)) {
            deleteFileInDir(new File(dirPath));
        }
    }

    public static String getMyVideo() {
        String storagePath = String.valueOf(Environment.getExternalStorageDirectory());
        File file = new File(storagePath +VIDEO_DIR+MY_VIDEO);
        // mkdir creates only this last level, so if the VideoEffect parent is absent the folder
        // stays missing, yet its path is still returned.
        if (!file.exists()) {
            file.mkdir();
        }

        return Environment.getExternalStorageDirectory() + VIDEO_DIR+MY_VIDEO;
    }

    public static String getCutVideo() {
        String storagePath = String.valueOf(Environment.getExternalStorageDirectory());
        File file = new File(storagePath +VIDEO_DIR+CUT_VIDEO);
        if (!file.exists()) {
            file.mkdir();
        }

        return Environment.getExternalStorageDirectory() + VIDEO_DIR+CUT_VIDEO;
    }

    public static String getImage() {
        String storagePath = String.valueOf(Environment.getExternalStorageDirectory());
        File file = new File(storagePath +VIDEO_DIR+IMAGE);
        if (!file.exists()) {
            file.mkdir();
        }

        return Environment.getExternalStorageDirectory() + VIDEO_DIR+IMAGE;
    }
}
