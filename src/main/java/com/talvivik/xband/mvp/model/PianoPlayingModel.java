/*
 * Drives piano playback. It turns files into lyrics, MIDI data and note lists, copies bundled MIDI
 * assets into the cache, and plays single notes through a shared AudioTrackPool on background
 * threads. It also keeps one MediaPlayer for each downloaded accompaniment in a map keyed by
 * accompaniment uid. saveDownloadHistory must run first to build that map. Until then most player
 * methods return without effect, writeDownloadFile calls its listener at once, and
 * deleteDownloadedFiles throws. onDestroy releases the sound pool, the track pool and each player.
 */
package com.talvivik.xband.mvp.model;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.talvivik.xband.app.OnRefreshListener;
import com.talvivik.xband.app.bean.Lyric;
import com.talvivik.xband.app.bean.dbBean.DBAccompanyDownloadHistoryBean;
import com.talvivik.xband.app.exception.YueGanException;
import com.talvivik.xband.app.exception.YueGanRunTimeException;
import com.talvivik.xband.app.midi.MidiFile;
import com.talvivik.xband.app.midi.MidiNote;
import com.talvivik.xband.app.midi.PianoKey;
import com.talvivik.xband.app.utils.AudioTrackPool;
import com.talvivik.xband.app.utils.LyricParser;
import com.talvivik.xband.app.utils.MidiNoteUtils;
import com.talvivik.xband.app.utils.PianoAudioTrack;
import com.talvivik.xband.app.utils.PianoSourceLoader;
import com.talvivik.xband.app.utils.StorageUtil;
import com.talvivik.xband.mvp.contract.PianoPlayContract;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PianoPlayingModel extends BaseModel implements PianoPlayContract.PianoPlayModel {
    private Gson gson;
    private Application application;
    private SoundPool soundPool;

    /**
     * A cached pool, so each queued key sound from playKeySound runs on a reused or new worker
     * thread instead of the caller's.
     */
    private ExecutorService executor = Executors.newCachedThreadPool();
    private int counter = 0;
    /**
     * Fetched lazily on the first key press from AudioTrackPool.getInstance and destroyed in
     * onDestroy.
     */
    private AudioTrackPool pianoSoundController;
    /**
     * 已下载伴奏的播放器，以伴奏 uid 为键
     */
    private Map<String, MediaPlayer> mediaPlayers;

    public PianoPlayingModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.gson = gson;
        this.application = application;
    }

    /**
     * The null checks cover a model whose key sounds or accompaniments were never used. The
     * players are released, but the map still holds the released instances.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        if (pianoSoundController != null) {
            pianoSoundController.destroy();
        }
        if (mediaPlayers != null) {
            Iterator<MediaPlayer> iterator = mediaPlayers.values().iterator();
            while (iterator.hasNext()) {
                MediaPlayer mediaPlayer = iterator.next();
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                }
            }
        }
    }

    /**
     * The file is opened before parsing, so a missing file raises FileNotFoundException and
     * nothing is parsed.
     */
    @Override
    public Lyric loadLyric(File lyricFile) throws FileNotFoundException {
        return LyricParser.parseLyric(new FileInputStream(lyricFile));
    }

    /**
     * Delegates note extraction to MidiNoteUtils; this class keeps no copy of the returned list.
     */
    @Override
    public List<MidiNote> parseNotes(MidiFile midiFile) {
        return MidiNoteUtils.extractNotes(midiFile);
    }

    /**
     * Wraps the file and uid in a new MidiFile on every call; nothing is cached.
     */
    @Override
    public MidiFile parseMidiFile(File source, String uid) {
        return new MidiFile(source, uid);
    }

    /**
     * Starts every player in the accompaniment map so all accompaniments play together. Unlike the
     * other player methods, which just return when saveDownloadHistory has not built the map, this
     * throws YueGanRunTimeException.
     */
    @Override
    public void deleteDownloadedFiles() throws IOException {
        if (mediaPlayers != null) {
            Iterator<MediaPlayer> i = mediaPlayers.values().iterator();
            while (i.hasNext()) {
                MediaPlayer mediaPlayer = i.next();
                mediaPlayer.start();
            }
        } else {
            throw new YueGanRunTimeException("mediaPlayer 未初始化");
        }
    }

    /**
     * Stops and releases every accompaniment player but leaves them in the map. A later
     * saveDownloadHistory call therefore does not rebuild the map, because it only builds when the
     * map is null.
     */
    @Override
    public void startPlayback() {
        if (mediaPlayers != null) {
            Iterator<MediaPlayer> i = mediaPlayers.values().iterator();
            while (i.hasNext()) {
                MediaPlayer mediaPlayer = i.next();
                mediaPlayer.stop();
                mediaPlayer.release();
            }
        }
    }

    /**
     * Pauses only the players that are currently playing, which keeps their positions for a later
     * start or seek.
     */
    @Override
    public void stopPlayback() {
        if (mediaPlayers != null) {
            Iterator<MediaPlayer> i = mediaPlayers.values().iterator();
            while (i.hasNext()) {
                MediaPlayer value = i.next();
                if (value.isPlaying()) {
                    value.pause();
                }
            }
        }
    }

    /**
     * Seeks every accompaniment to currentTime, which MediaPlayer.seekTo takes in milliseconds,
     * and calls the listener once all of them have finished seeking.
     */
    @Override
    public void writeDownloadFile(int currentTime, OnRefreshListener listener) throws IOException {
        if (mediaPlayers != null && mediaPlayers.size() > 0) {
            // Counts seek completions. With three players, the listener fires on the third
            // onSeekComplete, when the list size reaches the map size of 3.
            List<MediaPlayer> seekedPlayers = new ArrayList<>();
            Iterator<MediaPlayer> iterator = mediaPlayers.values().iterator();
            while (iterator.hasNext()) {
                MediaPlayer mediaPlayer = iterator.next();
                if (listener != null) {
                    mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                        @Override
                        public void onSeekComplete(MediaPlayer mediaPlayer) {
                            seekedPlayers.add(mediaPlayer);
                            if (seekedPlayers.size() == mediaPlayers.size()) {
                                listener.onRefresh();
                            }
                        }
                    });
                }
                mediaPlayer.seekTo(currentTime);
            }
        } else if (listener != null) {
            listener.onRefresh();
        }
    }


    /**
     * Applies the same left and right volume to every accompaniment player; MediaPlayer.setVolume
     * takes values from 0.0 to 1.0.
     */
    @Override
    public void setTempo(float score) {
        if (mediaPlayers != null) {
            Iterator<MediaPlayer> i = mediaPlayers.values().iterator();
            while (i.hasNext()) {
                MediaPlayer mediaPlayer = i.next();
                mediaPlayer.setVolume(score, score);
            }
        }
    }


    /**
     * Builds the accompaniment map only on the first call, and later calls return at once even if
     * they bring new entries. Entries whose download file no longer exists are skipped, and an
     * entry with the same uid as an earlier one replaces it in the map. An IOException from
     * setDataSource or prepare stops the loop and leaves the map partly filled.
     */
    @Override
    public void saveDownloadHistory(List<DBAccompanyDownloadHistoryBean> info) throws IOException {
        if (mediaPlayers == null) {
            mediaPlayers = new HashMap<>();
            for (DBAccompanyDownloadHistoryBean element : info) {
                File file = new File(element.getDownloadPath());
                if (file.exists()) {
                    MediaPlayer mediaPlayer = new MediaPlayer();
                    mediaPlayer.setDataSource(file.getPath());
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    // Prepares before the player is stored, so seek or start calls only reach
                    // players that are ready.
                    mediaPlayer.prepare();
                    mediaPlayers.put(element.getAccompanyUid(), mediaPlayer);
                }
            }
        }
    }

    /**
     * Sets the volume of one accompaniment found by uid. Nothing happens when the map has not been
     * built, and an unknown uid throws YueGanException.
     */
    @Override
    public void saveScore(float score, String id) throws YueGanException {
        if (mediaPlayers != null) {
            MediaPlayer player = mediaPlayers.get(id);
            if (player == null) {
                throw new YueGanException("未找到对应伴奏");
            }
            player.setVolume(score, score);
        }
    }

    @Override
    public File resolveMidiFile(String uid, Activity activity) {
        // The cache file is named by uid and overwritten on every call. If the copy fails, the
        // exception is printed, the partial file is deleted and null is returned.
        File cacheFile = new File(StorageUtil.getCacheDirectory(activity).getPath() + "/" + uid);
        // Uri.parse keeps the string as given, so the prefix check passes and the replace below
        // leaves only the uid as the asset path; a uid of song.mid opens the asset song.mid.
        String scheme = Uri.parse("inputStream:///android_asset/" + uid).toString();
        if (scheme.startsWith("inputStream:///android_asset/")) {
            AssetManager am = activity.getResources().getAssets();
            String filePath = scheme.replace("inputStream:///android_asset/", "");
            try {
                InputStream inputStream = am.open(filePath);
                FileOutputStream outputStream = new FileOutputStream(cacheFile);
                // Copies in 1024-byte chunks and writes only the b bytes each read returned, so
                // the last partial chunk is not padded.
                byte[] bytes = new byte[1024];
                int b = 0;
                while ((b = inputStream.read(bytes)) != -1) {
                    outputStream.write(bytes, 0, b);
                }
                outputStream.flush();
                inputStream.close();
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
                cacheFile.delete();
                return null;
            }
        }
        return cacheFile;
    }

    /**
     * Returns at once, because playKeySound only queues the sound on the executor.
     */
    @Override
    public void playKey(final Context context, final PianoKey pianoKey, final MidiNote midiNote) throws YueGanException {
        playKeySound(context, midiNote);
    }

    /**
     * Takes the AudioTrackPool singleton on first use, then queues the playback so the caller's
     * thread never waits for audio.
     */
    private void playKeySound(final Context context, final MidiNote midiNote) {
        if (pianoSoundController == null) {
            pianoSoundController = AudioTrackPool.getInstance(context);
        }

        executor.execute(new Runnable() {

            @Override
            public void run() {
                //没有可用音轨时直接跳过
                PianoAudioTrack audioTrack = pianoSoundController.createTrack();
                if (audioTrack != null) {
                    try {
                        // Velocity is capped at 100 and scaled by 2/127. Velocity 64 gives
                        // 64/127*2 ≈ 1.01, and any velocity from 100 to 127 gives 100/127*2 ≈
                        // 1.57.
                        float volume = midiNote.getVelocity() > 100 ? 100 : midiNote.getVelocity();
                        volume = volume / 127.0f * 2;
                        PianoSourceLoader loader = PianoSourceLoader.getInstance();
                        if (loader.getMp3Bytes() != null) {
                            // Sample bytes are looked up by MIDI note number in the loader's map.
                            // A note with no entry shows a snackbar and plays nothing, and if the
                            // loader has no map yet the note is skipped silently.
                            byte[] mp3Bytes = (byte[]) loader.getMp3Bytes().get(midiNote.getNoteNumber());
                            if (mp3Bytes != null) {
                                // The third argument is the note's end time, its start time plus
                                // its duration.
                                audioTrack.playPcm(mp3Bytes, volume, midiNote.getStartTime() + midiNote.getDuration());
                            } else {
                                com.jess.arms.utils.ArmsUtils.snackbarText("此音符未解析");
                            }
                        }
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

}
