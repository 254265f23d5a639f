/*
 * Plays drum samples and local accompaniment tracks. setDrumTimbre rebuilds a SoundPool on a
 * background thread from raw resources named after each drum part, and playSound looks a sample up
 * by MIDI note number. resumeDownloads wraps each existing accompaniment file in an ExoPlayer
 * keyed by uid; the playback, seek and volume methods then act on those players.
 */
package com.talvivik.xband.mvp.model;

import android.app.Application;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.talvivik.xband.app.OnFinishListener;
import com.talvivik.xband.app.OnRefreshListener;
import com.talvivik.xband.app.bean.DrumPart;
import com.talvivik.xband.app.bean.dbBean.DBAccompanyDownloadHistoryBean;
import com.talvivik.xband.app.exception.YueGanException;
import com.talvivik.xband.app.midi.MidiFile;
import com.talvivik.xband.app.midi.MidiNote;
import com.talvivik.xband.app.midi.TimbreEnum;
import com.talvivik.xband.app.utils.LocalPlayerFactory;
import com.talvivik.xband.app.utils.MidiNoteUtils;
import com.talvivik.xband.mvp.contract.AccompanyContract;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DrumPlayingModel extends BaseModel implements AccompanyContract.Model {

    private Gson gson;
    private Application application;
    /**
     * Built and replaced only by setDrumTimbre's loader thread; it and soundIds are swapped
     * together under the instance lock, so whenever the pool is non-null the map is too.
     */
    private SoundPool soundPool;
    private HashMap<Integer, Integer> soundIds;
    /**
     * Count of drum parts left without a sample by the last setDrumTimbre call.
     */
    private int missingCount;
    private ExecutorService executor = Executors.newCachedThreadPool();
    private Map<String, SimpleExoPlayer> accompanyPlayers;

    public DrumPlayingModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.gson = gson;
        this.application = application;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        if (accompanyPlayers != null) {
            for (SimpleExoPlayer value : accompanyPlayers.values()) {
                value.release();
            }
        }
    }

    @Override
    public void setPlayingTrack(int track) throws YueGanException {
        playSound(track);
    }

    /**
     * Synchronized so it cannot overlap the loader thread's swap. It throws until a load has
     * published a pool, and returns 0, as SoundPool.play does on failure, when the note has no
     * sample.
     */
    private synchronized int playSound(int midiNumber) throws YueGanException {
        if (soundPool == null) {
            throw new YueGanException("soundPool is not init");
        }
        Integer soundId = soundIds.get(midiNumber);
        if (soundId == null) {
            return 0;
        }
        return soundPool.play(soundId, 1, 1, 1, 0, 1f);
    }

    @Override
    public void setDrumTimbre(final Context context, final List<DrumPart> drumParts, final TimbreEnum timbreEnum) throws YueGanException {
        // A null list leaves the current pool and missingCount as they were.
        if (drumParts == null) return;
        final HashMap<Integer, Integer> resourceIds = new HashMap<>();
        for (DrumPart part : drumParts) {
            // 根据鼓件标识（及音色）拼出音频资源名并查找资源ID
            StringBuilder audioResourceNameBuilder = new StringBuilder("drum_" + part.getSign());
            // For example sign 38 looks up raw resource drum_38, or drum_38_ plus the timbre's
            // sign when a timbre is given; getIdentifier returns 0 when no such resource exists.
            if (timbreEnum != null) {
                audioResourceNameBuilder.append("_" + timbreEnum.getSign());
            }
            String audioResourceName = audioResourceNameBuilder.toString();
            int audioResourceId = context.getResources().getIdentifier(audioResourceName, "raw",
                    context.getPackageName());
            if (audioResourceId != 0) {
                resourceIds.put(part.getSign(), audioResourceId);
            }
        }
        // Repeated signs collapse into one map entry and count as missing: five parts with four
        // found gives 1, and two found parts sharing one sign also gives 1.
        missingCount = drumParts.size() - resourceIds.size();
        new Thread(new Runnable() {
            @Override
            public void run() {
                HashMap<Integer, Integer> newSoundIds = new HashMap<>();
                SoundPool newSoundPool;
                // SoundPool.Builder needs API 21; older devices use the deprecated constructor on
                // the music stream. Both cap playback at 10 simultaneous streams.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    SoundPool.Builder builder = new SoundPool.Builder();
                    builder.setMaxStreams(10);
                    newSoundPool = builder.build();
                } else {
                    newSoundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
                }
                for (Map.Entry<Integer, Integer> entry : resourceIds.entrySet()) {
                    // 加入SoundID集合  key: 鼓件标识; value: soundId
                    // load is asynchronous; playing an ID before it finishes loading produces
                    // no sound.
                    newSoundIds.put(entry.getKey(), newSoundPool.load(context, entry.getValue(), 1));
                }
                // Same lock as playSound, so a play call sees either the old pool and map or the
                // new pair, never a released pool.
                synchronized (DrumPlayingModel.this) {
                    if (soundPool != null) {
                        soundPool.release();
                    }
                    soundPool = newSoundPool;
                    soundIds = newSoundIds;
                }
            }
        }).start();
        // Thrown after the loader thread has started, so the pool is still rebuilt from the
        // samples that were found; the exception only reports the shortfall.
        if (missingCount > 0) {
            throw new YueGanException(missingCount + " audio resource not found");
        }
    }

    @Override
    public MidiFile parseMidiFile(File midiFile, String midiUid) {
        return new MidiFile(midiFile, midiUid);
    }

    @Override
    public List<MidiNote> parseMidiTracks(MidiFile midi) {
        return MidiNoteUtils.extractNotes(midi);
    }

    @Override
    public void downloadAccompany(final int position, final OnRefreshListener listener) throws IOException {
        // Each player is moved to 0 and then to position, and its own one-shot Timer calls
        // onRefresh 3000 ms later, so two players give two callbacks. With no players the listener
        // is called at once.
        if (accompanyPlayers != null && accompanyPlayers.size() > 0) {
            for (SimpleExoPlayer value : accompanyPlayers.values()) {
                value.seekTo(0);
                value.seekTo(position);
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        if (listener != null) listener.onRefresh();
                    }
                }, 3000);
            }
        } else {
            if (listener != null) listener.onRefresh();
        }
    }


    @Override
    public void exportAccompany() throws IOException {
        if (accompanyPlayers != null)
            for (SimpleExoPlayer value : accompanyPlayers.values()) {
                value.setPlayWhenReady(true);
            }
    }

    @Override
    public void resumeDownloads(Context context, List<DBAccompanyDownloadHistoryBean> accompanyDownloadBeans, OnFinishListener listener) throws IOException {
        // Builds players only while the map is null, so later calls return without touching the
        // listener.
        if (accompanyPlayers == null) {
            accompanyPlayers = new HashMap<>();
            int downloadAccompanyCount = 0;
            for (DBAccompanyDownloadHistoryBean bean : accompanyDownloadBeans) {
                File file = new File(bean.getDownloadPath());
                if (file.exists()) {
                    downloadAccompanyCount++;
                }
            }
            // Zero existing files fire onFinish here; the check after the loop cannot fire it
            // again because it needs a count above zero.
            if (downloadAccompanyCount == 0) listener.onFinish();
            for (DBAccompanyDownloadHistoryBean bean : accompanyDownloadBeans) {
                File file = new File(bean.getDownloadPath());
                if (file.exists()) {
                    SimpleExoPlayer accompanyPlayer = LocalPlayerFactory.createPlayer(context, file);
                    accompanyPlayers.put(bean.getAccompanyUid(), accompanyPlayer);
                }
            }
            // Fires only when each existing file produced its own entry: three files give one
            // callback, but if two share a uid the later overwrites the earlier and none fires.
            if (downloadAccompanyCount > 0 && downloadAccompanyCount == accompanyPlayers.size())
                listener.onFinish();
        }
    }

    @Override
    public void startPlayback() {
        if (accompanyPlayers != null) {
            for (SimpleExoPlayer value : accompanyPlayers.values()) {
                value.stop();
            }
        }
    }

    @Override
    public void stopPlayback() {
        if (accompanyPlayers != null) {
            for (SimpleExoPlayer value : accompanyPlayers.values()) {
                // Clearing play-when-ready pauses each player and keeps its position.
                value.setPlayWhenReady(false);
            }
        }
    }

    @Override
    public void applyAccompanySettings(float volume, String accompanyUid) throws YueGanException {
        if (accompanyPlayers != null) {
            // Only the player for this uid changes; an unknown uid throws, but a null map returns
            // silently.
            SimpleExoPlayer player = accompanyPlayers.get(accompanyUid);
            if (player != null) {
                player.setVolume(volume);
            } else {
                throw new YueGanException("未找到对应伴奏");
            }
        }
    }

    @Override
    public void setTempo(float tempo) {
        if (accompanyPlayers != null) {
            for (SimpleExoPlayer value : accompanyPlayers.values()) {
                // The tempo value is applied as each player's volume; playback speed is untouched.
                value.setVolume(tempo);
            }
        }
    }
}
