/*
 * Runs a scrolling note waterfall. It turns MIDI notes into drawable blocks, moves one shared
 * scroll offset over time, and reports each block's state against a hit line to registered
 * listeners. The constructor starts a background build; the blocks, the first block and the
 * tallest block are ready only after it, which onNotesBuilt announces. A play thread recomputes
 * the offset from elapsed time and speed and calls updateTick, which also moves bar markers and
 * pedal spans. Subclasses supply pixels per tick and the factories for single and chord blocks.
 */
package com.talvivik.xband.app.midi;

import android.content.Context;
import android.support.annotation.Nullable;

import com.talvivik.xband.app.NoteMatcher;
import com.talvivik.xband.app.bean.Lyric;
import com.talvivik.xband.app.constant.DifficultyEnum;
import com.talvivik.xband.app.constant.FootBordStatusEnum;
import com.talvivik.xband.app.utils.LogUtil;
import com.talvivik.xband.app.utils.MidiNoteUtils;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import yin.source.com.midimusicbook.exception.MidiFileException;

/**
 * 瀑布流base类
 */
public abstract class WaterFallBase {

    private int viewWidth;
    private int viewHeight;
    private List<MidiNote> midiNotes;
    private TimeSignature timeSignature;
    private List<? extends NoteMatcher> noteFilters;
    private DifficultyEnum difficulty;
    private Context context;
    /**
     * Set by the subclass from viewHeight before the build; if it is 0, the build produces no
     * notes.
     */
    protected int pixelsPerTick;

    /**
     * 合并同拍音符时的上一个音符
     */
    private MidiNote previousNote;

    /**
     * First built block; accompaniment-start and finish events are sent with it.
     */
    private BarInfo firstNote;
    /**
     * Tallest block, set at the end of the build; its span defines the scroll length and the end
     * test. It is volatile because the build thread writes it.
     */
    private volatile BarInfo lastNote;
    private Thread playThread;
    /**
     * 该瀑布流的音符列表
     */
    private List<BarInfo> waterFallNotes;
    private List<FootBoardWaterFallIndicating> footBoards;
    /**
     * Copy-on-write, so listeners can be added or cleared while the play thread iterates without a
     * ConcurrentModificationException.
     */
    private List<WaterFallListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * 触筐线坐标
     */
    private int hitLine;
    /**
     * 是否合并同一拍的音符
     */
    private boolean groupChords;
    /**
     * 是否运行中
     */
    private volatile boolean running = false;
    /**
     * the thread will be killed if it is false
     */
    private volatile boolean keepRunning = true;
    /**
     * 生成WaterFallNote时的缩放比例
     */
    private double scale = 1;
    /**
     * 上方范围，进入该范围的音符进入准备播放状态
     */
    private int upperRange = 300;
    /**
     * 下方范围线，触及后音符会直接消失
     */
    private int lowerRange = 20;
    /**
     * Scroll offset in pixels added to every indicator's start y, in units of quarter notes times
     * pixelsPerTick.
     */
    private int currentTick;
    /**
     * 开始滑动时的tick
     */
    private int startTick;
    /**
     * Start time of the current play segment; together with startTick it anchors the offset
     * computation, so both are reset together.
     */
    private long startTimeMillis;
    private boolean reachedEnd;
    private double playSpeed = 1.0;
    private List<BarIndicating> extraIndicators;
    private ProgressCallback progressCallback;
    private List<LyricDrawer> lyricDrawers;
    private boolean showLyrics;

    /**
     * Latched once the offset reaches the hit line, so the accompaniment event fires once; cleared
     * when the offset drops back.
     */
    private boolean accompanimentStarted;

    public WaterFallBase(Context context, List<MidiNote> midiNotes, TimeSignature timeSignature, List<? extends NoteMatcher> noteFilters,
                         int viewWidth, int viewHeight, @Nullable DifficultyEnum difficulty) {
        // The short form puts the hit line at the bottom edge, viewHeight, and does not group
        // chords.
        this(context, midiNotes, timeSignature, noteFilters, viewWidth, viewHeight, viewHeight, difficulty, false);
    }

    public WaterFallBase(Context context, List<MidiNote> midiNotes, TimeSignature timeSignature, List<? extends NoteMatcher> noteFilters,
                         int viewWidth, int viewHeight, int hitLine, @Nullable DifficultyEnum difficulty, boolean groupChords) {
        this.context = context;
        this.midiNotes = midiNotes;
        this.timeSignature = timeSignature;
        this.noteFilters = noteFilters;
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        this.difficulty = difficulty;
        this.hitLine = hitLine;
        this.groupChords = groupChords;
        // computePixelsPerTick runs inside this constructor, before any subclass field
        // initialisers have run.
        buildWaterFall();
    }

    /**
     * 滑动水瀑
     *
     * @param progress 进度
     * @param max      最大进度
     */
    public void seekProgress(int progress, int max, ProgressCallback callback) {
        // Stops the play loop first so it cannot overwrite the offset being set.
        pausePlayback();
        // Maps progress onto the full scroll length, which is the tallest block's span plus one
        // quarter note. Progress 50 of 100, with span 2000 and pixelsPerTick 100, gives 1050. It
        // reads lastNote, so it must come after onNotesBuilt.
        currentTick = (int) (((float) progress / max) * (lastNote.getLeftDownPoint().y - lastNote.getLeftUpPoint().y + pixelsPerTick));
        // The callback is also passed to updateTick, which calls it once after processing the
        // notes.
        progressCallback = callback;
        updateTick(currentTick, callback);
    }

    /**
     * 开始播放
     */
    public void play() {
        startPlayThread();
    }

    public void pausePlayback() {
        setRunning(false);
    }

    public void setKeepRunning(boolean keepRunning) {
        this.keepRunning = keepRunning;
    }

    private void startPlayThread() {
        // Only one play thread at a time; a call while running is ignored. With no built notes,
        // running stays unset and no thread starts.
        if (!isRunning()) {
            if (waterFallNotes != null && waterFallNotes.size() > 0) {
                setRunning(true);
                // Anchoring time and offset at the current value lets play resume where a pause or
                // seek left off.
                startTimeMillis = System.currentTimeMillis();
                startTick = currentTick;
                playThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The loop spins without sleeping; it ends when pausePlayback clears
                        // running or release clears keepRunning.
                        while (isRunning() && keepRunning) {
                            float intervalMillis = System.currentTimeMillis() - startTimeMillis;
                            float tickPerSecond = timeSignature.getTempo() / 1000f;
                            // Elapsed millis over tempo/1000, times speed and pixelsPerTick: with
                            // tempo 500000, 1000 ms at speed 1 and pixelsPerTick 100 adds 200.
                            int tick = (int) (playSpeed * (intervalMillis / tickPerSecond) * pixelsPerTick) + startTick;
                            updateTick(tick, null);
                        }
                    }
                });
                playThread.start();
            }
        }
    }

    public void setPlaySpeed(double playSpeed) {
        // Re-anchors time and offset before the change, so the new rate applies only from now on
        // and the waterfall does not jump.
        if (this.playSpeed != playSpeed) {
            startTimeMillis = System.currentTimeMillis();
            startTick = currentTick;
            // Negative speeds become 0, which holds the offset still.
            this.playSpeed = playSpeed < 0 ? 0 : playSpeed;
        }
    }

    public void updateTick(int tick, ProgressCallback callback) {
        currentTick = tick;
        for (WaterFallListener listener : listeners) {
            // A move event goes out on every call, even before the notes are built.
            listener.onNoteStatus(null, null, null, NoteStatus.WATER_FALL_MOVE);
        }
        // Note processing waits for lastNote, which is set only after the build fills the list.
        if (lastNote != null && waterFallNotes != null && listeners != null) {
            for (int i = 0; i < waterFallNotes.size(); i++) {
                BarInfo note = waterFallNotes.get(i);
                // Every block is shifted by the same offset; its resulting y decides which state
                // applies.
                note.setOffsetY(currentTick);
                List<MidiNote> notes = note.getNotes();
                MidiNote midiNote = note.getMidiNote();
                int positionY = note.getPoint().y;
                //到达触发线时通知伴奏开始
                if (currentTick >= hitLine - 5 && currentTick <= hitLine + 10 && !accompanimentStarted) {
                    for (WaterFallListener listener : listeners) {
                        listener.onNoteStatus(notes, firstNote, firstNote.getNoteMatcher(), NoteStatus.ACCOMPANIMENT_START);
                    }
                    setAccompanimentStarted(true);
                } else if (currentTick <= hitLine - 5 && isAccompanimentStarted()) {
                    setAccompanimentStarted(false);
                }

                // Only blocks with y above 0 are checked; the branches are tried in order and the
                // first match wins.
                if (positionY > 0) {
                    // Complete fires for a touched note whose point lies past the hit line by its
                    // height, within -5 to +10: hitLine 1000 and height 200 give y from 1195 to
                    // 1210.
                    if (positionY >= hitLine + note.getHeight() - 5 && positionY <= hitLine + note.getHeight() + 10 && midiNote.isTouched()) {
                        for (WaterFallListener listener : listeners) {
                            listener.onNoteStatus(notes, note, note.getNoteMatcher(), NoteStatus.NOTE_COMPLETE);
                        }
                    } else if (positionY >= hitLine && positionY <= hitLine + 20 && !midiNote.isTouched()) {
                        for (WaterFallListener listener : listeners) {
                            listener.onNoteStatus(notes, note, note.getNoteMatcher(), NoteStatus.NOTE_TOUCH);
                        }
                    } else if (positionY >= hitLine - upperRange && positionY < hitLine && !midiNote.isTouched() && !midiNote.isPrepared()) {
                        for (MidiNote note1 : notes) {
                            note1.setPrepared(true);
                        }
                        for (WaterFallListener listener : listeners) {
                            listener.onNoteStatus(notes, note, note.getNoteMatcher(), NoteStatus.NOTE_PREPARE_TO_PLAY);
                        }
                    } else if (positionY >= viewHeight - lowerRange && !midiNote.isTouched()) {
                        for (WaterFallListener listener : listeners) {
                            listener.onNoteStatus(notes, note, note.getNoteMatcher(), NoteStatus.NOTE_NOT_PLAYED_BUT_WILL_REMOVE);
                        }
                    } else if (positionY < hitLine - upperRange) {
                        for (MidiNote note1 : notes) {
                            note1.setTouched(false);
                            note1.setPrepared(false);
                        }
                    }
                }
            }
            // A ConcurrentModificationException here is only printed; the callback below still
            // runs.
            try {
                for (WaterFallListener listener : listeners) {
                    if (lastNote != null)
                        listener.onTickScrolled(tick, lastNote.getLeftDownPoint().y - lastNote.getLeftUpPoint().y + pixelsPerTick);
                }
                // The end test compares the tallest block's upper y plus the offset with its lower
                // y. Once it passes, listeners get MIDI_FINISH and playback pauses, which ends the
                // play loop.
                reachedEnd = lastNote != null && lastNote.getLeftUpPoint().y + tick > lastNote.getLeftDownPoint().y;
                if (reachedEnd) {
                    for (WaterFallListener listener : listeners) {
                        listener.onNoteStatus(firstNote.getNotes(), firstNote, firstNote.getNoteMatcher(), NoteStatus.MIDI_FINISH);
                    }
                    pausePlayback();
                }
            } catch (ConcurrentModificationException e) {
                e.printStackTrace();
            }
            // Runs only after the build; the play thread passes null, so in practice only a seek
            // reaches this.
            if (callback != null) {
                callback.onProgress();
            }
        }

        // Bar markers and pedal spans move even before the notes are built.
        if (extraIndicators != null) {
            for (BarIndicating indicating : extraIndicators) {
                indicating.setOffsetY(currentTick);
            }
        }

        if (footBoards != null && footBoards.size() > 0) {
            for (FootBoardWaterFallIndicating indicating : footBoards) {
                indicating.setOffsetY(currentTick);
                int positionY = indicating.getPoint().y;
                int height = indicating.getHeight();
                boolean isDown = indicating.isDown();
                if (positionY > 0) {
                    // Up fires when the span's far end reaches the hit line, in the same -5 to +10
                    // window used for notes, while the pedal is down. Down fires within 15 pixels
                    // past the line. The down flag makes each fire once per pass.
                    if (positionY >= hitLine + height - 5 && positionY <= hitLine + height + 10 && isDown) {
                        for (WaterFallListener listener : listeners) {
                            listener.onFootBoardStatus(indicating, FootBordStatusEnum.UP);
                        }
                        indicating.setDown(false);
                    } else if (positionY >= hitLine && positionY <= hitLine + 15 && !isDown) {
                        for (WaterFallListener listener : listeners) {
                            listener.onFootBoardStatus(indicating, FootBordStatusEnum.DOWN);
                        }
                        indicating.setDown(true);
                    }
                }
            }
        }
    }

    /**
     * 构建瀑布流
     */
    private void buildWaterFall() {

        // Empty input fails synchronously with the unchecked midi-book exception; everything after
        // pixelsPerTick runs on a new thread.
        if (midiNotes == null || midiNotes.size() <= 0)
            throw new MidiFileException("midiNoteList is null or size <= 0");

        pixelsPerTick = computePixelsPerTick(viewHeight);

        new Thread(new Runnable() {
            @Override
            public void run() {

                // With no pixel scale or no filters the thread quits early, leaving waterFallNotes
                // null and never calling onNotesBuilt.
                if (pixelsPerTick == 0 || noteFilters == null) {
                    return;
                }

                int unitTicks = timeSignature.getQuarterNote();
                // The list is assigned before it is filled; updateTick relies on lastNote, which
                // is set only after filling.
                waterFallNotes = new ArrayList<>();
                if (groupChords) {
                    createChordNotes(unitTicks);
                } else {
                    createSingleNotes(unitTicks);
                }

                if (waterFallNotes.size() > 0) {
                    firstNote = waterFallNotes.get(0);
                    LogUtil.logInfo("theFirstWaterFallIndicating = " + firstNote);
                }
                // The tallest block, not the last one in order, defines the scroll length and the
                // end.
                lastNote = MidiNoteUtils.findTallestNote(waterFallNotes);

                if (listeners != null) {
                    for (WaterFallListener listener : listeners) {
                        listener.onNotesBuilt();
                    }
                }
            }
        }).start();
    }

    /**
     * 创建单拍瀑布流
     *
     * @param unitTicks
     */
    private void createSingleNotes(int unitTicks) {
        // A note matching several filters yields one block per matching filter; notes matching
        // none are dropped.
        for (MidiNote midiNote : midiNotes) {
            for (NoteMatcher noteFilter : noteFilters) {
                if (noteFilter.matches(midiNote)) {
                    BarInfo barInfo = createNote(context, viewHeight, unitTicks,
                            midiNote, noteFilter, scale);
                    waterFallNotes.add(barInfo);
                }
            }
        }
    }

    /**
     * 创建同拍瀑布流
     *
     * @param unitTicks
     */
    private void createChordNotes(int unitTicks) {
        List<MidiNote> chordNotes = new ArrayList<>();
        for (MidiNote midiNote : midiNotes) {
            // A group closes on a change of hand or a gap of at least quarterNote/8 from the
            // previous note. With quarterNote 480 the gap is 60, so notes at 0, 30 and 50 form one
            // group.
            if (previousNote != null && (previousNote.getHand() != midiNote.getHand() ||
                    (Math.abs(previousNote.getStartTime() - midiNote.getStartTime()) >= timeSignature.getQuarterNote() / 8))) {
                for (NoteMatcher noteFilter : noteFilters) {
                    // Only the group's last note is tested against the filters, but the block
                    // receives the whole group.
                    if (noteFilter.matches(previousNote)) {
                        BarInfo barInfo = createChordNote(context, viewHeight, unitTicks,
                                chordNotes, noteFilter, scale);
                        waterFallNotes.add(barInfo);
                    }
                }
                // The same list object is reused and cleared, so a block that kept the reference
                // without copying it would see it emptied.
                chordNotes.clear();
            }
            chordNotes.add(midiNote);
            previousNote = midiNote;
        }
        // The last group has no next note to close it.
        for (NoteMatcher noteFilter : noteFilters) {
            if (!chordNotes.isEmpty() && noteFilter.matches(previousNote)) {
                waterFallNotes.add(createChordNote(context, viewHeight, unitTicks,
                        chordNotes, noteFilter, scale));
            }
        }
    }

    /**
     * Hook called from the constructor; a return value of 0 builds no notes.
     */
    public abstract int computePixelsPerTick(int viewHeight);

    /**
     * scale is always 1 here, since nothing in this class changes it.
     */
    public abstract BarInfo createNote(Context context, int viewHeight,
                                       int unitTicks, MidiNote midiNote, NoteMatcher noteFilter, double scale);

    public abstract BarInfo createChordNote(Context context, int viewHeight,
                                            int unitTicks, List<MidiNote> noteList, NoteMatcher noteFilter, double scale);

    public int getElapsedSeconds() {
        // (offset − hitLine) × tempo / pixelsPerTick / 1000, with the product held in a long. 200
        // past the line with tempo 500000 and pixelsPerTick 100 gives 1000; the result is negative
        // before the line, and speed is ignored.
        return (int) ((double) ((long) (currentTick - hitLine) * timeSignature.getTempo())
                / pixelsPerTick / 1000D);
    }

    public int getCurrentTick() {
        return currentTick;
    }

    public boolean isRunning() {
        return running;
    }

    private void setRunning(boolean running) {
        // Listeners hear only real changes, so repeated pauses do not fire onPlayingChanged.
        if (running == this.running) return;
        this.running = running;
        if (listeners != null && listeners.size() > 0) {
            for (WaterFallListener listener : listeners) {
                listener.onPlayingChanged(running);
            }
        }
    }

    public List<BarInfo> getWaterFallNotes() {
        return waterFallNotes;
    }

    public void addListener(WaterFallListener listener) {
        if (listeners == null) listeners = new CopyOnWriteArrayList<>();
        listeners.add(listener);
    }

    public void setLyrics(Lyric lyric, double scale) {
        if (lyric != null) {
            lyricDrawers = LyricDrawer.createDrawers(lyric);
            if (lyricDrawers != null) {
                for (LyricDrawer lyricDrawer : lyricDrawers) {
                    Lyric.LineInfo lineInfo = lyricDrawer.getLineInfo();
                    lyricDrawer.setViewWidth(viewWidth);
                    lyricDrawer.setViewHeight(viewHeight);
                    // Offset is the scaled start in quarter notes times pixelsPerTick, plus
                    // viewHeight: start 1000 ms, scale 1, tempo 500000, pixelsPerTick 100 and
                    // viewHeight 1000 give 1200.
                    lyricDrawer.setOffset((int) ((lineInfo.getStartTimeMills() * scale) / (timeSignature.getTempo() / 1000D) * pixelsPerTick + viewHeight));
                }
            }
        }
    }

    public void setShowLyrics(boolean showLyrics) {
        this.showLyrics = showLyrics;
    }

    public boolean isShowLyrics() {
        return showLyrics;
    }

    public List<LyricDrawer> getLyricDrawers() {
        return lyricDrawers;
    }

    public int getPixelsPerTick() {
        return pixelsPerTick;
    }

    public BarInfo getLastNote() {
        return lastNote;
    }

    public List<BarIndicating> getExtraIndicators() {
        return extraIndicators;
    }

    public void setExtraIndicators(List<BarIndicating> extraIndicators) {
        this.extraIndicators = extraIndicators;
    }

    public boolean isReachedEnd() {
        return reachedEnd;
    }

    public double getSpeedFactor() {
        return scale;
    }

    public int getHitLine() {
        return hitLine;
    }

    public DifficultyEnum getDifficulty() {
        return difficulty;
    }

    public int getViewHeight() {
        return viewHeight;
    }

    public void setFootBoards(List<FootBoardWaterFallIndicating> footBoards) {
        this.footBoards = footBoards;
    }

    public boolean isAccompanimentStarted() {
        return accompanimentStarted;
    }

    public void setAccompanimentStarted(boolean accompanimentStarted) {
        this.accompanimentStarted = accompanimentStarted;
    }

    /**
     * Clearing touched and prepared on every note lets a restart trigger the prepare and touch
     * events again.
     */
    public void resetNoteStates() {
        if (waterFallNotes != null) {
            for (BarInfo noteIndicating : waterFallNotes) {
                List<MidiNote> noteList = noteIndicating.getNotes();
                if (noteList != null && noteList.size() > 0) {
                    for (MidiNote midiNote : noteList) {
                        midiNote.setTouched(false);
                        midiNote.setPrepared(false);
                    }
                }
            }
        }
    }

    public void release() {
        // Ends the play loop without clearing running, so isRunning stays true and play starts no
        // thread until pausePlayback runs.
        setKeepRunning(false);
        if (listeners != null) {
            listeners.clear();
        }
    }

    /**
     * 瀑布流监听接口
     */
    public interface WaterFallListener {
        /**
         * Receives the offset and the full scroll length, tallest span plus one quarter note.
         */
        void onTickScrolled(int currentTick, int maxTick);

        void onPlayingChanged(boolean playing);

        void onNotesBuilt();

        void onFootBoardStatus(FootBoardWaterFallIndicating waterFallIndicating, FootBordStatusEnum status);

        /**
         * 音符状态的回调
         *
         * @param indicatingList 同时出现的点
         * @param indicating     当前点
         */
        void onNoteStatus(List<MidiNote> indicatingList, BarInfo indicating, NoteMatcher pianoKey, NoteStatus status);
    }

    /**
     * Called once at the end of an updateTick that processed notes.
     */
    public interface ProgressCallback {
        void onProgress();
    }
}
