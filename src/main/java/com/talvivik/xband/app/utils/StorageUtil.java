package com.talvivik.xband.app.utils;

import android.content.Context;

import com.talvivik.xband.mvp.model.entity.MidiBean;
import com.talvivik.xband.mvp.model.entity.MidiFingerBean;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Where the app keeps its files. Files for one play go to the cache folder, which the system may
 * clear; files the user downloads to keep go to the files folder.
 */
public class StorageUtil {

    public static File getCacheDirectory(Context context) {
        return context.getCacheDir();
    }

    public static File getFilesDirectory(Context context) {
        return context.getFilesDir();
    }

    /**
     * A score is saved as "midiUid.mid", and its fingering beside it as "midiUid_finger.mid", the
     * same pairing the local piano list uses.
     */
    public static String getMidiFileName(MidiBean midiBean) {
        return midiBean.getMidiUid() + ".mid";
    }

    public static String getMidiFingerFileName(MidiFingerBean midiFingerBean) {
        return midiFingerBean.getMidiUid() + "_finger.mid";
    }

    /**
     * A folder that does not exist gives an empty list.
     */
    public static List<File> listFiles(File folder, FileFilter filter) {
        File[] files = folder.listFiles(filter);
        if (files == null) {
            return new ArrayList<>();
        }
        return new ArrayList<>(Arrays.asList(files));
    }
}
