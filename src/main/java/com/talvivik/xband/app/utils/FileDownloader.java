package com.talvivik.xband.app.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.talvivik.xband.app.ProgressCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

/**
 * Writes downloaded bodies to their folders. The callers hand the body over on a background
 * thread, where it is read; progress is reported on that thread (its receivers move to the main
 * thread themselves), the error or the finished file on the main thread, after the last progress.
 */
public class FileDownloader {

    /**
     * Scores and their fingerings share one folder, so both move with moveMidiFile.
     */
    private static final String MIDI_FOLDER = "midi";
    private static final String LYRIC_FOLDER = "lyric";
    private static final String ACCOMPANIMENT_FOLDER = "accompaniment";
    private static final String APK_FOLDER = "apk";
    private static final String AVATAR_FILE_NAME = "avatar.jpg";

    public static void downloadMidi(Context context, String fileName, ResponseBody body, boolean isCache,
                                    ProgressCallback callback) {
        writeBody(new File(getFolder(context, MIDI_FOLDER, isCache), fileName), body, callback);
    }

    public static void downloadMidiFinger(Context context, String fileName, ResponseBody body, boolean isCache,
                                          ProgressCallback callback) {
        writeBody(new File(getFolder(context, MIDI_FOLDER, isCache), fileName), body, callback);
    }

    public static void downloadLyric(Context context, String fileName, ResponseBody body, boolean isCache,
                                     ProgressCallback callback) {
        writeBody(new File(getFolder(context, LYRIC_FOLDER, isCache), fileName), body, callback);
    }

    public static void downloadAccompaniment(Context context, String fileName, ResponseBody body, boolean isCache,
                                             ProgressCallback callback) {
        writeBody(new File(getFolder(context, ACCOMPANIMENT_FOLDER, isCache), fileName), body, callback);
    }

    /**
     * Saves an update package in the apk folder of the app's files.
     */
    public static void downloadToAppDir(Context context, String fileName, ResponseBody body, ProgressCallback callback) {
        writeBody(new File(getFolder(context, APK_FOLDER, false), fileName), body, callback);
    }

    /**
     * The move methods put a file into the cache folder (isCache true) or the kept folder of its
     * kind, under the same name, and return it at its new place.
     */
    public static File moveMidiFile(Context context, File file, boolean isCache) throws IOException {
        return moveFile(file, getFolder(context, MIDI_FOLDER, isCache));
    }

    public static File moveLyricFile(Context context, File file, boolean isCache) throws IOException {
        return moveFile(file, getFolder(context, LYRIC_FOLDER, isCache));
    }

    public static File moveAccompanimentFile(Context context, File file, boolean isCache) throws IOException {
        return moveFile(file, getFolder(context, ACCOMPANIMENT_FOLDER, isCache));
    }

    /**
     * Writes the bitmap as a JPEG in the cache folder, replacing the previous one.
     */
    public static File saveAvatar(Context context, Bitmap bitmap) throws IOException {
        File file = new File(StorageUtil.getCacheDirectory(context), AVATAR_FILE_NAME);
        OutputStream outputStream = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
        } finally {
            outputStream.close();
        }
        return file;
    }

    /**
     * Copies the asset folder assetDir, with its subfolders, into targetDir.
     */
    public static void copyAssetDir(Context context, String assetDir, String targetDir) throws IOException {
        AssetManager assetManager = context.getAssets();
        File target = new File(targetDir);
        target.mkdirs();
        for (String name : assetManager.list(assetDir)) {
            String assetPath = assetDir + "/" + name;
            String[] children = assetManager.list(assetPath);
            if (children != null && children.length > 0) {
                copyAssetDir(context, assetPath, targetDir + "/" + name);
            } else {
                InputStream inputStream = assetManager.open(assetPath);
                try {
                    copy(inputStream, new File(target, name), 0, null);
                } finally {
                    inputStream.close();
                }
            }
        }
    }

    private static File getFolder(Context context, String name, boolean isCache) {
        File base = isCache ? StorageUtil.getCacheDirectory(context) : StorageUtil.getFilesDirectory(context);
        File folder = new File(base, name);
        folder.mkdirs();
        return folder;
    }

    private static File moveFile(File file, File folder) throws IOException {
        File target = new File(folder, file.getName());
        if (!file.renameTo(target)) {
            throw new IOException("移动文件失败: " + file.getPath());
        }
        return target;
    }

    /**
     * Progress is reported in bytes, against the body's length. A failed write leaves no partial
     * file behind.
     */
    private static void writeBody(final File file, ResponseBody body, final ProgressCallback callback) {
        try {
            InputStream inputStream = body.byteStream();
            try {
                copy(inputStream, file, body.contentLength(), callback);
            } finally {
                inputStream.close();
            }
        } catch (final IOException e) {
            file.delete();
            postToMain(new Runnable() {
                @Override
                public void run() {
                    callback.onError(e.getMessage());
                }
            });
            return;
        } finally {
            body.close();
        }
        postToMain(new Runnable() {
            @Override
            public void run() {
                callback.onFileReady(file);
            }
        });
    }

    /**
     * A null callback copies without reporting progress. Progress is in KB: the callers show it
     * divided by 1024 as MB.
     */
    private static void copy(InputStream inputStream, File file, final long total, final ProgressCallback callback)
            throws IOException {
        OutputStream outputStream = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            long written = 0;
            int length;
            while ((length = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, length);
                written += length;
                if (callback != null) {
                    callback.onProgress(written / 1024.0, total / 1024.0);
                }
            }
            outputStream.flush();
        } finally {
            outputStream.close();
        }
    }

    private static void postToMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
