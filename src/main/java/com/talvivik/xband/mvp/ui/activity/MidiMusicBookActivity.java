/*
 * Shows a downloaded piano MIDI score as sheet music with an optional on-screen keyboard, and
 * plays it. initData resolves the song uid from the intent to a stored file path, parses it,
 * builds options from saved preferences and hands them to applyPlaybackOptions.
 * applyPlaybackOptions is also the path that settings changes take: it replaces the player and
 * rebinds the score view and keyboard to it. Buttons control the current player, and the print
 * button requests storage permission before saving the score as an image; the permission answer is
 * routed back through onRequestPermissionsResult.
 */
package com.talvivik.xband.mvp.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.jess.arms.base.BaseActivity;
import com.torvalio.yin.yinandroidutils.PermissionHelper;
import com.talvivik.xband.R;
import com.talvivik.xband.app.bean.dbBean.DBMidiDownloadHistoryBean;
import com.talvivik.xband.app.constant.MidiInstrumentEnum;
import com.talvivik.xband.app.utils.AppPreferences;
import com.talvivik.xband.app.utils.UiUtils;
import com.talvivik.xband.component.MidiMusicBookComponent;
import com.talvivik.xband.di.MidiMusicBookModule;
import com.talvivik.xband.greendao.DBMidiDownloadHistoryBeanDao;
import com.talvivik.xband.greendao.DaoSessionHolder;
import com.talvivik.xband.mvp.contract.MidiMusicBookContract;
import com.talvivik.xband.mvp.presenter.MidiMusicBookPresenter;
import com.talvivik.xband.mvp.ui.view.MidiOptionsDialog;

import java.io.File;

import yin.source.com.midimusicbook.exception.MidiFileException;
import yin.source.com.midimusicbook.midi.baseBean.MidiFile;
import yin.source.com.midimusicbook.midi.baseBean.MidiOptions;
import yin.source.com.midimusicbook.midi.musicBook.MidiPlayer;
import yin.source.com.midimusicbook.midi.musicBook.MusicBook;
import yin.source.com.midimusicbook.midi.musicBook.Piano;

public class MidiMusicBookActivity extends BaseActivity<MidiMusicBookPresenter> implements View.OnClickListener, MidiMusicBookContract.View {

    @BindView(R.id.btn_replay)
    Button btnReplay;
    @BindView(R.id.btn_pause)
    Button btnPause;
    @BindView(R.id.btn_play)
    Button btnPlay;
    @BindView(R.id.music_book)
    MusicBook musicBook;
    @BindView(R.id.piano)
    Piano piano;
    @BindView(R.id.btn_print)
    Button btnPrint;
    @BindView(R.id.btn_setting)
    Button btnSetting;

    /**
     * Replaced by every applyPlaybackOptions call and null until the first one; each button
     * handler checks it because initData can return before creating it.
     */
    private MidiPlayer midiPlayer;
    private MidiFile midiFile;
    /**
     * Kept in a field so onRequestPermissionsResult can forward the system's answer to the helper
     * that made the request.
     */
    private PermissionHelper permissionHelper;
    /**
     * Stays null when initData returns early, which makes the settings button do nothing.
     */
    private MidiOptions midiOptions;

    @Override
    public void setupActivityComponent(@NonNull com.jess.arms.di.component.AppComponent appComponent) {
        MidiMusicBookComponent.builder()
                .initialize(appComponent)
                .module(new MidiMusicBookModule(this))
                .build()
                .inject(this);
    }

    /**
     * Listeners are attached before any validation, so the buttons respond even when loading
     * fails; their null checks then make them do nothing.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        btnReplay.setOnClickListener(this);
        btnPlay.setOnClickListener(this);
        btnPause.setOnClickListener(this);
        btnSetting.setOnClickListener(this);
        btnPrint.setOnClickListener(this);

        String songUid = getIntent().getStringExtra("extraSongUidKey");

        // A missing or empty uid only shows a toast and leaves the activity open with nothing
        // loaded; only a parse error below finishes it.
        if (TextUtils.isEmpty(songUid)) {
            showMessage("songUid 为空");
            return;
        }
        // Looks up the download record for this uid limited to the piano instrument; greenDAO's
        // unique() returns null for no match and throws if more than one row matches.
        DBMidiDownloadHistoryBean dbBean =
                DaoSessionHolder.getDaoSession().getMidiDownloadHistoryBeanDao().queryBuilder().where(DBMidiDownloadHistoryBeanDao.Properties.songUidProperty.eq(songUid), DBMidiDownloadHistoryBeanDao.Properties.instrumentTypeProperty.eq(MidiInstrumentEnum.PIANO.getValue())).build().unique();
        if (dbBean == null) {
            showMessage("曲谱文件不存在");
            return;
        }
        // The record can outlive its file, so existence is checked before parsing.
        File midiFileFromPath = new File(dbBean.getDownloadPath());
        if (!midiFileFromPath.exists()) {
            showMessage("曲谱文件不存在");
            return;
        }
        String songName = getIntent().getStringExtra("extraSongNameKey");

        // The song name from the intent is passed to MidiFile alongside the file, and a parse
        // failure shows a toast and finishes the activity.
        try {
            midiFile = new MidiFile(midiFileFromPath, songName);
        } catch (MidiFileException e) {
            e.printStackTrace();
            showMessage("midi 文件解析出错");
            killMyself();
            return;
        }

        // Options start from the parsed file, then end sound is forced on and three display
        // settings are taken from stored preferences.
        midiOptions = new MidiOptions(midiFile);
        midiOptions.endSoundEnabled = true;
        midiOptions.showBarNumbers = AppPreferences.isShowMeasures(getApplicationContext());
        midiOptions.noteNameMode = AppPreferences.getNoteLetterMode(getApplicationContext());
        midiOptions.showPiano = AppPreferences.isShowPiano(getApplicationContext());
        applyPlaybackOptions(midiOptions);
    }

    /**
     * Rebuilds playback from the given options. It runs at load time and again whenever the
     * settings dialog is confirmed.
     */
    private void applyPlaybackOptions(MidiOptions midiOptions) {
        // 应用配置
        if (!midiOptions.showPiano) {
            piano.setVisibility(View.GONE);
        } else {
            piano.setVisibility(View.VISIBLE);
        }
        // The old player is stopped before being dropped, so a settings change never leaves the
        // previous playback running alongside the new one.
        if (midiPlayer != null) {
            midiPlayer.stop();
        }
        // The score view, the keyboard and the player itself all receive the same new player and
        // options; refresh comes last, after every part has them.
        midiPlayer = new MidiPlayer(getApplicationContext());
        musicBook.setMidiFile(midiFile, midiOptions);
        musicBook.setPlayer(midiPlayer);
        piano.setMidiFile(midiFile, midiOptions, midiPlayer);
        piano.setShadeColors(midiOptions.shadeColor, midiOptions.secondShadeColor);
        midiPlayer.setMidiFile(midiFile, midiOptions);
        musicBook.refresh();
    }


    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_midi_music_book;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(@NonNull String message) {
        com.jess.arms.utils.Preconditions.checkNotNull(message);
        UiUtils.showToast(getApplicationContext(), message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        com.jess.arms.utils.Preconditions.checkNotNull(intent);
        com.jess.arms.utils.ArmsUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();

    }


    /**
     * Play, pause and replay act on the current player and do nothing while it is null; replay
     * calls stop before play.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_replay:
                if (midiPlayer != null) {
                    midiPlayer.stop();
                    midiPlayer.play();
                }
                break;
            case R.id.btn_pause:
                if (midiPlayer != null) {
                    midiPlayer.pause();
                }
                break;
            case R.id.btn_play:
                if (midiPlayer != null) {
                    midiPlayer.play();
                }
                break;
            case R.id.btn_setting:
                // Without options there is no loaded song to configure, so the dialog is not
                // shown.
                if (midiOptions == null) {
                    break;
                }
                MidiOptionsDialog midiOptionsDialog = MidiOptionsDialog.newInstance(getApplicationContext(), midiOptions);
                midiOptionsDialog.show(getSupportFragmentManager(), MidiOptionsDialog.class.getSimpleName());
                // The callback is attached right after show and receives the confirmed options,
                // which rebuild the player and so stop any current playback.
                midiOptionsDialog.setOptionsCallback(new MidiOptionsDialog.OptionsCallback() {
                    @Override
                    public void onOptionsConfirmed(MidiOptions options) {
                        applyPlaybackOptions(options);
                    }
                });
                break;
            case R.id.btn_print:
                // A confirm dialog comes first; only its positive button creates the permission
                // helper and starts the request, and the negative label gets no listener.
                UiUtils.showAlertDialog(MidiMusicBookActivity.this,
                        "提示",
                        "将五线谱保存为图片到相册",
                        null,
                        "好的",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                permissionHelper = new PermissionHelper(MidiMusicBookActivity.this,
                                        new PermissionHelper.PermissionCallback() {
                                            @Override
                                            public void onPermissionGranted(String permission) {
                                                // The score is saved only after permission is
                                                // granted; success and failure each report through a
                                                // toast, and failure includes the message it was
                                                // given.
                                                musicBook.saveAsImage(new MusicBook.SaveImageCallback() {
                                                    @Override
                                                    public void onSuccess() {
                                                        showMessage("曲谱保存图片成功");
                                                    }

                                                    @Override
                                                    public void onFailure(String message) {
                                                        showMessage("保存失败 : " + message);
                                                    }
                                                });
                                            }

                                            @Override
                                            public void onPermissionDenied(String permission) {
                                                showMessage("无写入SD卡权限");
                                            }

                                            @Override
                                            public void onPermissionDeniedForever(String permission) {
                                                showMessage("无写入SD卡权限，请到系统设置中手动打开");
                                            }
                                        });
                                permissionHelper.requestPermission();
                            }
                        },
                        "取消",
                        null,
                        false);
                break;
            default:
                break;
        }
    }

    /**
     * Stops playback whenever the activity leaves the foreground; resuming does not restart it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (midiPlayer != null) {
            midiPlayer.stop();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards only once a print request has created a helper; before that the result is
        // ignored.
        if (permissionHelper != null) {
            permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
