/*
 * Runs a piano practice screen for one downloaded song: it looks up the song's score, fingering,
 * lyric and accompaniment files in the local database, parses them on a background task, then
 * builds a falling-note renderer that drives the key views, beat indicators and foot-pedal view. A
 * countdown starts playback once the sound library is ready, and playback toggling keeps the
 * renderer and the presenter's accompaniment audio in step. User touches on the touch bar are
 * matched against the nearest unplayed bar and sounded through the presenter, unless auto-play is
 * on, in which case the renderer's touch events sound the notes instead. Several fields are filled
 * asynchronously (key buttons after layout, score and lyric on the worker thread, renderer after
 * parsing), so most handlers check for null before acting.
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
import android.support.annotation.Nullable;
import android.support.design.widget.CheckableImageButton;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.di.component.AppComponent;
import com.talvivik.xband.R;
import com.talvivik.xband.di.component.DaggerActivityComponent;
import com.talvivik.xband.di.module.ActivityModule;
import com.talvivik.xband.app.NoteMatcher;
import com.talvivik.xband.app.NoteRenderer;
import com.talvivik.xband.app.OnRefreshListener;
import com.talvivik.xband.app.bean.Lyric;
import com.talvivik.xband.app.bean.Song;
import com.talvivik.xband.app.bean.dbBean.DBAccompanyDownloadHistoryBean;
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
import com.talvivik.xband.greendao.DBAccompanyDownloadHistoryBeanDao;
import com.talvivik.xband.greendao.DBLyricDownloadHistoryBeanDao;
import com.talvivik.xband.greendao.DBMidiDownloadHistoryBeanDao;
import com.talvivik.xband.greendao.DBMidiFingerDownloadHistoryBeanDao;
import com.talvivik.xband.greendao.DaoSession;
import com.talvivik.xband.greendao.DaoSessionHolder;
import com.talvivik.xband.mvp.contract.PianoPlayContract;
import com.talvivik.xband.mvp.presenter.PianoPlayingPresenter;
import com.talvivik.xband.mvp.ui.adapter.DownloadHistoryAdapter;
import com.talvivik.xband.mvp.ui.view.BarInfoSurfaceView;
import com.talvivik.xband.mvp.ui.view.FootBoardView;
import com.talvivik.xband.mvp.ui.view.PianoKeyButton;
import com.talvivik.xband.mvp.ui.view.PianoKeyView;
import com.talvivik.xband.mvp.ui.view.PianoTouchBar;
import com.talvivik.xband.mvp.ui.view.PianoWaterFallSurfaceView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

public class PianoPlayingActivity extends BaseActivity<PianoPlayingPresenter> implements View.OnClickListener, PianoPlayContract.PianoPlayView {

    private SwitchCompat peopleVoiceSwitch;

    @BindView(R.id.piano_surface_view)
    PianoWaterFallSurfaceView pianoWaterFallSurfaceView;

    @BindView(R.id.piano_touch_bar)
    PianoTouchBar pianoTouchBar;

    @BindView(R.id.bar_info_surface_view)
    BarInfoSurfaceView barInfoSurfaceView;

    @BindView(R.id.control_panel_play)
    CheckableImageButton controlPanelPlay;

    @BindView(R.id.piano_background_layout)
    FrameLayout pianoBackgroundLayout;

    @BindView(R.id.control_panel_piano_auto_play)
    CheckableImageButton controlPanelPianoAutoPlay;

    @BindView(R.id.control_panel_replay)
    CheckableImageButton controlPanelReplay;

    @BindView(R.id.control_panel_setting)
    CheckableImageButton controlPanelSetting;

    @BindView(R.id.control_panel_lrc)
    CheckableImageButton controlPanelLrc;

    @BindView(R.id.tv_song_name)
    TextView tvSongName;

    @BindView(R.id.tv_countdown)
    TextView tvCountdown;

    /**
     * Built at the end of initData; stays null when initData returns early.
     */
    private Song song;

    /**
     * Written on the background parse thread and read later on the main thread in applyParsedSong;
     * null when the song has no lyric file or it does not exist.
     */
    private Lyric lyric;

    /**
     * Null until parsing finishes with at least one note and again after onDestroy, so every user
     * of it must check for null first.
     */
    private NoteRenderer waterFallController;

    /**
     * The same list instance is returned by loadPianoKeys and filled only after the touch bar's
     * first layout pass.
     */
    private List<PianoKeyButton> pianoKeys;

    /**
     * First note of the last bar the user played by touch, used to ignore presses that jump too
     * far ahead.
     */
    private MidiNote lastNote;

    /**
     * Accompaniment rows as returned by Song; null here makes togglePlayback play the waterfall
     * without asking the presenter for accompaniment.
     */
    private List<DBAccompanyDownloadHistoryBean> accompanyHistories;

    private AlertDialog controlCenterDialog;

    private ProgressDialog progressDialog;

    private ExecutorService executorService;

    private CountDownTimer countdownTimer;

    /**
     * Parsed score, set on the worker thread; its time signature feeds the bar indicators and the
     * touch jump limit.
     */
    private MidiFile midiScore;

    /**
     * One view per key button, created in layoutPianoKeys; matched against notes by sign to press
     * and release keys.
     */
    private List<PianoKeyView> pianoKeyViews;

    private FootBoardView footBoardView;

    private LoadSongTask loadSongTask;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerActivityComponent
                .builder()
                .appComponent(appComponent)
                .activityModule(new ActivityModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        // Full screen with the screen kept on for the whole session; the returned layout id is the
        // one this activity shows.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.activity_piano_playing_view;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Without a song uid nothing can be queried, so the screen stays empty after the toast.
        String songUid = getIntent().getStringExtra("extraSongUidKey");
        if (TextUtils.isEmpty(songUid)) {
            showMessage("songUid 为空");
            return;
        }
        DaoSession daoSession = DaoSessionHolder.getDaoSession();
        DBMidiDownloadHistoryBeanDao midiDao = daoSession.getMidiDownloadHistoryBeanDao();
        DBAccompanyDownloadHistoryBeanDao accompanyDao = daoSession.getAccompanyDownloadHistoryBeanDao();
        DBLyricDownloadHistoryBeanDao lyricDao = daoSession.getLyricDownloadHistoryBeanDao();
        DBMidiFingerDownloadHistoryBeanDao midiFingerDao = daoSession.getMidiFingerDownloadHistoryBeanDao();
        // The score is the piano instrument row for this song; unique() gives null when no row
        // matches, which is handled below.
        DBMidiDownloadHistoryBean midiHistory = midiDao.queryBuilder()
                .where(
                        DBMidiDownloadHistoryBeanDao.Properties.songUidProperty.eq(songUid),
                        DBMidiDownloadHistoryBeanDao.Properties.instrumentTypeProperty.eq(MidiInstrumentEnum.PIANO.getValue())
                )
                .build()
                .unique();
        // This local list is handed to Song; the field of the same name is later set from what
        // Song returns, not from this list.
        List<DBAccompanyDownloadHistoryBean> accompanyHistories = accompanyDao.queryBuilder()
                .where(DBAccompanyDownloadHistoryBeanDao.Properties.songUid.eq(songUid))
                .list();
        DBLyricDownloadHistoryBean lyricHistory = lyricDao.queryBuilder()
                .where(DBLyricDownloadHistoryBeanDao.Properties.songUid.eq(songUid))
                .unique();
        if (midiHistory == null) {
            showMessage("曲谱文件不存在");
            return;
        }

        // A database row alone is not enough; the file on disk must still exist before parsing.
        File midiFile = new File(midiHistory.getDownloadPath());
        if (!midiFile.exists()) {
            showMessage("曲谱文件不存在");
            return;
        }
        File lyricFile = null;
        // The lyric button is shown and checked only when a lyric row exists; the file itself is
        // checked for existence later, during parsing.
        if (lyricHistory != null) {
            lyricFile = new File(lyricHistory.getDownloadPath());
            controlPanelLrc.setVisibility(View.VISIBLE);
            controlPanelLrc.setChecked(true);
        }
        // Fingering is looked up by the score's midi uid rather than the song uid, and is
        // optional.
        DBMidiFingerDownloadHistoryBean midiFingerHistory = midiFingerDao.queryBuilder()
                .where(DBMidiFingerDownloadHistoryBeanDao.Properties.midiUid.eq(midiHistory.getMidiUid()))
                .unique();
        File midiFingerFile = null;
        if (midiFingerHistory != null) {
            midiFingerFile = new File(midiFingerHistory.getDownloadPath());
        }

        String songName = getIntent().getStringExtra("extraSongNameKey");
        if (!TextUtils.isEmpty(songName)) {
            // Shrink the title text as the song name gets longer
            int sp = (int) (60 * (1 - songName.length() / 20.0));
            if (sp > 0) {
                tvSongName.setTextSize(sp);
            }
        }
        tvSongName.setText(songName);
        song = new Song(songName, midiFile, accompanyHistories, midiFingerFile, lyricFile);
        this.accompanyHistories = song.getAllAccompanyDownloadHistoryBeanList();

        // Parsing starts right away, in parallel with sound-library preparation; whichever
        // finishes later decides whether the countdown fires before the renderer exists.
        loadSongTask = new LoadSongTask();
        PianoSourceLoader pianoSourceLoader = PianoSourceLoader.getInstance();
        // If the sound library is still loading, the countdown waits for its finish callback
        // behind a progress dialog; otherwise it starts at once.
        if (!pianoSourceLoader.isPrepared()) {
            pianoSourceLoader.setLoadCallback(new PianoSourceLoader.PianoLoadCallback() {
                @Override
                public void onLoadFinished() {
                    // The null check plus reset to null make the countdown start at most once from
                    // this callback, and skip it if onDestroy already dismissed the dialog.
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                        startCountdown();
                        progressDialog = null;
                    }
                }

                @Override
                public void onItemStart() {

                }
            });
            progressDialog = UiUtils.showProgressDialog(this, null, "正在解析音源库，请稍等", false);
        } else {
            startCountdown();
        }

        loadSongTask.execute(song);

        if (pianoSourceLoader.getMp3Bytes() == null) {
            showMessage("未初始化音源库解析");
        }
        // Returns immediately with an empty list that fills in after layout; layoutPianoKeys later
        // reads the same list, so it holds keys only if that layout pass has run by then.
        pianoKeys = loadPianoKeys();

        bindControlPanelListeners();
    }

    /**
     * Creates one key view per button and adds them to the background layout, all white keys first
     * and then all black keys, so black keys are drawn on top; the pedal view is added last.
     */
    private void layoutPianoKeys(List<PianoKeyButton> buttons) {
        List<PianoKeyView> whiteKeyViews = new ArrayList<>();
        List<PianoKeyView> blackKeyViews = new ArrayList<>();

        pianoKeyViews = new ArrayList<>();
        // Key positions are designed for a 900 x 620 background
        double scaleX = pianoBackgroundLayout.getWidth() / 900.0;
        double scaleY = pianoBackgroundLayout.getHeight() / 620.0;

        for (PianoKeyButton key : buttons) {
            PianoKeyView pianoKeyView = new PianoKeyView(PianoPlayingActivity.this, key.getPianoKey(), scaleX, scaleY);
            if (key.getPianoKey().getType() == PianoKey.Type.WHITE) {
                whiteKeyViews.add(pianoKeyView);
            } else {
                blackKeyViews.add(pianoKeyView);
            }
            pianoKeyViews.add(pianoKeyView);
        }

        // The i-th white key takes the i-th entry of the white offset table, so button order must
        // match the table order.
        for (int i = 0; i < whiteKeyViews.size(); i++) {
            PianoKeyView pianoKeyView = whiteKeyViews.get(i);
            pianoKeyView.setKeyMargins((int) (PianoKeyView.whiteKeyOffsets[i] * scaleX), (int) (PianoKeyView.defaultOffsetX * scaleY));
            pianoBackgroundLayout.addView(pianoKeyView);
        }

        for (int i = 0; i < blackKeyViews.size(); i++) {
            PianoKeyView pianoKeyView = blackKeyViews.get(i);
            pianoKeyView.setKeyMargins((int) (PianoKeyView.blackKeyOffsets[i] * scaleX), (int) (PianoKeyView.defaultOffsetY * scaleY));
            pianoBackgroundLayout.addView(pianoKeyView);
        }

        // The pedal view is created here, so onFootBoardStatus depends on this method having run
        // before the renderer reports pedal events.
        footBoardView = new FootBoardView(PianoPlayingActivity.this, scaleX, scaleY);
        pianoBackgroundLayout.addView(footBoardView);
    }

    /**
     * Routing through the main-thread scheduler creates and starts the timer on the main thread
     * whichever thread called this method, such as the sound loader's finish callback.
     */
    private void startCountdown() {
        Observable.just(1)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        countdownTimer = new CountDownTimer(4000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                // Shows whole seconds left by integer division, for example 2500
                                // ms remaining shows 2.
                                tvCountdown.setText(String.valueOf((int) (millisUntilFinished / 1000)));
                            }

                            @Override
                            public void onFinish() {
                                tvCountdown.setVisibility(View.GONE);
                                // After the countdown the play button is checked and playback
                                // toggled; if parsing has not finished yet the renderer is null
                                // and togglePlayback does nothing.
                                controlPanelPlay.setChecked(true);
                                togglePlayback();
                            }
                        };
                        countdownTimer.start();
                    }
                });
    }

    /**
     * Lets user touches play notes: it finds the first touched bar that still has an unplayed
     * note, rejects a press that skips ahead, then sounds every note of that bar and resumes the
     * renderer.
     */
    private void setupTouchBarListener() {
        pianoTouchBar.setOnBarTouchListener(new PianoTouchBar.OnBarTouchListener() {
            @Override
            public void onBarTouch(List<MidiNote> midiNotes, List<BarInfo> barInfos, int pointerCount, boolean isDown) {
                // In auto-play mode the renderer's NOTE_TOUCH events play the notes, so touches
                // are ignored.
                if (controlPanelPianoAutoPlay.isChecked()) {
                    return;
                }

                LogUtil.logInfo("pointerCount = " + pointerCount);
                List<BarInfo> tmp = new ArrayList<>();
                int hitLine = waterFallController.getHitLine();
                // A bar is added once per unplayed note it holds, so it can appear several times,
                // but only the first entry is used below.
                for (int i = 0; i < barInfos.size(); i++) {
                    BarInfo barInfo = barInfos.get(i);
                    List<MidiNote> notes = barInfo.getNotes();
                    for (MidiNote n : notes) {
                        if (!n.isPlayed()) {
                            tmp.add(barInfo);
                        }
                    }

                }

                if (tmp.size() > 0) {
                    BarInfo barInfo = tmp.get(0);
                    List<MidiNote> notes = barInfo.getNotes();
                    MidiNote firstNote = barInfo.getMidiNote();
                    int firstNotePosition = barInfo.getPoint().y;
                    // Ignore a new press that jumps too far ahead of the last played note
                    if (isDown && lastNote != null && lastNote.getStartTime() != firstNote.getStartTime()) {
                        int ticksPerBar = midiScore.getTimeSignature().getTicksPerBar();
                        // With 1920 ticks per bar the limit is 1920 / 8 = 240 ticks; a bar
                        // starting more than 240 ticks after lastNote is ignored.
                        if (firstNote.getStartTime() - lastNote.getStartTime() > ticksPerBar / 8) {
                            return;
                        }
                    }
                    lastNote = firstNote;
                    for (MidiNote n : notes) {
                        // The key view is pressed only when the bar's top is above the hit line;
                        // the note sounds and is marked played either way.
                        playNote(n, firstNotePosition < hitLine);
                    }
                    // Resumes the renderer after a touch, so a touch-played bar also restarts the
                    // falling notes.
                    waterFallController.play();
                }
            }
        });
    }

    private void bindControlPanelListeners() {
        controlPanelReplay.setOnClickListener(this);
        controlPanelSetting.setOnClickListener(this);
        controlPanelLrc.setOnClickListener(this);
        controlPanelPlay.setOnClickListener(this);
        controlPanelPianoAutoPlay.setOnClickListener(this);
    }

    /**
     * Builds the settings dialog once; onClick keeps the instance and only shows it again later,
     * so listeners set here stay bound for the activity's life.
     */
    private void showControlCenterDialog() {
        View dialogLayout = getLayoutInflater().inflate(R.layout.control_center_dialog_view, null);
        controlCenterDialog = new AlertDialog.Builder(this)
                .setView(dialogLayout)
                .setPositiveButton("确定", null)
                .create();

        RecyclerView recycleControlCenter = (RecyclerView) dialogLayout.findViewById(R.id.recycle_control_center);
        peopleVoiceSwitch = (SwitchCompat) dialogLayout.findViewById(R.id.switch_people_voice_accompany);
        ViewGroup peopleVoiceLayout = (ViewGroup) dialogLayout.findViewById(R.id.people_voice_accompany_layout);

        final DBAccompanyDownloadHistoryBean peopleVoiceAccompany = song.getPeopleVoiceAccompany();
        // Without a vocal accompaniment the switch row is hidden and the switch disabled, so no
        // volume call can reach the presenter for it.
        if (peopleVoiceAccompany == null) {
            peopleVoiceLayout.setVisibility(View.GONE);
            peopleVoiceSwitch.setChecked(false);
            peopleVoiceSwitch.setClickable(false);
        } else {
            peopleVoiceLayout.setVisibility(View.VISIBLE);
            peopleVoiceSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The switch acts as mute or full volume, sending 1 when on and 0 when off for
                    // that accompaniment uid.
                    float value = isChecked ? 1 : 0f;
                    mPresenter.setAudioVolume(value, peopleVoiceAccompany.getAccompanyUid());
                }
            });
        }
        SeekBar speedSeekBar = ((SeekBar) dialogLayout.findViewById(R.id.seek_bar_accompany_volume));
        if (speedSeekBar != null) {
            speedSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Progress is turned into a fraction of the bar's maximum, for example 50 of
                    // 100 gives 0.5, and that fraction is passed to setPlaybackSpeed.
                    float onProgress = progress / ((float) seekBar.getMax());
                    LogUtil.logInfo("onProgress / (float) seekBar.getMaxKb() = " + onProgress);
                    mPresenter.setPlaybackSpeed(onProgress);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
        }

        final List<DBAccompanyDownloadHistoryBean> otherAccompany = song.getOtherAccompany();
        final DownloadHistoryAdapter downLoadHistoryAdapter = new DownloadHistoryAdapter(this, otherAccompany);
        if (recycleControlCenter != null) {
            recycleControlCenter.setLayoutManager(new LinearLayoutManager(this));
            recycleControlCenter.setAdapter(downLoadHistoryAdapter);
        }
        downLoadHistoryAdapter.setItemCheckedListener(new DownloadHistoryAdapter.OnItemCheckedListener() {
            @Override
            public void onItemChecked(int position, CompoundButton buttonView, boolean isChecked) {
                // The adapter position indexes the same otherAccompany list the adapter was built
                // with, so both must stay the same list.
                DBAccompanyDownloadHistoryBean dBAccompanyDownloadHistoryBean = otherAccompany.get(position);
                if (isChecked) {
                    mPresenter.setAudioVolume(1, dBAccompanyDownloadHistoryBean.getAccompanyUid());
                } else {
                    mPresenter.setAudioVolume(0, dBAccompanyDownloadHistoryBean.getAccompanyUid());
                }

            }
        });
    }

    /**
     * Pauses both the accompaniment and the renderer when running; otherwise resumes, asking the
     * presenter to play accompaniment from the renderer's elapsed seconds first when there is any.
     */
    private void togglePlayback() {
        if (waterFallController != null) {
            if (waterFallController.isRunning()) {
                mPresenter.pausePlayback();
                waterFallController.pausePlayback();
            } else {
                int currentProgress = waterFallController.getElapsedSeconds();
                // A negative elapsed time plays only the waterfall; accompaniment is then started
                // by the ACCOMPANIMENT_START note status.
                if (currentProgress >= 0) {
                    if (accompanyHistories == null) {
                        waterFallController.play();
                    } else {
                        // The renderer resumes only in the callback, after the presenter has set
                        // up accompaniment at the current position.
                        mPresenter.playAccompaniment(accompanyHistories, currentProgress, new OnRefreshListener() {
                            @Override
                            public void onRefresh() {
                                if (isAccompanyReady()) {
                                    mPresenter.startPlayback();
                                }
                                waterFallController.play();
                            }
                        });
                    }
                } else {
                    waterFallController.play();
                }
            }
        }
    }

    /**
     * Connects renderer events to the views and the presenter; several callbacks post to views or
     * run on the UI thread, so the renderer may call them from another thread.
     */
    private void setupWaterFallListener() {
        waterFallController.addListener(new WaterFallBase.WaterFallListener() {

            @Override
            public void onNotesBuilt() {
                // The surfaces get the renderer only once its notes exist, and beat indicators are
                // built at that point because they need the last note's position.
                pianoWaterFallSurfaceView.setWaterFallController(waterFallController);
                prepareBarInfo();
                barInfoSurfaceView.setWaterFallController(waterFallController);
            }

            @Override
            public void onTickScrolled(final int tick, final int distanceMoved) {
            }

            @Override
            public void onNoteStatus(List<MidiNote> noteWaterFallList, BarInfo barInfo, NoteMatcher noteMatcher, NoteStatus noteStatus) {
                switch (noteStatus) {
                    case ACCOMPANIMENT_START:
                        // Accompaniment is started only while the renderer is running, so a paused
                        // renderer does not start audio at this mark.
                        if (isAccompanyReady() && waterFallController.isRunning()) {
                            mPresenter.startPlayback();
                        }
                        break;
                    case NOTE_PREPARE_TO_PLAY:
                        // Queues the bar on the touch bar as the next target for user touches.
                        pianoTouchBar.addWaterFallIndicator(barInfo);
                        break;
                    case NOTE_TOUCH:
                        if (controlPanelPianoAutoPlay.isChecked()) {
                            for (MidiNote midiNote : noteWaterFallList) {
                                playNote(midiNote, true);
                            }
                        }
                        break;
                    case NOTE_NOT_PLAYED_BUT_WILL_REMOVE:
                        for (MidiNote note : noteWaterFallList) {
                            // Notes leaving the screen unplayed are marked played so the touch
                            // handler stops picking their bar.
                            note.setPlayed(true);
                        }
                        break;
                    case NOTE_COMPLETE:
                        if (pianoKeyViews != null && pianoKeyViews.size() > 0) {
                            for (MidiNote midiNote : noteWaterFallList) {
                                for (final PianoKeyView pianoKeyView : pianoKeyViews) {
                                    // Releases only the first key view matching each note,
                                    // mirroring playNote, which presses only the first match.
                                    if (pianoKeyView.getPianoKey().matchesSign(midiNote)) {
                                        pianoKeyView.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                pianoKeyView.release();
                                            }
                                        });
                                        break;
                                    }
                                }
                            }
                        }
                        break;
                    case MIDI_FINISH:
                        // The replay dialog has to be shown on the main thread, so the event is
                        // re-emitted there.
                        Observable.just(1).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
                            @Override
                            public void accept(Integer i) throws Exception {
                                UiUtils.showAlertDialog(
                                        PianoPlayingActivity.this,
                                        null,
                                        "再来一次？",
                                        null,
                                        "好的",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Choosing to play again rewinds everything, then
                                                // checks the play button and toggles to start
                                                // playback.
                                                replay();
                                                controlPanelPlay.setChecked(true);
                                                togglePlayback();
                                            }
                                        },
                                        "退出",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                killMyself();
                                            }
                                        },
                                        false
                                );
                            }
                        });
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onFootBoardStatus(FootBoardWaterFallIndicating waterFallIndicating, final FootBordStatusEnum status) {
                footBoardView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (status == FootBordStatusEnum.DOWN) {
                            footBoardView.press();
                        } else {
                            footBoardView.release();
                        }
                    }
                });

            }

            @Override
            public void onPlayingChanged(final boolean isPlaying) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        controlPanelPlay.setChecked(isPlaying);
                    }
                });

            }
        });
    }

    /**
     * Sounds a note through the presenter and marks it played; when hit is true it also animates
     * the first key view whose key matches the note.
     */
    private void playNote(MidiNote midiNote, boolean hit) {
        if (hit && pianoKeyViews != null && pianoKeyViews.size() > 0) {
            for (final PianoKeyView pianoKeyView : pianoKeyViews) {
                if (pianoKeyView.getPianoKey().matchesSign(midiNote)) {
                    pianoKeyView.post(new Runnable() {
                        @Override
                        public void run() {
                            pianoKeyView.press();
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
     * Builds one beat indicator per pixels-per-tick step from the bottom up to the last note's
     * height and hands them to the renderer.
     */
    private void prepareBarInfo() {
        TimeSignature timeSignature = midiScore.getTimeSignature();
        int numerator = timeSignature.getNumerator();
        int denominator = timeSignature.getDenominator();
        int ppt = waterFallController.getPixelsPerTick();
        Point position = waterFallController.getLastNote().getLeftUpPoint();
        double barHeight = (double) numerator / denominator / 0.25 * ppt;
        int barCount = (int) (Math.abs(position.y) / barHeight);
        // The count is the last note's distance from zero divided by pixels per tick in integers,
        // for example y = -4800 with 20 px per tick gives 240 indicators.
        barCount = Math.abs(position.y) / ppt;

        // One indicator per beat; the first beat of each bar is marked as a bar start
        List<BarIndicating> barIndicatings = new ArrayList<>();
        int barWidth = barInfoSurfaceView.getWidth();
        for (int i = 0; i < barCount; i++) {
            // Every numerator-th indicator starts a bar; with numerator 4, i = 5 gives bar number
            // 5 / 4 + 1 = 2 and is not a bar start.
            boolean isBarStart = i % numerator == 0;
            // Indicators are placed at negative y, ppt times the speed factor apart, matching the
            // scaled spacing of the falling notes.
            Point point = new Point(0, (int) (0 - ppt * waterFallController.getSpeedFactor() * i));
            barIndicatings.add(new BarIndicating(getApplicationContext(), i / numerator + 1, isBarStart, point, barWidth));
        }
        waterFallController.setExtraIndicators(barIndicatings);
    }


    /**
     * Creates the key button models now, but turns them into sized buttons only after the touch
     * bar is measured, adding them into the list returned here.
     */
    private List<PianoKeyButton> loadPianoKeys() {
        pianoKeys = new ArrayList<>();
        final List pianoKeyModels = mPresenter.buildPianoKeys();
        // Key buttons can only be created once the touch bar has been measured
        pianoTouchBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                List<PianoKeyButton> pianoKeyModelButtons = mPresenter.createKeyViews(pianoKeyModels, pianoTouchBar.getMeasuredWidth(), pianoTouchBar.getMeasuredHeight());
                for (PianoKeyButton key : pianoKeyModelButtons) {
                    pianoKeys.add(key);
                }
                // Removing the listener keeps later layout passes from adding a second set of
                // buttons to the list.
                pianoTouchBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        return pianoKeys;
    }

    @Override
    public void showMessage(@NonNull String message) {
        // A null message throws here instead of reaching the toast.
        Preconditions.checkNotNull(message);
        UiUtils.showToast(getApplicationContext(), message);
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
        // Each stop step is guarded for null, since initData may have returned before any of them
        // was created.
        if (executorService != null) {
            executorService.shutdown();
        }
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        // Audio stops whenever the activity leaves the foreground, but the renderer is not paused
        // here.
        mPresenter.stopPlayback();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Cancelling keeps onPostExecute from running, so no renderer is built for a destroyed
        // activity; an already-running parse still completes.
        if (loadSongTask != null) {
            loadSongTask.cancel(false);
        }
        if (executorService != null) {
            executorService.shutdown();
        }
        if (waterFallController != null) {
            // The renderer is released and nulled so any late listener or click sees null and does
            // nothing.
            waterFallController.release();
            waterFallController = null;
        }
        if (pianoKeys != null) {
            pianoKeys = null;
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.control_panel_setting:
                // The dialog is built on first use and reused afterwards.
                if (controlCenterDialog == null) {
                    showControlCenterDialog();
                }
                controlCenterDialog.show();
                break;
            case R.id.control_panel_replay:
                replay();
                break;
            case R.id.control_panel_lrc:
                // With no lyric file the button state is left unchanged.
                if (song.getLrcFile() == null) {
                    UiUtils.showToast(
                            getApplicationContext(),
                            "当前歌曲无歌词"
                    );
                    break;
                }
                // The checked state is flipped here, then both the toast and the renderer read the
                // new value.
                controlPanelLrc.setChecked(!controlPanelLrc.isChecked());
                UiUtils.showToast(
                        getApplicationContext(),
                        "歌词显示已" + (controlPanelLrc.isChecked() ? "打开" : "关闭")
                );
                if (waterFallController != null) {
                    waterFallController.setShowLyrics(controlPanelLrc.isChecked());
                }
                break;
            case R.id.control_panel_play:
                // The button state is flipped before togglePlayback; onPlayingChanged later sets
                // it from the renderer's real state.
                controlPanelPlay.setChecked(!controlPanelPlay.isChecked());
                togglePlayback();
                break;
            case R.id.control_panel_piano_auto_play:
                controlPanelPianoAutoPlay.setChecked(!controlPanelPianoAutoPlay.isChecked());
                if(controlPanelPianoAutoPlay.isChecked()){
                    if(pianoTouchBar != null) {
                        // Turning auto-play on empties the touch bar's pending targets; from then
                        // on touches are ignored and the renderer plays notes itself.
                        pianoTouchBar.getAllReadyToPlayWaterFallIndicatingList().clear();
                        pianoTouchBar.getAllReadyToPlayNoteList().clear();
                    }
                    UiUtils.showToast(getApplicationContext(), "已开启自动演奏模式");
                } else {
                    UiUtils.showToast(getApplicationContext(), "已关闭自动演奏模式");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Rewinds the renderer to the start at normal speed with all notes unplayed, clears touch
     * targets and restarts accompaniment from zero; it does not itself resume the renderer.
     */
    private void replay() {
        if (waterFallController == null) {
            return;
        }
        waterFallController.seekProgress(0, 1000, new WaterFallBase.ProgressCallback() {
            @Override
            public void onProgress() {

            }
        });
        pianoTouchBar.clearReadyLists();
        waterFallController.setPlaySpeed(1);
        waterFallController.resetNoteStates();
        mPresenter.pausePlayback();
        // The null listener means this restart does not resume the renderer; callers toggle
        // playback separately when needed.
        mPresenter.playAccompaniment(accompanyHistories, 0, null);
        UiUtils.showToast(getApplicationContext(), "重新开始");
    }


    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    /**
     * Parses the song on a worker thread and builds the renderer on the main thread; it writes the
     * midiScore and lyric fields from the worker, which the main thread reads afterwards.
     */
    private class LoadSongTask extends AsyncTask<Song, Integer, List<MidiNote>> {

        @Override
        protected List<MidiNote> doInBackground(Song... songs) {
            return parseSong(songs);
        }

        @Override
        protected void onPostExecute(List<MidiNote> noteWaterFallList) {
            applyParsedSong(noteWaterFallList);
        }

        protected List<MidiNote> parseSong(Song... songs) {
            Song song = songs[0];
            // The display name is passed along with the file; the fingering file below is parsed
            // the same way under a fixed name.
            midiScore = mPresenter.parseMidiFile(song.getMidiFile(), song.getShowName());
            File midiFingeringFile = song.getMidiFingeringFile();
            MidiFile midiFingering = null;
            if (midiFingeringFile != null) {
                midiFingering = mPresenter.parseMidiFile(midiFingeringFile, "finger");
            }

            if (accompanyHistories != null) {
                // Audio for all accompaniments is prepared during parsing, before any playback
                // call uses it.
                mPresenter.prepareAudio(accompanyHistories);
            }

            // Fingering may be null, in which case the presenter builds notes from the score
            // alone.
            List<MidiNote> midiNotes = mPresenter.applyFingering(midiScore, midiFingering);
            File lyricFile = song.getLrcFile();

            if (lyricFile != null && lyricFile.exists()) {
                lyric = mPresenter.parseLyric(lyricFile);
            }
            return midiNotes;
        }

        protected void applyParsedSong(final List<MidiNote> noteWaterFallList) {
            // With no notes the renderer is never created, so play, replay and touch handling all
            // stay inactive.
            if (noteWaterFallList == null || noteWaterFallList.isEmpty()) {
                return;
            }
            // Key views are laid out here, assuming the background and touch bar have been
            // measured and the key button list is filled.
            layoutPianoKeys(pianoKeys);
            LogUtil.logInfo("pianoKeyButtons = " + pianoKeys);
            Intent intent = getIntent();
            // A missing difficulty extra gives -1, which is passed as is to
            // DifficultyEnum.fromValue.
            int difficultyValue = intent.getIntExtra("difficulty", -1);
            DifficultyEnum difficultyEnum = DifficultyEnum.fromValue(difficultyValue);
            // The renderer is sized to the waterfall surface as measured now, so the surface must
            // have been laid out before parsing ends.
            waterFallController = new NoteRenderer(
                    getApplicationContext(),
                    noteWaterFallList,
                    midiScore.getTimeSignature(),
                    pianoKeys,
                    pianoWaterFallSurfaceView.getWidth(),
                    pianoWaterFallSurfaceView.getHeight(),
                    difficultyEnum
            );
            setupTouchBarListener();
            // Lyrics may be null here; visibility follows the lyric button's current checked
            // state.
            waterFallController.setLyrics(lyric, waterFallController.getSpeedFactor());
            waterFallController.setShowLyrics(controlPanelLrc.isChecked());
            // Pedal events are built with the renderer's own pixels per tick and speed factor so
            // they line up with the falling notes.
            List<FootBoardWaterFallIndicating> footBoardWaterFallIndicatingList = mPresenter.buildNoteEvents(
                    midiScore,
                    waterFallController.getPixelsPerTick(),
                    waterFallController.getSpeedFactor()
            );
            waterFallController.setFootBoards(footBoardWaterFallIndicatingList);
            // Listeners are attached last, after notes, lyrics and pedals are set on the renderer.
            setupWaterFallListener();


            MidiNote latestNote = MidiNoteUtils.findLatestNote(noteWaterFallList);
            latestNote.getStartTime();
            latestNote.getDuration();
            midiScore.getTimeSignature().getTicksPerBar();
        }

    }

    // Accompaniment is always treated as ready
    private boolean isAccompanyReady() {
        return true;
    }

}
