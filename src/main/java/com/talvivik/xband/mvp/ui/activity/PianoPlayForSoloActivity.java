/*
 * Runs a solo piano practice screen. It looks up a song's downloaded piano MIDI score, optional
 * fingering score and optional lyric file in the local database, parses them on an AsyncTask, and
 * then builds on-screen keys, a falling-note renderer, pedal indicators and bar lines. Playback
 * starts after a four-second countdown, and that countdown waits for the shared piano sound loader
 * if it is not yet prepared. Renderer callbacks press and release keys, drive the pedal view and
 * set a playing speed that slows as the next unplayed note approaches and holds at zero while
 * queued notes wait for input. Touch-bar input plays notes in manual mode, auto-play mode plays
 * them itself, and pausing or destroying the screen stops sound, timers and loading.
 */
package com.talvivik.xband.mvp.ui.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.design.widget.CheckableImageButton;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.utils.Preconditions;
import com.talvivik.xband.R;
import com.talvivik.xband.di.component.DaggerPianoPlayingComponent;
import com.talvivik.xband.di.module.PianoPlayingModule;
import com.talvivik.xband.app.NoteMatcher;
import com.talvivik.xband.app.NoteRenderer;
import com.talvivik.xband.app.bean.Lyric;
import com.talvivik.xband.app.bean.Song;
import com.talvivik.xband.app.bean.dbBean.DBLyricDownloadHistoryBean;
import com.talvivik.xband.app.bean.dbBean.DBMidiDownloadHistoryBean;
import com.talvivik.xband.app.bean.dbBean.DBMidiFingerDownloadHistoryBean;
import com.talvivik.xband.app.constant.DifficultyEnum;
import com.talvivik.xband.app.constant.FootBordStatusEnum;
import com.talvivik.xband.app.constant.MidiInstrumentEnum;
import com.talvivik.xband.app.midi.BarIndicating;
import com.talvivik.xband.app.midi.BarInfo;
import com.talvivik.xband.app.midi.FootBoardWaterFallIndicating;
import com.talvivik.xband.app.midi.MidiFile;
import com.talvivik.xband.app.midi.MidiNote;
import com.talvivik.xband.app.midi.NoteStatus;
import com.talvivik.xband.app.midi.PianoKey;
import com.talvivik.xband.app.midi.TimeSignature;
import com.talvivik.xband.app.midi.WaterFallBase;
import com.talvivik.xband.app.utils.LogUtil;
import com.talvivik.xband.app.utils.MidiNoteUtils;
import com.talvivik.xband.app.utils.PianoSourceLoader;
import com.talvivik.xband.app.utils.UiUtils;
import com.talvivik.xband.greendao.DBLyricDownloadHistoryBeanDao;
import com.talvivik.xband.greendao.DBMidiDownloadHistoryBeanDao;
import com.talvivik.xband.greendao.DBMidiFingerDownloadHistoryBeanDao;
import com.talvivik.xband.greendao.DaoSession;
import com.talvivik.xband.greendao.DaoSessionHolder;
import com.talvivik.xband.mvp.contract.PianoPlayContract;
import com.talvivik.xband.mvp.presenter.PianoPlayingPresenter;
import com.talvivik.xband.mvp.ui.view.BarInfoSurfaceView;
import com.talvivik.xband.mvp.ui.view.FootBoardView;
import com.talvivik.xband.mvp.ui.view.PianoKeyButton;
import com.talvivik.xband.mvp.ui.view.PianoKeyView;
import com.talvivik.xband.mvp.ui.view.PianoTouchBar;
import com.talvivik.xband.mvp.ui.view.PianoWaterFallSurfaceView;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * Acts as its own click listener for the control panel; bindControlPanelListeners registers this
 * activity on all five panel buttons and onClick dispatches them by view id.
 */
public class PianoPlayForSoloActivity extends BaseActivity<PianoPlayingPresenter> implements PianoPlayContract.PianoPlayView, View.OnClickListener {

    @BindView(R.id.piano_surface_view)
    PianoWaterFallSurfaceView pianoWaterFallSurfaceView;
    @BindView(R.id.piano_touch_bar)
    PianoTouchBar pianoTouchBar;
    @BindView(R.id.piano_background_layout)
    FrameLayout pianoBackgroundLayout;
    // 顶部控制面板
    @BindView(R.id.control_panel_setting)
    CheckableImageButton controlPanelSetting;
    @BindView(R.id.control_panel_lrc)
    CheckableImageButton controlPanelLrc;
    @BindView(R.id.control_panel_piano_auto_play)
    CheckableImageButton controlPanelPianoAutoPlay;
    @BindView(R.id.control_panel_replay)
    CheckableImageButton controlPanelReplay;
    @BindView(R.id.control_panel_play)
    CheckableImageButton controlPanelPlay;

    // 小节信息展示
    @BindView(R.id.bar_info_surface_view)
    BarInfoSurfaceView barInfoSurfaceView;
    @BindView(R.id.tv_countdown)
    TextView tvCountdown;
    @BindView(R.id.tv_song_name)
    TextView tvSongName;

    /**
     * Kept as a field so onPause and onDestroy can cancel it before its onFinish calls
     * toggleWaterFallPlayback.
     */
    private CountDownTimer countDownTimer;

    // 音源库解析进度框
    private ProgressDialog progressDialog;

    /**
     * Key button models for the touch bar. loadPianoKeys returns this list at once but fills it
     * only on the first global layout pass, and createPianoKeys reads it later when the song has
     * loaded.
     */
    private List<PianoKeyButton> pianoKeyViews;

    private FootBoardView footBoardView;
    /**
     * Placed key views in button-list order. Press and release search it with matchesSign and act
     * on the first match only. It stays null until createPianoKeys runs, which is why those paths
     * check it first.
     */
    private List<PianoKeyView> pianoKeyViewList;

    /**
     * Written by loadSongData on the background thread and read on the main thread by
     * setupWaterFall, addBarLines and the touch handler. AsyncTask makes writes made in
     * doInBackground visible to onPostExecute.
     */
    private MidiFile midiSheet;

    // 瀑布流控制器
    private NoteRenderer waterFallController;
    private ExecutorService executorService;
    /**
     * Kept so onDestroy can cancel parsing if the screen closes before loading ends.
     */
    private SongLoadTask songLoadTask;

    // 当前歌曲数据
    private Song currentSong;
    // 歌词对象
    private Lyric lyric;
    // 上次点击音符
    private MidiNote lastTouchedNote;


    @Override
    public void setupActivityComponent(com.jess.arms.di.component.AppComponent appComponent) {
        // The module receives this activity as the view, and inject fills mPresenter, which every
        // parse, sound and key-building step below goes through.
        DaggerPianoPlayingComponent.builder()
                .appComponent(appComponent)
                .pianoPlayingModule(new PianoPlayingModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The display stays on while this window is shown, since a song can run for a long time
        // without any touch, as in auto-play mode.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.activity_piano_playing_view;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The settings button stays hidden; it is still registered in bindControlPanelListeners,
        // but onClick has no case for its id.
        controlPanelSetting.setVisibility(View.GONE);
        // 初始化歌曲数据
        final String songUid = getIntent().getStringExtra("extraSongUidKey");
        // Without a song id the early return skips the load task, the countdown and the listener
        // binding, so the screen stays empty.
        if (TextUtils.isEmpty(songUid)) {
            showMessage("songUid 为空");
            return;
        }
        // 从数据库获取该歌曲
        DaoSession daoSession = DaoSessionHolder.getDaoSession();
        DBMidiDownloadHistoryBeanDao midiDao = daoSession.getMidiDownloadHistoryBeanDao();
        DBLyricDownloadHistoryBeanDao lrcDao = daoSession.getLyricDownloadHistoryBeanDao();
        DBMidiFingerDownloadHistoryBeanDao midiFingerDao = daoSession.getMidiFingerDownloadHistoryBeanDao();

        // Only the piano-instrument download of this song is accepted. greenDAO's unique() returns
        // null when no row matches and throws when more than one row matches.
        DBMidiDownloadHistoryBean midiBean = midiDao.queryBuilder()
                .where(DBMidiDownloadHistoryBeanDao.Properties.songUidProperty.eq(songUid),
                        DBMidiDownloadHistoryBeanDao.Properties.instrumentTypeProperty.eq(MidiInstrumentEnum.PIANO.getValue()))
                .build()
                .unique();
        DBLyricDownloadHistoryBean lrcBean = lrcDao.queryBuilder()
                .where(DBLyricDownloadHistoryBeanDao.Properties.songUid.eq(songUid))
                .unique();
        // A missing database row and a missing file on disk end the same way, with one message and
        // no load task started.
        if (midiBean == null) {
            showMessage("曲谱文件不存在");
            return;
        }
        File midiFile = new File(midiBean.getDownloadPath());
        if (!midiFile.exists()) {
            showMessage("曲谱文件不存在");
            return;
        }
        File lrcFile = null;
        // A lyric row makes the lyric button visible and checked. The file's existence is not
        // tested here; loadSongData skips lyric parsing when the file is missing.
        if (lrcBean != null) {
            lrcFile = new File(lrcBean.getDownloadPath());
            controlPanelLrc.setVisibility(View.VISIBLE);
            controlPanelLrc.setChecked(true);
        }

        // Fingering is looked up by the MIDI file's own uid, not the song uid. With no row,
        // midiFingerFile stays null and loadSongData passes null fingering to applyFingering.
        DBMidiFingerDownloadHistoryBean midiFingerBean = midiFingerDao.queryBuilder()
                .where(DBMidiFingerDownloadHistoryBeanDao.Properties.midiUid.eq(midiBean.getMidiUid()))
                .unique();
        File midiFingerFile = null;
        if (midiFingerBean != null) {
            midiFingerFile = new File(midiFingerBean.getDownloadPath());
        }
        String songName = getIntent().getStringExtra("extraSongNameKey");

        if (!TextUtils.isEmpty(songName)) {
            // 根据歌名长度调整字号
            int len = (int) (60 * (1 - ((double) songName.length() / 20)));
            if (len > 0) {
                tvSongName.setTextSize(len);
            }
        }
        tvSongName.setText(songName);
        currentSong = new Song(songName, midiFile, null, midiFingerFile, lrcFile);
        // 2. 使用 AsyncTask 处理数据
        songLoadTask = new SongLoadTask();
        PianoSourceLoader pianoSourceLoader = PianoSourceLoader.getInstance();
        // If the sound loader is not prepared, a progress dialog is shown and the countdown starts
        // from the loader's finish callback; otherwise the countdown starts at once. In both cases
        // the song load task runs in parallel, so the renderer may not exist yet when the
        // countdown ends.
        if (!pianoSourceLoader.isPrepared()) {
            pianoSourceLoader.setLoadCallback(new PianoSourceLoader.PianoLoadCallback() {
                @Override
                public void onItemStart() {

                }

                @Override
                public void onLoadFinished() {
                    // The null check means the countdown starts at most once per dialog. After
                    // onDestroy has dismissed and cleared the dialog, a late callback does
                    // nothing.
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                        startCountdown();
                        progressDialog = null;
                    }
                }
            });
            progressDialog = UiUtils.showProgressDialog(this, null, "正在解析音源库，请稍等", false);
        } else {
            startCountdown();
        }
        // The task's result is applied on the main thread in onPostExecute, which builds the keys
        // and the renderer.
        songLoadTask.execute(currentSong);


        // This only shows a message; loading and key setup continue regardless.
        if (pianoSourceLoader.getMp3Bytes() == null) {
            showMessage("未初始化音源库解析");
        }
        // The field is also assigned inside loadPianoKeys, and both assignments refer to the same
        // list object.
        pianoKeyViews = loadPianoKeys();
        bindControlPanelListeners();
    }

    /**
     * 按钮点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.control_panel_replay:
                restartPlayback();
                break;
            case R.id.control_panel_lrc:
                // Lyrics can be toggled only when the song has a lyric file. The checked state is
                // flipped by hand and pushed to the renderer if one exists; otherwise
                // setupWaterFall reads the state when it builds the renderer.
                if (currentSong.getLrcFile() == null) {
                    UiUtils.showToast(getApplicationContext(), "当前歌曲无歌词");
                    return;
                }
                controlPanelLrc.setChecked(!controlPanelLrc.isChecked());
                UiUtils.showToast(getApplicationContext(), "歌词显示已" + (controlPanelLrc.isChecked() ? "打开" : "关闭"));
                if (waterFallController != null) {
                    waterFallController.setShowLyrics(controlPanelLrc.isChecked());
                }
                break;
            case R.id.control_panel_play:
                // The checked state is flipped before toggling, and onPlayingChanged later sets it
                // again from the renderer's real playing state.
                controlPanelPlay.setChecked(!controlPanelPlay.isChecked());
                toggleWaterFallPlayback();
                break;
            case R.id.control_panel_piano_auto_play:
                controlPanelPianoAutoPlay.setChecked(!controlPanelPianoAutoPlay.isChecked());
                // Turning auto-play on empties the touch bar's pending lists. With the ready note
                // list empty, the NOTE_NOT_PLAYED_BUT_WILL_REMOVE branch counts no unplayed notes
                // and does not hold the speed at zero.
                if (controlPanelPianoAutoPlay.isChecked()) {
                    UiUtils.showToast(getApplicationContext(), "已开启自动演奏模式");
                    if (pianoTouchBar != null) {
                        pianoTouchBar.getAllReadyToPlayWaterFallIndicatingList().clear();
                        pianoTouchBar.getAllReadyToPlayNoteList().clear();
                    }
                } else {
                    UiUtils.showToast(getApplicationContext(), "已关闭自动演奏模式");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 重新开始演奏
     */
    private void restartPlayback() {
        // Does nothing until setupWaterFall has built the renderer, for example when the note list
        // was empty.
        if (waterFallController == null) {
            return;
        }
        // Seeks back to the start with an empty progress callback. The touch bar lists, speed
        // factor and note states are then reset, so the speed logic and touch matching do not act
        // on notes from the previous run.
        waterFallController.seekProgress(0, 1000, new WaterFallBase.ProgressCallback() {
            @Override
            public void onProgress() {

            }
        });
        pianoTouchBar.clearReadyLists();
        waterFallController.setPlaySpeed(1);
        waterFallController.resetNoteStates();
        UiUtils.showToast(getApplicationContext(), "重新开始");
    }

    /**
     * 创建钢琴键位视图
     * 根据白键和黑键分别创建对应的按键视图
     * 计算每个键位的坐标，并添加到布局中
     * 创建并添加踏板视图到布局中
     *
     * @param buttonList 钢琴键按钮列表
     */
    private void createPianoKeys(List<PianoKeyButton> buttonList) {
        // 钢琴键按钮视图列表
        List<View> whiteKeys = new ArrayList<>();
        List<View> blackKeys = new ArrayList<>();
        pianoKeyViewList = new ArrayList<>();

        // Scale factors map a 900 × 620 reference layout to the real background size; a 1800 × 930
        // layout gives 2.0 and 1.5. The layout must already be measured, otherwise both factors
        // are 0 and every margin becomes 0.
        double whiteWidthFactor = pianoBackgroundLayout.getWidth() / 900.;
        double whiteHeightFactor = pianoBackgroundLayout.getHeight() / 620.;

        // Buttons are split by key type while keeping their order, because the i-th white key and
        // the i-th black key take the i-th entry of their own offset table.
        for (PianoKeyButton pianoKey : buttonList) {
            PianoKeyView keyViewView = new PianoKeyView(this, pianoKey.getPianoKey(), whiteWidthFactor, whiteHeightFactor);
            PianoKeyView button = keyViewView;
            if (pianoKey.getPianoKey().getType() == PianoKey.Type.WHITE) {
                whiteKeys.add(button);
            } else {
                blackKeys.add(button);
            }
            pianoKeyViewList.add(keyViewView);
        }

        // --- 布局白色琴键 ---
        for (int i = 0; i < whiteKeys.size(); i++) {
            // 获取当前遍历到的白色琴键视图
            PianoKeyView keyView = (PianoKeyView) whiteKeys.get(i);
            // 计算当前琴键的左边距
            int leftMargin = (int) (PianoKeyView.whiteKeyOffsets[i] * whiteWidthFactor);

            // The first margin comes from the per-key offset table scaled by width; a 2.0 factor
            // turns an offset of 100 into 200. Every white key shares the second margin,
            // defaultOffsetX scaled by the height factor.
            keyView.setKeyMargins(leftMargin, (int) (PianoKeyView.defaultOffsetX * whiteHeightFactor));

            // 将当前琴键视图添加到钢琴背景布局中
            pianoBackgroundLayout.addView(keyView);
        }

        // --- 布局黑色琴键 ---
        for (int i = 0; i < blackKeys.size(); i++) {
            // Black keys are added after all white keys, so the FrameLayout draws them on top
            // where they overlap.
            PianoKeyView blackKey = (PianoKeyView) blackKeys.get(i);
            // 根据预设的偏移量设置黑键位置
            int blackMargin = (int) (PianoKeyView.blackKeyOffsets[i] * whiteWidthFactor);
            blackKey.setKeyMargins(blackMargin, (int) (PianoKeyView.defaultOffsetY * whiteHeightFactor));
            pianoBackgroundLayout.addView(blackKey);
        }

        // 创建并添加踏板视图
        footBoardView = new FootBoardView(this, whiteWidthFactor, whiteHeightFactor);
        // The pedal view is created last with the same factors. footBoardView is null until this
        // runs, and onFootBoardStatus relies on it.
        pianoBackgroundLayout.addView(footBoardView);
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    /**
     * 在后台加载歌曲数据，完成后在主线程初始化瀑布流
     */
    private class SongLoadTask extends AsyncTask<Song, Void, List<MidiNote>> {
        /**
         * 在后台线程中加载谱面、指法和歌词
         *
         * @param songs 歌曲列表，只使用第一首
         * @return 加载并处理后的音符列表
         */
        @Override
        protected List<MidiNote> doInBackground(Song... songs) {
            // Runs off the main thread, so it must not touch views. It sets the midiSheet and
            // lyric fields as side effects for onPostExecute.
            return loadSongData(songs);
        }

        /**
         * 在主线程中用加载好的音符初始化瀑布流
         *
         * @param midiNotes 处理后的 MIDI 音符列表
         */
        @Override
        protected void onPostExecute(List<MidiNote> midiNotes) {
            // 后台任务完成后的主线程操作
            setupWaterFall(midiNotes);
        }

        /**
         * 加载歌曲数据
         * 解析 MIDI 文件、指法文件和歌词文件
         * @return 音符列表
         */
        protected List<MidiNote> loadSongData(Song... songs) {
            // 1. 解析主要乐谱
            Song song = songs[0];
            File midiFile = song.getMidiFile();
            // The score is kept in a field for later main-thread use, while the fingering file is
            // parsed under the fixed name "finger".
            midiSheet = mPresenter.parseMidiFile(midiFile, song.getShowName());
            File fingerFile = song.getMidiFingeringFile();
            MidiFile midiFingerFile = null;
            if (fingerFile != null) {
                // 2. 解析指法文件
                midiFingerFile = mPresenter.parseMidiFile(fingerFile, "finger");
            }

            // 3. 应用指法
            List<MidiNote> midiNotes = mPresenter.applyFingering(midiSheet, midiFingerFile);

            // 4. 解析歌词
            File lrcFile = song.getLrcFile();
            // When there is no usable lyric file, lyric stays null, and setupWaterFall passes that
            // null to setLyrics.
            if (lrcFile != null && lrcFile.exists()) {
                lyric = mPresenter.parseLyric(lrcFile);
            }
            return midiNotes;
        }

        // 在主线程中创建键盘视图、瀑布流控制器，并设置各项监听
        protected void setupWaterFall(List<MidiNote> midiNotes) {
            // With no notes, no keys, renderer or touch listener are created, so the play and
            // replay buttons do nothing.
            if (midiNotes == null || midiNotes.isEmpty()) {
                return;
            }

            // 创建钢琴键 设置钢琴键组件，包括布局每个键位
            createPianoKeys(pianoKeyViews);

            // When the extra is missing, -1 is passed to fromValue, and the mapping of that value
            // is left to that method.
            DifficultyEnum difficulty = DifficultyEnum.fromValue(getIntent().getIntExtra("difficulty", -1));

            // 初始化瀑布流控制器
            // 设置落体音符渲染器
            waterFallController = new NoteRenderer(
                    getApplicationContext(),
                    midiNotes,
                    midiSheet.getTimeSignature(),
                    pianoKeyViews,
                    pianoWaterFallSurfaceView.getWidth(),
                    pianoWaterFallSurfaceView.getHeight(),
                    difficulty);
            // 5. 设置触摸栏监听
            setupTouchBarListener();

            // 设置歌词
            waterFallController.setLyrics(lyric, waterFallController.getSpeedFactor());
            // Applies the lyric button state set in initData, or changed by the user while loading
            // was still running.
            waterFallController.setShowLyrics(controlPanelLrc.isChecked());

            // 构建踏板事件
            List<FootBoardWaterFallIndicating> footBoardWaterFallIndicatingList = mPresenter.buildNoteEvents(midiSheet,
                    waterFallController.getPixelsPerTick(),
                    waterFallController.getSpeedFactor());
            // Pedal events are built from the renderer's pixels-per-tick and speed factor, so they
            // can only be built after the renderer exists.
            waterFallController.setFootBoards(footBoardWaterFallIndicatingList);

            // 6. 设置瀑布流回调
            setupWaterFallCallback();

            final MidiNote latestNoteInfo = MidiNoteUtils.findLatestNote(midiNotes);
            latestNoteInfo.getStartTime();
            latestNoteInfo.getDuration();
            midiSheet.getTimeSignature().getTicksPerBar();
        }
    }

    /**
     * 设置瀑布流的回调处理
     */
    private void setupWaterFallCallback() {
        // View changes made in these callbacks are posted or observed on the main thread before
        // they touch a view.
        waterFallController.addListener(new WaterFallBase.WaterFallListener() {

            @Override
            public void onTickScrolled(int tick, int totalTicks) {

            }

            @Override
            public void onNotesBuilt() {
                // The surface views get the renderer only once its notes are built. addBarLines
                // runs here because it reads the renderer's last note.
                pianoWaterFallSurfaceView.setWaterFallController(waterFallController);
                addBarLines();
                barInfoSurfaceView.setWaterFallController(waterFallController);
            }

            /**
             * 音符状态变化时调整播放速度，并处理琴键显示与自动演奏
             * @param noteIndicators 相关音符列表
             * @param notIndicating 相关的下落指示
             * @param lastNote 音符匹配信息
             * @param noteStatus 音符状态
             */
            @Override
            public void onNoteStatus(List<MidiNote> noteIndicators,
                                     BarInfo notIndicating,
                                     NoteMatcher lastNote,
                                     NoteStatus noteStatus) {
                // These lists belong to the touch bar; the indicator list grows through
                // addWaterFallIndicator on NOTE_PREPARE_TO_PLAY.
                List<MidiNote> readyNoteList = pianoTouchBar.getAllReadyToPlayNoteList();
                List<BarInfo> readyWaterFallIndicatingList = pianoTouchBar.getAllReadyToPlayWaterFallIndicatingList();
                // The speed is recomputed on every status event, before that status is handled,
                // but only while some indicator is queued.
                if (readyWaterFallIndicatingList.size() > 0) {
                    BarInfo nearInfo = null;
                    // Picks the first queued indicator, in list order, whose main note is not yet
                    // played; null entries are skipped.
                    for (int i = 0; i < readyWaterFallIndicatingList.size(); i++) {
                        BarInfo candidate = readyWaterFallIndicatingList.get(i);
                        if (candidate != null && !candidate.getMidiNote().isPlayed()) {
                            // 找到当前还未播放完成的音符
                            nearInfo = candidate;
                            break;
                        }
                    }
                    if (nearInfo != null) {
                        int distance = nearInfo.getPoint().y - waterFallController.getHitLine();
                        if (distance > 0) {
                            // 距离判定线越远，播放速度越慢
                            double speedSecondRate = Math.pow(0.01, (double) 1 / (waterFallController.getViewHeight() - waterFallController.getHitLine()));
                            double playSpeed = Math.pow(speedSecondRate, distance);
                            waterFallController.setPlaySpeed(playSpeed);
                        } else {
                            waterFallController.setPlaySpeed(1);
                        }
                    } else {
                        // When every queued indicator is played, normal speed 1 is restored.
                        waterFallController.setPlaySpeed(1);
                    }
                }
                switch (noteStatus) {
                    case NOTE_PREPARE_TO_PLAY:
                        // 将本次需要按下的钢琴键，向准备播放的栏加入
                        pianoTouchBar.addWaterFallIndicator(notIndicating);
                        break;
                    // In auto-play the notes are marked played first, so they do not count. Any
                    // unplayed note left in the ready list sets the speed to 0 and returns, which
                    // halts scrolling until touches mark those notes played.
                    case NOTE_NOT_PLAYED_BUT_WILL_REMOVE:
                        // 自动演奏模式下直接标记为已演奏
                        if (controlPanelPianoAutoPlay.isChecked()) {
                            for (MidiNote midiNote : noteIndicators) {
                                midiNote.setPlayed(true);
                            }
                        }

                        int size = 0;
                        for (MidiNote midiNote : readyNoteList) {
                            if (!midiNote.isPlayed()) {
                                size++;
                            }
                        }
                        if (size > 0) {
                            //  暂停该部分进度 滚动设置为0
                            waterFallController.setPlaySpeed(0);
                            return;
                        }
                        break;
                    // For each completed note, the first key view matching it is released, posted
                    // to that view's thread.
                    case NOTE_COMPLETE:
                        // 释放按钮
                        if (pianoKeyViewList != null && pianoKeyViewList.size() > 0) {
                            for (MidiNote midiNote : noteIndicators) {
                                for (final PianoKeyView keyView : pianoKeyViewList) {
                                    if (keyView.getPianoKey().matchesSign(midiNote)) {
                                        keyView.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                keyView.release();
                                            }
                                        });
                                        break;
                                    }
                                }
                            }
                        }
                        break;
                    case NOTE_TOUCH:
                        // playNote presses the key, plays the sound and marks each note played,
                        // the same path a manual touch takes.
                        if (controlPanelPianoAutoPlay.isChecked()) {
                            // 自动演奏时按下对应琴键
                            for (MidiNote midiNote : noteIndicators) {
                                playNote(midiNote, true);
                            }
                        }
                        break;
                    // The dialog is shown on the main thread through an Rx observeOn. Choosing to
                    // replay restarts and marks play as checked, then toggleWaterFallPlayback
                    // plays if the renderer is not running and pauses it otherwise. Choosing to
                    // exit finishes the activity.
                    case MIDI_FINISH:
                        // 再来一次？
                        io.reactivex.Observable
                                .just(1)
                                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<Integer>() {
                                    @Override
                                    public void accept(Integer integer) throws Exception {
                                        UiUtils.showAlertDialog(PianoPlayForSoloActivity.this, null, "再来一次？", null, "好的", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                restartPlayback();
                                                controlPanelPlay.setChecked(true);
                                                toggleWaterFallPlayback();
                                            }
                                        }, "退出", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // 退出
                                                killMyself();
                                            }
                                        }, false);
                                    }
                                });
                        break;
                    default:
                        break;
                }
            }

            /**
             * 踏板状态变化时更新踏板视图
             * @param footBoardWaterFallIndicating 踏板指示
             * @param footBordStatusEnum 踏板的状态
             */
            @Override
            public void onFootBoardStatus(FootBoardWaterFallIndicating footBoardWaterFallIndicating, FootBordStatusEnum footBordStatusEnum) {
                footBoardView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Any status other than DOWN releases the pedal.
                        if (footBordStatusEnum == FootBordStatusEnum.DOWN) {
                            footBoardView.press();
                        } else {
                            footBoardView.release();
                        }
                    }
                });
            }

            @Override
            public void onPlayingChanged(boolean playing) {
                // Keeps the play button's checked state in line with the renderer's real state,
                // including changes not made by a button click.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        controlPanelPlay.setChecked(playing);
                    }
                });
            }
        });
    }

    /**
     * 设置触摸栏的监听
     */
    private void setupTouchBarListener() {
        pianoTouchBar.setOnBarTouchListener(new PianoTouchBar.OnBarTouchListener() {
            /**
             * 处理用户在触摸栏上的按键
             * @param rawCoordinates      触摸相关的音符列表
             * @param currentTaskInfoList 触摸相关的下落指示列表
             * @param touchedNoteMidi     触摸点数量
             * @param isCountdownPlaying  是否检查与上次音符的时间间隔
             */
            @Override
            public void onBarTouch(List<MidiNote> rawCoordinates, List<BarInfo> currentTaskInfoList, int touchedNoteMidi, boolean isCountdownPlaying) {
                // In auto-play mode touches are ignored entirely; the renderer callbacks play the
                // notes instead.
                if (!controlPanelPianoAutoPlay.isChecked()) {
                    // 非自动演奏模式才处理手动输入音符
                    LogUtil.logInfo("pointerCount = " + touchedNoteMidi);
                    List<BarInfo> readyPlaying = new ArrayList<>(); // 创建列表用于存储准备播放的音符指示
                    int hitLine = waterFallController.getHitLine();
                    // An indicator is added once per unplayed note, so it can appear more than
                    // once. Only entry 0 is used, which is the first indicator in list order with
                    // any unplayed note.
                    for (int i = 0; i < currentTaskInfoList.size(); i++) {
                        // 遍历所有下落指示，筛选出还有未演奏音符的指示
                        BarInfo indicator = currentTaskInfoList.get(i);
                        List<MidiNote> hitLyric = indicator.getNotes();
                        for (MidiNote midiNote : hitLyric) {
                            if (!midiNote.isPlayed()) {
                                readyPlaying.add(indicator);
                            }
                        }
                    }
                    if (readyPlaying.size() > 0) {
                        // 如果有即将播放的音符指示，则取第一个进行播放
                        BarInfo indicating = readyPlaying.get(0);
                        List<MidiNote> notesToPlay = indicating.getNotes(); // 获取指示关联的音符列表
                        MidiNote midiNote = indicating.getMidiNote();
                        int tick = indicating.getPoint().y;
                        // This gap guard applies only when isCountdownPlaying is true and the
                        // previous touch had a different start time. A forward jump of more than
                        // ticksPerBar/8 (integer division) is dropped: with 1920 ticks per bar the
                        // limit is 240, so a note 480 ticks later is ignored.
                        if (isCountdownPlaying &&
                                lastTouchedNote != null && lastTouchedNote.getStartTime() != midiNote.getStartTime()) {
                            if (midiNote.getStartTime() - lastTouchedNote.getStartTime() > midiSheet.getTimeSignature().getTicksPerBar() / 8) {
                                return;
                            }
                        }
                        // Updated only when a touch is accepted, so a dropped touch keeps the old
                        // reference note for the next gap check.
                        lastTouchedNote = midiNote;
                        for (MidiNote midiNote1 : notesToPlay) {
                            // The key press effect shows only when the indicator's y is above the
                            // hit line (tick < hitLine); the sound plays either way.
                            playNote(midiNote1, tick < hitLine);
                        }
                        // Each accepted touch also calls play on the renderer after its notes are
                        // played.
                        waterFallController.play();
                    }
                }
            }
        });
    }

    /**
     * 绑定控制面板按钮的点击监听
     */
    private void bindControlPanelListeners() {
        controlPanelReplay.setOnClickListener(this);
        controlPanelSetting.setOnClickListener(this);
        controlPanelLrc.setOnClickListener(this);
        controlPanelPlay.setOnClickListener(this);
        controlPanelPianoAutoPlay.setOnClickListener(this);
    }

    /**
     * 显示倒计时，结束后开始播放
     */
    private void startCountdown() {
        // Subscribing and observing on the main thread creates the timer and updates its text
        // there, even when this is called from the sound loader's callback.
        io.reactivex.Observable
                .just(1)
                // 指定订阅线程
                .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                // 指定观察线程
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                // 订阅并处理发出的 `1`
                .subscribe(new Consumer<Integer>() {
                    // 接收到数据时调用的方法
                    @Override
                    public void accept(Integer integer) throws Exception {
                        startTimer((Integer) integer);
                    }

                    // 处理实际逻辑的方法
                    public void startTimer(Integer value) throws Exception {
                        // 创建并启动一个新的倒计时器，持续时间 4000 毫秒，每 1000 毫秒更新 UI
                        countDownTimer = new CountDownTimer(4000, 1000) {
                            // 每个时间间隔调用的回调方法，更新 UI 显示剩余时间
                            @Override
                            public void onTick(long millisUntilFinished) {
                                // 设置倒计时显示的文本为剩余时间（秒）
                                tvCountdown.setText(String.valueOf(millisUntilFinished / 1000));
                            }

                            // 倒计时结束时调用的方法
                            @Override
                            public void onFinish() {
                                // 隐藏倒计时 UI 组件
                                tvCountdown.setVisibility(View.GONE);
                                // toggleWaterFallPlayback does nothing while the renderer is still
                                // null. In that case the button shows checked until the user
                                // presses play or onPlayingChanged corrects it.
                                controlPanelPlay.setChecked(true);
                                //开始播放
                                toggleWaterFallPlayback();
                            }
                        };
                        // 启动倒计时器
                        countDownTimer.start();
                    }
                });
    }

    // 切换播放与暂停
    private void toggleWaterFallPlayback() {
        // The choice between play and pause depends only on isRunning, so callers that want
        // playback must not call this while the renderer is already running.
        if (waterFallController != null) {
            if (!waterFallController.isRunning()) {
                waterFallController.play();
            } else {
                waterFallController.pausePlayback();
            }
        }
    }

    /**
     * 播放音符
     *
     * @param midiNote 音符
     * @param isPeek   是否显示琴键按下效果
     */
    private void playNote(MidiNote midiNote, boolean isPeek) {
        // The key press is visual only and optional. The sound and the played flag are always
        // applied, and that flag is what the unplayed-note checks in onNoteStatus and onBarTouch
        // test.
        if (isPeek && pianoKeyViewList != null && pianoKeyViewList.size() > 0) {
            // 按下对应的钢琴键
            for (final PianoKeyView keyView : pianoKeyViewList) {
                if (keyView.getPianoKey().matchesSign(midiNote)) {
                    keyView.post(new Runnable() {
                        @Override
                        public void run() {
                            keyView.press();
                        }
                    });
                    break;
                }
            }
        }
        mPresenter.playWithoutKey(getApplicationContext(), midiNote);
        midiNote.setPlayed(true);
    }

    /**
     * 添加小节线
     */
    private void addBarLines() {
        TimeSignature timeSignature = midiSheet.getTimeSignature();
        int beats = timeSignature.getNumerator();
        int noteValue = timeSignature.getDenominator();
        int pixelsPerNote = waterFallController.getPixelsPerTick();

        Point lastNotePt = waterFallController.getLastNote().getLeftUpPoint();
        int pixelsPerBeat = (int) (Math.abs(lastNotePt.y) / ((((double) beats / noteValue) / 0.25) * pixelsPerNote));
        // The marker count is the last note's pixel distance divided by pixels per tick (integer
        // division): y = −4800 at 10 px per tick gives 480 markers.
        int noteLen = Math.abs(lastNotePt.y) / pixelsPerNote;
        List<BarIndicating> regions = new ArrayList<>();
        int viewWidth = barInfoSurfaceView.getWidth();

        // Marker i sits at y = −pixelsPerTick × speedFactor × i. Every beats-th marker is accented
        // and carries bar number i/beats + 1, so with 4 beats markers 0–3 are bar 1 and marker 4
        // starts bar 2 accented.
        for (int i = 0; i < noteLen; i++) {
            boolean isAccentBeat = i % beats == 0;
            Point left = new Point(0, (int) ((0.0 - pixelsPerNote * waterFallController.getSpeedFactor() * i)));
            BarIndicating indicator = new BarIndicating(getApplicationContext(), i / beats + 1, isAccentBeat, left, viewWidth);
            regions.add(indicator);
        }

        waterFallController.setExtraIndicators(regions);
    }

    private List<PianoKeyButton> loadPianoKeys() {
        pianoKeyViews = new ArrayList<>();
        final List<PianoKey> keys = mPresenter.buildPianoKeys();
        // Key buttons need the touch bar's measured size, so they are built on the first global
        // layout pass. The listener then removes itself so this runs once.
        pianoTouchBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                List<PianoKeyButton> pianoKeyViewList = mPresenter.createKeyViews(
                        keys,
                        pianoTouchBar.getMeasuredWidth(),
                        pianoTouchBar.getMeasuredHeight()
                );
                for (PianoKeyButton pianoKeyView : pianoKeyViewList) {
                    pianoKeyViews.add(pianoKeyView);
                }
                pianoTouchBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        return pianoKeyViews;
    }

    @Override
    public void showMessage(@NonNull String message) {
        // A null message is rejected before the toast is shown.
        Preconditions.checkNotNull(message);
        UiUtils.showToast(getApplicationContext(),message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        com.jess.arms.utils.ArmsUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    protected void onPause() {
        if (executorService != null) {
            executorService.shutdown();
        }
        // Stops presenter sound and cancels the countdown, so the countdown cannot start playback
        // after the screen leaves the foreground. The renderer itself is not paused here.
        mPresenter.stopPlayback();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (executorService != null) {
            executorService.shutdown();
        }
        // After release the field is set to null, which turns toggleWaterFallPlayback and
        // restartPlayback into no-ops.
        if (waterFallController != null) {
            waterFallController.release();
            waterFallController = null;
        }
        if (pianoKeyViews != null) {
            pianoKeyViews = null;
        }
        // Dismissing keeps the dialog's window from outliving the activity. Setting it to null
        // also stops onLoadFinished from starting a countdown after destroy.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        if (songLoadTask != null) {
            // A cancelled AsyncTask calls onCancelled instead of onPostExecute, so setupWaterFall
            // does not run on a destroyed screen.
            songLoadTask.cancel(true);
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
