/*
 * Builds a list of songs from MIDI files on external storage and shows each song's display name in
 * a RecyclerView. initData asks the presenter to load the piano list, then scans three folders.
 * Each file that MidiFileFilter accepts in MIDIDirectory becomes a Song, paired with a matching
 * fingering file from MIDIFinger and with matching .mp3 files from MIDIAccompanimentDirectory.
 * Each pairing that is found adds a suffix to the display name. The remaining view callbacks show
 * a toast, start an intent or finish the screen.
 */
package com.talvivik.xband.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.utils.Preconditions;
import com.torvalio.yin.yinadapter.CommonViewHolder;
import com.torvalio.yin.yinadapter.SingleItemAdapter;
import com.talvivik.xband.R;
import com.talvivik.xband.app.bean.Song;
import com.talvivik.xband.app.bean.dbBean.DBAccompanyDownloadHistoryBean;
import com.talvivik.xband.app.midi.AccompanimentFileFilter;
import com.talvivik.xband.app.midi.MidiFileFilter;
import com.talvivik.xband.app.utils.StorageUtil;
import com.talvivik.xband.app.utils.UiUtils;
import com.talvivik.xband.component.ActivityComponent;
import com.talvivik.xband.di.ActivityModule;
import com.talvivik.xband.mvp.contract.AboutContract;
import com.talvivik.xband.mvp.model.entity.AccompanyBean;
import com.talvivik.xband.mvp.presenter.PianoListPresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PianoListActivity extends BaseActivity<PianoListPresenter> implements AboutContract.AboutView {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Filled by initData and shared with the adapter, which reads items from it by position.
     */
    private List<Song> songs;

    public PianoListActivity() {
        // Created up front so initData can append to it without a null check.
        songs = new ArrayList<>();
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Injects this activity through a component built from the app component and an
        // ActivityModule that wraps the activity.
        ActivityComponent.builder()
                .appComponent(appComponent)
                .activityModule(new ActivityModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_piano_list_view;
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        mPresenter.loadPianoList();
        // Only the song folder is created when absent; the fingering and accompaniment folders are
        // scanned without being created.
        File rootDir = new File(Environment.getExternalStorageDirectory().getPath() + "/MIDIDirectory");
        rootDir.mkdirs();
        File fingerDir = new File(Environment.getExternalStorageDirectory().getPath() + "/MIDIFinger");
        File accompanyDir = new File(Environment.getExternalStorageDirectory().getPath() + "/MIDIAccompanimentDirectory");
        List<File> songList = StorageUtil.listFiles(rootDir, new MidiFileFilter());
        List<File> fingerList = StorageUtil.listFiles(fingerDir, new MidiFileFilter());
        List<File> accompanyList = StorageUtil.listFiles(accompanyDir, new AccompanimentFileFilter());
        // With no song files the user gets a dialog asking them to check the MIDIDirectory folder
        // at the storage root, and the screen still goes on with an empty list.
        if (songList.size() <= 0) {
            UiUtils.showAlertDialog(this, null, "未找到任何 midi 文件，请到储存卡根目录下的 " + "MIDIDirectory" + "文件夹检查是否有文件", null, "确定", null, null, null, true);
        }
        for (File midiFile : songList) {
            String name = midiFile.getName();
            File finger = null, accompanyFile = null;
            // Example: "song.mid" gives "song_finger.mid", the only name that counts as its
            // fingering file.
            String finger_name = name.replace(".mid", "_finger.mid");
            // The loop does not stop at the first match, so if several files match, the last one
            // is kept.
            for (File f : fingerList) {
                if (f.getName().equals(finger_name)) {
                    finger = f;
                }
            }
            // Example: "song.mid" gives "song.mp3" as the accompaniment name to look for.
            String accompany_name = name.replace(".mid", ".mp3");
            List<File> accompanies = new ArrayList<>();
            // Every match goes into accompanies; accompanyFile only records that at least one was
            // found, holding the last match.
            for (File f : accompanyList) {
                if (f.getName().equals(accompany_name)) {
                    accompanies.add(f);
                    accompanyFile = f;
                }
            }
            // Example: with both matches, "song.mid" is shown as "song.mid+指法+背景音乐", the suffixes
            // meaning fingering and background music.
            StringBuilder showNameBuilder = new StringBuilder(name);
            if (finger != null) {
                showNameBuilder.append("+指法");
            }
            if (accompanyFile != null) {
                showNameBuilder.append("+背景音乐");
            }

            List<DBAccompanyDownloadHistoryBean> dbAccompanyDownloadHistoryBeans = new ArrayList<>();
            for (File f : accompanies) {
                // Each accompaniment file becomes a history entry with a fresh AccompanyBean, its
                // path and the flag true.
                dbAccompanyDownloadHistoryBeans.add(new DBAccompanyDownloadHistoryBean(new AccompanyBean(), f.getPath(), true));
            }
            // finger stays null when no fingering file matched, and the accompaniment list is
            // empty when no .mp3 matched.
            Song song = new Song(showNameBuilder.toString(), midiFile, dbAccompanyDownloadHistoryBeans, finger);
            songs.add(song);

        }

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is given the same songs list instance that the loop above filled.
        recyclerView.setAdapter(new SingleItemAdapter<Song>(this, songs, R.layout.recycle) {
            @Override
            public void onBindItem(CommonViewHolder holder, Song item, int position) {
                // Each row shows the display name built with its suffixes, not the bare file name.
                holder.getTextView(R.id.text_view).setText(item.getShowName());
            }

            @Override
            public void onItemClick(CommonViewHolder holder, View view, Song item, int position) {
                Song song = songs.get(position);

            }

            @Override
            public boolean onItemLongClick(CommonViewHolder holder, View view, Song item, int position) {
                return false;
            }
        });

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(@NonNull String message) {
        // A null message fails here before any toast is shown.
        Preconditions.checkNotNull(message);
        UiUtils.showToast(getApplicationContext(), message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        // A null intent is rejected before it reaches ArmsUtils.startActivity.
        Preconditions.checkNotNull(intent);
        com.jess.arms.utils.ArmsUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }
}
