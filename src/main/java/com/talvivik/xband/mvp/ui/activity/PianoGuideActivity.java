/*
 * Runs a guided piano practice screen for a bundled MIDI file. initData parses the song on an
 * AsyncTask through the presenter, fills keyViews once the touch bar is laid out, and starts a
 * countdown after the instrument samples are ready. onSongParsed builds a NoteRenderer and
 * registers a listener whose callbacks slow the falling notes as they near the hit line, halt them
 * at a touch point, and show hand hints. The touch bar listener plays the waiting notes and clears
 * waitingForTouch, which lets the notes move on; that flag is the state the two listeners share.
 * The countdown's end and both listeners read waterFallController, which exists only after
 * onSongParsed has run.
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
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.Preconditions;
import com.talvivik.xband.R;
import com.talvivik.xband.di.component.DaggerPianoPlayingComponent;
import com.talvivik.xband.di.module.PianoPlayingModule;
import com.talvivik.xband.app.NoteMatcher;
import com.talvivik.xband.app.NoteRenderer;
import com.talvivik.xband.app.bean.Song;
import com.talvivik.xband.app.constant.DifficultyEnum;
import com.talvivik.xband.app.constant.FootBordStatusEnum;
import com.talvivik.xband.app.midi.BarIndicating;
import com.talvivik.xband.app.midi.BarInfo;
import com.talvivik.xband.app.midi.FootBoardWaterFallIndicating;
import com.talvivik.xband.app.midi.HandEnum;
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
import com.talvivik.xband.mvp.contract.PianoPlayContract;
import com.talvivik.xband.mvp.presenter.PianoPlayingPresenter;
import com.talvivik.xband.mvp.ui.view.BarInfoSurfaceView;
import com.talvivik.xband.mvp.ui.view.FootBoardView;
import com.talvivik.xband.mvp.ui.view.PianoKeyButton;
import com.talvivik.xband.mvp.ui.view.PianoKeyView;
import com.talvivik.xband.mvp.ui.view.PianoTouchBar;
import com.talvivik.xband.mvp.ui.view.PianoWaterFallSurfaceView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * 引导练习界面
 */
public class PianoGuideActivity extends BaseActivity<PianoPlayingPresenter>
        implements PianoPlayContract.PianoPlayView {

    @BindView(R.id.tv_song_name)
    TextView tvSongName;
    /**
     * Reports touches as BarInfo lists and holds the ready-to-play note and indicator lists that
     * the renderer listener reads on every status callback.
     */
    @BindView(R.id.piano_touch_bar)
    PianoTouchBar pianoTouchBar;
    @BindView(R.id.piano_surface_view)
    PianoWaterFallSurfaceView pianoWaterFallSurfaceView;
    @BindView(R.id.bar_info_surface_view)
    BarInfoSurfaceView barInfoSurfaceView;
    @BindView(R.id.piano_background_layout)
    FrameLayout pianoBackgroundLayout;

    @BindView(R.id.tv_countdown)
    TextView tvCountdown;
    /**
     * The hand hint images are shown during NOTE_TOUCH with a one- or two-finger image and hidden
     * again once a touch is accepted or ready indicators are present.
     */
    @BindView(R.id.image_left_hand)
    ImageView imageViewLeftHand;
    @BindView(R.id.image_right_hand)
    ImageView imageViewRightHand;

    /**
     * Created in startCountdown; onPause and onDestroy cancel it so that onFinish does not start
     * playback after the screen is gone.
     */
    private CountDownTimer countdownTimer;

    /**
     * The same list instance is returned by initKeyViews, filled later by its layout listener, and
     * then passed to both layoutKeyViews and the NoteRenderer constructor.
     */
    private List<PianoKeyButton> keyViews;
    /**
     * The on-screen key views built in layoutKeyViews and searched with matchesSign to press and
     * release keys; it stays null until the song is parsed, so every user checks for null first.
     */
    private List<PianoKeyView> keyViewList;

    private Song currentSong;

    private ExecutorService executorService;
    private SongParseTask songParseTask;

    /**
     * Written on the AsyncTask worker thread in parseSong and read on the main thread in
     * onSongParsed and buildBarInfos; AsyncTask runs onPostExecute after doInBackground completes,
     * so the main thread sees the parsed data.
     */
    private MidiFile midiData;
    /**
     * Created in onSongParsed and released and set to null in onDestroy; togglePlayback, the touch
     * listener and the renderer listener use it directly.
     */
    private NoteRenderer waterFallController;
    // 正在等待触屏
    private boolean waitingForTouch;

    /**
     * Non-null only while instrument samples are loading; the load callback acts only when it is
     * non-null and then clears it, so that path starts the countdown at most once.
     */
    private ProgressDialog loadingDialog;

    /**
     * Parses the song off the main thread and hands the note list to onSongParsed on the main
     * thread, where the views can be changed.
     */
    private class SongParseTask extends AsyncTask<Song, Void, List<MidiNote>> {

        @Override
        protected List<MidiNote> doInBackground(Song... songs) {
            return parseSong(songs);
        }

        @Override
        protected void onPostExecute(List<MidiNote> midiNotes) {
            onSongParsed(midiNotes);
        }

        /**
         * 解析歌曲文件
         */
        protected List<MidiNote> parseSong(Song... songs) {
            // Only the first argument is read; initData executes the task with currentSong alone.
            Song song = songs[0];
            // Besides producing notes, this assigns the midiData field that the main-thread code
            // later uses for the time signature.
            midiData = mPresenter.parseMidiFile(song.getMidiFile(), song.getShowName());
            File fingeringFile = song.getMidiFingeringFile();
            // The fingering file is optional; when it is absent, null is passed on to
            // applyFingering in place of fingering data.
            MidiFile fingeringData =
                    fingeringFile != null ? mPresenter.parseMidiFile(fingeringFile, "finger") : null;
            // The presenter combines the parsed notes with the optional fingering data into the
            // list that the renderer draws and the touch logic marks as played.
            List<MidiNote> midiNotes = mPresenter.applyFingering(midiData, fingeringData);
            return midiNotes;
        }

        /**
         * 歌曲文件解析完成后布局按键，并开始按键下坠控制
         */
        protected void onSongParsed(List<MidiNote> midiNotes) {
            if (midiNotes != null && midiNotes.size() >= 0) {
                // The key views are laid out here rather than in initData because this needs both
                // the filled keyViews list and the measured size of pianoBackgroundLayout.
                layoutKeyViews(keyViews);
                // A missing "difficulty" extra yields -1, which is passed unchanged to
                // DifficultyEnum.fromValue.
                int difficulty = getIntent().getIntExtra("difficulty", -1);
                DifficultyEnum difficultyEnum = DifficultyEnum.fromValue(difficulty);
                // The renderer takes the surface view's width and height as they are at this
                // moment, so the surface must already be measured when parsing finishes.
                waterFallController = new NoteRenderer(getApplicationContext(), midiNotes, midiData.getTimeSignature(),
                        keyViews, pianoWaterFallSurfaceView.getWidth(), pianoWaterFallSurfaceView.getHeight(),
                        difficultyEnum);
                // 生成系统踏板音符
                List<FootBoardWaterFallIndicating> footboardNotes = mPresenter.buildNoteEvents(
                        midiData, waterFallController.getPixelsPerTick(), waterFallController.getSpeedFactor());
                // The footboard notes are built from the renderer's pixelsPerTick and speedFactor,
                // so they can only be computed after the renderer has been constructed.
                waterFallController.setFootBoards(footboardNotes);
                // The listener attaches the surface views to the renderer in onNotesBuilt, so
                // nothing is drawn through them before the notes are built.
                registerWaterFallListener();
                // 查找MIDI中最后一个音符时间
                MidiNote lastNote = MidiNoteUtils.findLatestNote(midiNotes);
                // 结束时间
                lastNote.getEndTime();
                // 时长
                lastNote.getDuration();

                TimeSignature timeSignature = midiData.getTimeSignature();
                timeSignature.getLastTick();
            }
        }
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the Dagger component with this activity as the module's view and injects
        // mPresenter, which every later step uses.
        DaggerPianoPlayingComponent.builder()
                .appComponent(appComponent)
                .pianoPlayingModule(new PianoPlayingModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        // Sets full screen and keeps the screen on during practice; the returned id is the layout
        // that the base activity uses.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.activity_piano_guide;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Looks up the bundled guide MIDI through the presenter; when it is null, initialization
        // stops before parsing, the countdown and key setup.
        File audioFile = mPresenter.getAudioFile("piano_guide.mid",this);
        if(audioFile == null){
            showMessage("曲谱文件不存在");
            return;
        }
        String showName = getIntent().getStringExtra("extraSongNameKey");
        // Shrinks the font as the name gets longer: with 10 characters the ratio is 1.0 - 0.5 =
        // 0.5 and the size is 30; with 19 characters it is 3; with 20 or more the result is 0 or
        // less and the size is left unchanged.
        if( !TextUtils.isEmpty(showName)){
            int maxFontSize = 60;
            double ratio = 1.0 - (showName.length() / 20.0);
            int fontSize = (int)(maxFontSize * ratio);
            if (fontSize > 0) {
                tvSongName.setTextSize(fontSize);
            }
        }
        // Runs even when the name is empty or null, so the view always shows the extra as it was
        // received.
        tvSongName.setText(showName);
        // Only the bundled MIDI file is set; the other Song arguments are null, so parseSong
        // receives no fingering file from here unless Song supplies one.
        currentSong = new Song(showName, audioFile, null, null, null);
        songParseTask = new SongParseTask();
        // 等待加载资源
        PianoSourceLoader loader = PianoSourceLoader.getInstance();
        // When samples are not ready, the callback and dialog are set up and loading starts;
        // otherwise the countdown begins at once.
        if(!loader.isPrepared()){
            loader.setLoadCallback(new PianoSourceLoader.PianoLoadCallback() {
                @Override
                public void onLoadFinished() {
                    // After onDestroy has dismissed the dialog and set it to null, a late load
                    // callback skips the countdown.
                    if(loadingDialog!=null){
                        loadingDialog.dismiss();
                        startCountdown();
                        loadingDialog = null;
                    }
                }

                @Override
                public void onItemStart() {

                }
            });
            loadingDialog =
                    UiUtils.showProgressDialog(this, null, "正在解析音源库，请稍等", false);
            // The samples are read on this thread, so the callback and the dialog are set first.
            mPresenter.loadInstruments();
        } else{
            startCountdown();
        }
        // Parsing runs in the background while the countdown or sample loading proceeds;
        // togglePlayback at the countdown's end relies on waterFallController, which onSongParsed
        // creates.
        songParseTask.execute(currentSong);
        // A missing sample buffer only produces a toast; setup continues.
        if(loader.getMp3Bytes() == null){
            showMessage("未初始化音源库解析");
        }
        // Receives an empty list that is filled when the touch bar is first laid out.
        keyViews = initKeyViews();
        setupTouchBarListener();
    }

    /**
     * 布局并添加琴键按钮视图
     */
    private void layoutKeyViews(List<PianoKeyButton> keyViews) {
        // White and black keys are kept in separate lists so each can take its own offset table by
        // index; the i-th white key uses whiteKeyOffsets[i].
        List<PianoKeyView> whiteKeyViews = new ArrayList<>();
        List<PianoKeyView> blackKeyViews = new ArrayList<>();
        keyViewList = new ArrayList<>();
        // Scale factors turn the table offsets into pixels: a layout 1800 px wide gives
        // offsetXunit 2.0, so a table offset of 100 becomes a 200 px margin.
        double offsetXunit =
                (pianoBackgroundLayout.getWidth()) / 900.0;
        double offsetYunit =
                (pianoBackgroundLayout.getHeight()) / 620.0;
        for (PianoKeyButton keyView : keyViews) {
            PianoKeyView keyView1 = new PianoKeyView(PianoGuideActivity.this,
                    keyView.getPianoKey(), offsetXunit, offsetYunit);
            if (keyView.getPianoKey().getType() == PianoKey.Type.WHITE) {
                whiteKeyViews.add(keyView1);
            } else {
                blackKeyViews.add(keyView1);
            }
            keyViewList.add(keyView1);
        }
        // All white keys are added before the black keys; a FrameLayout draws later children on
        // top, so black keys appear over white keys.
        for (int i = 0; i < whiteKeyViews.size(); i++) {
            PianoKeyView keyView = whiteKeyViews.get(i);
            keyView.setKeyMargins((int) (PianoKeyView.whiteKeyOffsets[i] * offsetXunit),
                    (int) (PianoKeyView.defaultOffsetX * offsetYunit));
            pianoBackgroundLayout.addView(keyView);
        }
        for (int i = 0; i < blackKeyViews.size(); i++) {
            PianoKeyView keyView = blackKeyViews.get(i);
            keyView.setKeyMargins((int) (PianoKeyView.blackKeyOffsets[i] * offsetXunit),
                    (int) (PianoKeyView.defaultOffsetY * offsetYunit));
            pianoBackgroundLayout.addView(keyView);
        }
        // Added after all keys, so the footboard view is drawn above them.
        FootBoardView footBoardView = new FootBoardView(this, offsetXunit, offsetYunit);
        pianoBackgroundLayout.addView(footBoardView);
    }

    /**
     * 开始倒计时
     */
    private void startCountdown() {
        // Emits a single value on the main thread and builds the CountDownTimer there, which then
        // runs its callbacks on that thread.
        Observable
                .just(Integer.valueOf(1))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        startCountdownTimer(integer);
                    }

                    public void startCountdownTimer(Integer integer) throws Exception {
                        // Runs for 4000 ms with 1000 ms ticks; the label shows the remaining
                        // milliseconds divided by 1000 and truncated, so 2500 ms shows 2.
                        countdownTimer = new CountDownTimer(4 * 1000L, 1000L) {
                            @Override
                            public void onTick(long l) {
                                tvCountdown.setText(String.valueOf((int) (l / 1000L)));
                            }

                            @Override
                            public void onFinish() {
                                // Hides the number and calls togglePlayback, which starts the
                                // renderer because it is not running yet.
                                tvCountdown.setVisibility(View.GONE);
                                togglePlayback();
                            }
                        };
                        countdownTimer.start();
                    }
                });
    }

    /**
     * 监听TouchBar触屏事件，找到触屏处的最早的一个音符，并判断该音符是否与触屏位置的音符相同
     * 并同样的处理弹起事件和音符的播放\停止播放
     * 如果是移动事件，表示无更换音符则可以直接忽略
     */
    private void setupTouchBarListener() {
        pianoTouchBar.setOnBarTouchListener(new PianoTouchBar.OnBarTouchListener() {
            @Override
            public void onBarTouch(List<MidiNote> midiNotes,
                                   List<BarInfo> touchedPoints,
                                   int pointerCount,
                                   boolean isClick) {
                // Touches are ignored unless NOTE_TOUCH has halted the notes and set
                // waitingForTouch.
                if (waitingForTouch) {
                    LogUtil.logInfo("pointerCount = " + pointerCount);
                    List<BarInfo> touchNotes = new ArrayList<>();
                    int hitLine = waterFallController.getHitLine();
                    // Notes that have already been played are dropped, so touchNotes holds only
                    // notes still waiting.
                    for (int i = 0; i < touchedPoints.size(); i++) {
                        BarInfo info = touchedPoints.get(i);
                        if (info.getMidiNote().isPlayed()) {
                            continue;
                        }
                        touchNotes.add(info);
                    }
                    if (touchNotes.size() > 0) {
                        BarInfo earliest = touchNotes.get(0);
                        MidiNote earliestNote = earliest.getMidiNote();
                        int note = earliestNote.getStartTime();
                        int sameNoteCount = 1;
                        // Counts how many notes at the front of the list share the first note's
                        // start time and stops at the first difference; start times 480, 480, 960
                        // give a count of 2.
                        for (int i = 1; i < touchNotes.size(); i++) {
                            BarInfo temp = touchNotes.get(i);
                            MidiNote tempNote = temp.getMidiNote();
                            if (note == tempNote.getStartTime()) {
                                sameNoteCount++;
                            } else {
                                break;
                            }
                        }
                        // A chord counts only when the number of fingers down equals the chord
                        // size; two chord notes under one finger do nothing, and the screen keeps
                        // waiting.
                        if (sameNoteCount > 1) {
                            if (pointerCount == sameNoteCount) {
                                for (int i = 0; i < sameNoteCount; i++) {
                                    BarInfo touchedNote = touchNotes.get(i);
                                    int position = touchedNote.getPoint().y;
                                    MidiNote midiNote = touchedNote.getMidiNote();
                                    if (midiNote.isPlayed()) {
                                        continue;
                                    }
                                    // A note whose touched point lies above the hit line (smaller
                                    // y) also presses its on-screen key; the sound plays either
                                    // way.
                                    playKeyNote(midiNote, position < hitLine);
                                }
                                // Only the chord path calls play() here; after a single note, only
                                // waitingForTouch is cleared.
                                waterFallController.play();
                                imageViewLeftHand.setVisibility(View.GONE);
                                imageViewRightHand.setVisibility(View.GONE);
                                waitingForTouch = false;
                            }
                        } else {
                            // A single note is played from the first touched point, and the hand
                            // hints are hidden at once.
                            int position = earliest.getPoint().y;
                            boolean shouldPlay = position < hitLine;
                            playKeyNote(earliestNote, shouldPlay);
                            imageViewLeftHand.setVisibility(View.GONE);
                            imageViewRightHand.setVisibility(View.GONE);
                            waitingForTouch = false;
                        }
                    }
                }
            }
        });
    }

    /**
     * 播放暂停
     */
    private void togglePlayback() {
        // Switches the renderer between running and paused based on its current state; the
        // countdown end uses it to start playback.
        boolean isPlaying = waterFallController.isRunning();
        if(!isPlaying){
            waterFallController.play();
        } else {
            waterFallController.pausePlayback();
        }
    }

    /**
     * 监听下落事件
     */
    private void registerWaterFallListener() {
        waterFallController.addListener(new WaterFallBase.WaterFallListener() {
            @Override
            public void onNotesBuilt() {
                // The surface views get the controller only after the notes are built, because
                // buildBarInfos needs the last note's position.
                pianoWaterFallSurfaceView.setWaterFallController(waterFallController);
                buildBarInfos();
                barInfoSurfaceView.setWaterFallController(waterFallController);
            }

            @Override
            public void onTickScrolled(int tick, int newY) {
            }

            @Override
            public void onNoteStatus(List<MidiNote> anyplayedList, BarInfo outBarInfo,
                                     NoteMatcher matcher, NoteStatus status) {
                // Ready-to-play notes from the touch bar; NOTE_TOUCH counts the unplayed ones in
                // this list to decide whether to halt.
                List<MidiNote> noopedList =
                        pianoTouchBar.getAllReadyToPlayNoteList();
                List<BarInfo> waterFallIndicatingList =
                        pianoTouchBar.getAllReadyToPlayWaterFallIndicatingList();
                BarInfo firstReadyToPlayWaterFallInfo = null;
                // Picks the first indicator whose note is not yet played; its position sets the
                // fall speed below.
                if(waterFallIndicatingList.size() > 0){
                    for (int i = 0; i < waterFallIndicatingList.size(); i++) {
                        BarInfo barInfo = waterFallIndicatingList.get(i);
                        MidiNote noteWaterFall = barInfo.getMidiNote();
                        boolean touched = noteWaterFall.isPlayed();
                        if(touched){
                            continue;
                        }
                        // 第一个要播放的音符
                        firstReadyToPlayWaterFallInfo = barInfo;
                        break;
                    }
                    // 隐藏左右手提示图
                    if(imageViewLeftHand.getVisibility() == View.VISIBLE){
                        // The visibility changes are posted to the view rather than applied
                        // directly, the same pattern every view update in this listener uses.
                        imageViewLeftHand.post(new Runnable() {
                            @Override
                            public void run() {
                                imageViewLeftHand.setVisibility(View.GONE);
                            }
                        });
                    }
                    if(imageViewRightHand.getVisibility() == View.VISIBLE){
                        imageViewRightHand.post(new Runnable() {
                            @Override
                            public void run() {
                                imageViewRightHand.setVisibility(View.GONE);
                            }
                        });
                    }

                    if(firstReadyToPlayWaterFallInfo != null){
                        int currentHitLine = waterFallController.getHitLine();
                        Point leftTop = firstReadyToPlayWaterFallInfo.getPoint();
                        int distX = leftTop.y;
                        int dist = distX - currentHitLine;
                        if(dist > 0){
                            int totalDist = waterFallController.getViewHeight() - currentHitLine;
                            double rate = 1.0 / totalDist;
                            double pow = Math.pow(0.01, rate);
                            double ratio = Math.pow(pow, dist);
                            waterFallController.setPlaySpeed(ratio);
                        } else{
                            waterFallController.setPlaySpeed(1.0);
                        }
                    } else{
                        // Ready indicators exist, but all are already played, so normal speed is
                        // restored.
                        waterFallController.setPlaySpeed(1.0);
                    }
                }
                switch (status) {
                    case NOTE_PREPARE_TO_PLAY:
                        // Registers the bar info with the touch bar, which puts it into the ready
                        // lists that the other branches and the touch listener read.
                        pianoTouchBar.addWaterFallIndicator(outBarInfo);
                        break;
                    case NOTE_TOUCH:
                        int leftHandFingerCount = 0;
                        int rightHandFingerCount = 0;
                        int unPlayed = 0;
                        for(MidiNote midiNote : noopedList){
                            if(!midiNote.isPlayed()){
                                unPlayed++;
                            }
                        }
                        // Any unplayed ready note stops the notes with speed 0.0 and sets
                        // waitingForTouch, which enables the touch listener.
                        if(unPlayed > 0){
                            waterFallController.setPlaySpeed(0.0);
                            waitingForTouch = true;
                        }

                        List<BarInfo> touchNotes = new ArrayList<>();
                        List<BarInfo> waterFallIndicatingListCopy =
                                pianoTouchBar.getAllReadyToPlayWaterFallIndicatingList();
                        for(int i = 0; i< waterFallIndicatingListCopy.size(); i++){
                            BarInfo indicating = waterFallIndicatingListCopy.get(i);
                            MidiNote noteTemp = indicating.getMidiNote();
                            if(noteTemp.isPlayed()){
                                continue;
                            }
                            touchNotes.add(indicating);
                        }
                        // Counts the waiting notes per hand; any hand other than LEFT counts
                        // toward the right hand.
                        for(BarInfo waterFallNote : touchNotes){
                            HandEnum hand = waterFallNote.getMidiNote().getHand();
                            if(hand == HandEnum.LEFT){
                                leftHandFingerCount ++;
                            } else {
                                rightHandFingerCount ++;
                            }
                        }
                        // A count of 1 shows the one-finger image; 2 or more show the two-finger
                        // image.
                        if(leftHandFingerCount > 0){
                            if(leftHandFingerCount == 1){
                                imageViewLeftHand.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        imageViewLeftHand.setImageResource(R.drawable.left_1_finger);
                                        imageViewLeftHand.setVisibility(View.VISIBLE);
                                    }
                                });
                            } else {
                                imageViewLeftHand.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        imageViewLeftHand.setImageResource(R.drawable.left_2_finger);
                                        imageViewLeftHand.setVisibility(View.VISIBLE);
                                    }
                                });
                            }
                        }
                        if(rightHandFingerCount > 0){
                            if(rightHandFingerCount == 1){
                                imageViewRightHand.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        imageViewRightHand.setImageResource(R.drawable.right_1_finger);
                                        imageViewRightHand.setVisibility(View.VISIBLE);
                                    }
                                });
                            } else {
                                imageViewRightHand.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        imageViewRightHand.setImageResource(R.drawable.right_2_finger);
                                        imageViewRightHand.setVisibility(View.VISIBLE);
                                    }
                                });
                            }
                        }
                        break;
                    case NOTE_COMPLETE:
                        // Only the first note in anyplayedList is matched, and only the first key
                        // view that matches it is released.
                        if (keyViewList != null && keyViewList.size() > 0) {
                            for (PianoKeyView keyView : keyViewList) {
                                if (keyView.getPianoKey().matchesSign(anyplayedList.get(0))) {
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
                        break;
                    case MIDI_FINISH:
                        // 结束界面
                        Observable
                                .just(Integer.valueOf(1))
                                .subscribeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<Integer>() {
                                    @Override
                                    public void accept(Integer integer) throws Exception {
                                        showFinishDialog(integer);
                                    }

                                    public void showFinishDialog(Integer integer) throws Exception {
                                    UiUtils.showAlertDialog(PianoGuideActivity.this,null, "您已完成引导练习，请自行选择喜欢的歌曲娱乐",null, "确定",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    killMyself();
                                                }
                                            },null,null,false);
                                    }
                                });
                        break;
                }
            }

            @Override
            public void onPlayingChanged(boolean isPlaying) {
            }

            @Override
            public void onFootBoardStatus(FootBoardWaterFallIndicating indicating,
                                          FootBordStatusEnum status) {
            }
        });
    }

    /**
     * 播放悬浮的引导音符
     *
     * @param midiNote 音符
     * @param playSound 音符是否要播放声音
     */
    private void playKeyNote(MidiNote midiNote, boolean playSound) {
        // The flag only decides whether the on-screen key is pressed; the presenter plays the
        // note's sound in both cases.
        if (playSound) {
            if (keyViewList != null && keyViewList.size() > 0) {
                for (PianoKeyView keyView : keyViewList) {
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
        }
        mPresenter.playWithoutKey(getApplicationContext(),midiNote);
        // Marking the note played makes both listeners skip it from now on.
        midiNote.setPlayed(true);
    }

    /**
     * 生成随着下落时间等距离横线
     */
    private void buildBarInfos() {
        // One bar indicator is made per beat, running from y = 0 up to the last note's position.
        TimeSignature timeSignature = midiData.getTimeSignature();
        int numerator = timeSignature.getNumerator();
        int denominator = timeSignature.getDenominator();
        // 一个节拍线间距
        int barHeight = (int) ((numerator * 1.0 / denominator) / 0.25)
                * waterFallController.getPixelsPerTick();
        Point point = waterFallController.getLastNote().getLeftUpPoint();
        int count = Math.abs(point.y) / barHeight;
        // 总共多少节拍
        int beatCount = Math.abs(point.y) / waterFallController.getPixelsPerTick();
        List<BarIndicating> barIndicatings = new ArrayList<>();
        int measWidth = barInfoSurfaceView.getWidth();
        for(int i=0;i<beatCount;i++){
            // Beat i starts a new bar when i is a multiple of the numerator and carries the label
            // i / numerator + 1; with 4/4, beats 0 to 3 are labeled 1 and beat 4 starts label 2.
            boolean first = (i % numerator == 0);
            // 所有坐标取反
            int y = (int)(0.0 - waterFallController.getPixelsPerTick() * waterFallController.getSpeedFactor() * i);
            Point p = new Point(0,y);
            BarIndicating barInfo = new BarIndicating(getApplicationContext(),(i / numerator + 1),first,p, measWidth);
            barIndicatings.add(barInfo);
        }
        waterFallController.setExtraIndicators(barIndicatings);
    }

    /**
     * 初始化按键按钮列表
     */
    private List<PianoKeyButton> initKeyViews() {
        // Returns the empty list at once; keys are created from the touch bar's measured size in
        // the layout listener.
        keyViews = new ArrayList<>();
        List<PianoKey> pianoKeys = mPresenter.buildPianoKeys();
        pianoTouchBar.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        int widthPixels = pianoTouchBar.getMeasuredWidth();
                        int heightPixels = pianoTouchBar.getMeasuredHeight();
                        List<PianoKeyButton> sortedPianoKeys = mPresenter.createKeyViews(pianoKeys,
                                widthPixels,
                                heightPixels);
                        for(PianoKeyButton sortedPianoKey : sortedPianoKeys){
                            keyViews.add(sortedPianoKey);
                        }
                        // The listener removes itself after the first layout pass, so the keys are
                        // created and added only once.
                        pianoTouchBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
        return keyViews;
    }

    @Override
    public void showMessage(@NonNull String message) {
        // Rejects null input before showing the message as a toast.
        Preconditions.checkNotNull(message);
        UiUtils.showToast(getApplicationContext(), message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        com.jess.arms.utils.ArmsUtils.startActivity(intent);
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void killMyself(){
        // Called from the finish dialog's button.
        finish();
    }

    @Override
    protected void onPause() {
        if (executorService != null) {
            executorService.shutdown();
        }
        // Stops playback through the presenter and cancels the countdown while the screen is
        // paused.
        mPresenter.stopPlayback();
        if(countdownTimer != null){
            countdownTimer.cancel();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (executorService != null) {
            executorService.shutdown();
        }
        // Releases the renderer and sets it to null so that later code does not use it after
        // destruction.
        if (waterFallController != null) {
            waterFallController.release();
            waterFallController = null;
        }
        if (keyViews != null) {
            keyViews = null;
        }
        // Dismissing the dialog here also makes a late sample-load callback skip the countdown.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (songParseTask != null) {
            // With cancel(false), a parse that is already running still completes, but AsyncTask
            // then calls onCancelled instead of onPostExecute, so onSongParsed does not run.
            songParseTask.cancel(false);
        }
        if(countdownTimer != null){
            countdownTimer.cancel();
        }
        super.onDestroy();
    }
}
