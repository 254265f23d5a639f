package com.talvivik.xband.app.utils;

import android.app.Application;

import com.talvivik.xband.app.exception.YueGanException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the piano sample bank in memory: one file per MIDI note, "&lt;note&gt;.pcm" (8-bit unsigned
 * mono PCM at PianoAudioTrack.SAMPLE_RATE), read from the folder that the application copies from
 * the assets into its files directory at start.
 */
public class PianoSourceLoader {
    private static final String SOURCE_NAME = "piano";
    private static PianoSourceLoader instance;

    private Map<Integer, byte[]> mp3Bytes;
    private PianoLoadCallback loadCallback;

    public static synchronized PianoSourceLoader getInstance() {
        if (instance == null) {
            instance = new PianoSourceLoader();
        }
        return instance;
    }

    /**
     * Name of the sample folder under the files directory.
     */
    public static String getSourceFolderName() {
        return SOURCE_NAME;
    }

    /**
     * Name of the sample folder in the assets.
     */
    public static String getSourceName() {
        return SOURCE_NAME;
    }

    /**
     * Reads the samples of the given notes on the calling thread. The callback hears of each file
     * before it is read and of the end; the bank is kept only when every file was read.
     */
    public void prepare(Application application, List<Integer> noteNumbers) throws IOException, YueGanException {
        File folder = new File(StorageUtil.getFilesDirectory(application), getSourceFolderName());
        if (!folder.isDirectory()) {
            throw new YueGanException("音源库不存在");
        }
        Map<Integer, byte[]> bytes = new HashMap<>();
        for (Integer noteNumber : noteNumbers) {
            if (loadCallback != null) {
                loadCallback.onItemStart();
            }
            bytes.put(noteNumber, readFile(new File(folder, noteNumber + ".pcm")));
        }
        mp3Bytes = bytes;
        if (loadCallback != null) {
            loadCallback.onLoadFinished();
        }
    }

    private static byte[] readFile(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        }
    }

    /**
     * Sample bytes by MIDI note number; null until prepared.
     */
    public Map<Integer, byte[]> getMp3Bytes() {
        return mp3Bytes;
    }

    public boolean isPrepared() {
        return mp3Bytes != null;
    }

    public void setLoadCallback(PianoLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    /**
     * Drops the samples, so the next prepare reads them again.
     */
    public void clear() {
        mp3Bytes = null;
    }

    public interface PianoLoadCallback {
        void onLoadFinished();

        void onItemStart();
    }
}
