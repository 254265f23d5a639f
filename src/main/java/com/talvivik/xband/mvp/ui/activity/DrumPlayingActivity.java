/*
 * Runs a drum play-along screen for one downloaded song. initData looks up the drum MIDI record
 * and accompaniment records for the song id in the Intent, then waits until DrumSurfaceView
 * reports its background drawn, so pad views and bottom buttons can be sized to the scaled bitmap.
 * That callback starts MidiLoadTask, which parses the score off the main thread; onNotesLoaded
 * then builds the DrumNoteRenderer and registers its listener. A four-second countdown and the
 * control center both go through togglePlayback, which keeps the renderer and the presenter's
 * accompaniment in step. Pad hits, automatic play and difficulty all end in mPresenter.seekTo with
 * a drum sign.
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
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.jess.arms.base.BaseActivity;
import com.talvivik.xband.R;
import com.talvivik.xband.app.DrumNoteRenderer;
import com.talvivik.xband.app.NoteMatcher;
import com.talvivik.xband.app.OnRefreshListener;
import com.talvivik.xband.app.bean.DrumPart;
import com.talvivik.xband.app.bean.Song;
import com.talvivik.xband.app.bean.dbBean.DBAccompanyDownloadHistoryBean;
import com.talvivik.xband.app.bean.dbBean.DBMidiDownloadHistoryBean;
import com.talvivik.xband.app.constant.DifficultyEnum;
import com.talvivik.xband.app.constant.FootBordStatusEnum;
import com.talvivik.xband.app.constant.MidiInstrumentEnum;
import com.talvivik.xband.app.midi.BarIndicating;
import com.talvivik.xband.app.midi.BarInfo;
import com.talvivik.xband.app.midi.FootBoardWaterFallIndicating;
import com.talvivik.xband.app.midi.MidiFile;
import com.talvivik.xband.app.midi.MidiNote;
import com.talvivik.xband.app.midi.NoteStatus;
import com.talvivik.xband.app.midi.TimeSignature;
import com.talvivik.xband.app.midi.WaterFallBase;
import com.talvivik.xband.app.utils.LogUtil;
import com.talvivik.xband.app.utils.UiUtils;
import com.talvivik.xband.component.DrumComponentBuilder;
import com.talvivik.xband.di.DrumPlayingModule;
import com.talvivik.xband.greendao.DBAccompanyDownloadHistoryBeanDao;
import com.talvivik.xband.greendao.DBMidiDownloadHistoryBeanDao;
import com.talvivik.xband.greendao.DaoSession;
import com.talvivik.xband.greendao.DaoSessionHolder;
import com.talvivik.xband.mvp.contract.AccompanyContract;
import com.talvivik.xband.mvp.presenter.DrumPlayingPresenter;
import com.talvivik.xband.mvp.ui.adapter.DownloadHistoryAdapter;
import com.talvivik.xband.mvp.ui.view.BarInfoSurfaceView;
import com.talvivik.xband.mvp.ui.view.ControlCenterButton;
import com.talvivik.xband.mvp.ui.view.ControlCenterView;
import com.talvivik.xband.mvp.ui.view.DrumAnimationView;
import com.talvivik.xband.mvp.ui.view.DrumIntroductionView;
import com.talvivik.xband.mvp.ui.view.DrumPartButton;
import com.talvivik.xband.mvp.ui.view.DrumSurfaceView;
import com.talvivik.xband.mvp.ui.view.DrumWaterFallSurfaceView;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * description ：架子鼓弹奏
 */

public class DrumPlayingActivity extends BaseActivity<DrumPlayingPresenter> implements AccompanyContract.View2, View.OnClickListener {
	
	@BindView(R.id.root_layout)
	RelativeLayout rootLayout;
	
	/**
	 * 鼓点动画视图的容器
	 */
	@BindView(R.id.frame_drum_background)
	FrameLayout frameLayoutDrumBackground;
	
	/**
	 * 计时器数字
	 */
	@BindView(R.id.tv_countdown)
	TextView tvCountdown;
	
	/**
	 * 架子鼓背景
	 */
	@BindView(R.id.drum_surface_view)
	DrumSurfaceView drumSurfaceView;
	
	/**
	 * 水滴下落模式的布局
	 */
	@BindView(R.id.water_fall_mode_layout)
	ViewGroup waterFallModeLayout;
	
	/**
	 * 水滴
	 */
	@BindView(R.id.drum_water_surface_view)
	DrumWaterFallSurfaceView drumWaterFallSurfaceView;
	
	/**
	 * 小节线视图
	 */
	@BindView(R.id.bar_info_surface_view)
	BarInfoSurfaceView barInfoSurfaceView;
	
	/**
	 * 控制中心视图
	 */
	@BindView(R.id.control_center)
	ControlCenterView controlCenter;
	
	/**
	 * 底部鼓点按钮的列表
	 */
	@BindView(R.id.drum_button_list_layout)
	LinearLayout linearBottom;
	
	/**
	 * 歌曲的名称
	 */
	@BindView(R.id.tv_song_name)
	TextView textViewSongName;
	
	/**
	 * 鼓的教学视图
	 */
	@BindView(R.id.drum_introduction_view)
	DrumIntroductionView drumIntroductionView;
	
	/**
	 * 教学按钮
	 */
	@BindView(R.id.btn_drum_introduction)
	Button buttonDrumIntroduction;
	
	/**
	 * Written by MidiLoadTask on its worker thread; read later on the main thread for the time
	 * signature in onNotesLoaded and createBarLines.
	 */
	private MidiFile midiScore;
	
	/**
	 * 架子鼓动画及音频播放的指挥者
	 */
	private DrumNoteRenderer drumPlayer;
	
	/**
	 * 歌曲相关的信息
	 */
	private Song song;
	
	/**
	 * 是否打开了下落水珠模式
	 */
	private boolean waterFallMode;
	
	/**
	 * 暂停时保存的播放进度
	 */
	private int playbackPosition;
	
	/**
	 * 人声伴奏的开关
	 */
	private SwitchCompat switchPeopleVoice;
	
	/**
	 * 保存所有鼓点动画的引用
	 */
	private List<DrumAnimationView> drumPartViews;
	
	/**
	 * 保存所有的鼓点
	 */
	private List<DrumPart> drumParts;
	
	/**
	 * 方便加载进度条的显示与隐藏
	 */
	private ProgressDialog progressDialog;
	/**
	 * Cancelled in recycle. cancel(false) lets a running parse finish but prevents onPostExecute,
	 * so no renderer is built after the screen stops.
	 */
	private MidiLoadTask midiLoadTask;
	
	/**
	 * 对应于伴奏，也包含人声伴奏
	 */
	private List<DBAccompanyDownloadHistoryBean> accompanyHistoryList;
	
	/**
	 * 保存所有的底部的鼓点button
	 */
	private List<DrumPartButton> drumButtons;
	
	/**
	 * 操作伴奏的对话框
	 */
	private AlertDialog controlCenterDialog;
	
	/**
	 * 用户选择的难度
	 */
	private DifficultyEnum difficulty;
	
	/**
	 * Created inside startCountdown and cancelled in onDestroy, so its onFinish cannot call
	 * togglePlayback on a destroyed screen.
	 */
	private CountDownTimer countDownTimer;
	
	/**
	 * Builds the dependency component with a module holding this view and injects this activity,
	 * which supplies mPresenter used by every later method.
	 */
	@Override
	public void setupActivityComponent(com.jess.arms.di.component.AppComponent appComponent) {
		DrumComponentBuilder.builder().appComponent(appComponent).drumPlayingModule(new DrumPlayingModule(this)).build().inject(this);
	}
	
	/**
	 * The window flags are set before the layout id is returned, so the screen is fullscreen and
	 * kept awake for the whole session.
	 */
	@Override
	public int initView(Bundle savedInstanceState) {
		// 设置全屏:
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// 保持屏幕常亮：
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		return R.layout.activity_drum_playing;
	}
	
	@Override
	public void initData(Bundle savedInstanceState) {
		// Any of the early returns below leaves song, drumParts and the draw listener unset, so
		// the screen shows only the toast and never starts loading or playback.
		String songUid = getIntent().getStringExtra("extraSongUidKey");
		if (TextUtils.isEmpty(songUid)) {
			showMessage("songUid 为空");
			return;
		}
		
		DaoSession daoSession = DaoSessionHolder.getDaoSession();
		DBMidiDownloadHistoryBeanDao midiDownloadDao = daoSession.getMidiDownloadHistoryBeanDao();
		DBAccompanyDownloadHistoryBeanDao accompanyDao = daoSession.getAccompanyDownloadHistoryBeanDao();
		
		// The record must match both the song id and the drum instrument value, so a MIDI file
		// downloaded for another instrument of the same song is not used here.
		DBMidiDownloadHistoryBean midiHistoryBean = midiDownloadDao.queryBuilder()
				.where(DBMidiDownloadHistoryBeanDao.Properties.songUidProperty.eq(songUid),
						DBMidiDownloadHistoryBeanDao.Properties.instrumentTypeProperty.eq(MidiInstrumentEnum.DRUM.getValue()))
				.build().unique();
		
		// This local list shadows the field of the same name. The field is filled later, in the
		// background-draw callback, from song.
		List<DBAccompanyDownloadHistoryBean> accompanyHistoryList = accompanyDao.queryBuilder()
				.where(DBAccompanyDownloadHistoryBeanDao.Properties.songUid.eq(songUid))
				.list();
		
		if (midiHistoryBean == null) {
			showMessage("曲谱文件不存在");
			return;
		}
		
		File midiFile = new File(midiHistoryBean.getDownloadPath());
		if (!midiFile.exists()) {
			showMessage("曲谱文件不存在");
			return;
		}
		
		String songName = getIntent().getStringExtra("extraSongNameKey");
		// The last two constructor arguments are null; loadNotes parses a fingering file only when
		// getMidiFingeringFile returns non-null.
		this.song = new Song(songName, midiFile, accompanyHistoryList, null, null);
		
		// 显示歌曲的名字到屏幕上：
		textViewSongName.setText(songName);
		
		// The countdown starts before the notes exist. If parsing is not done after four seconds,
		// togglePlayback returns early because drumPlayer is still null.
		startCountdown();
		
		this.drumParts = mPresenter.buildDrumParts(this);
		
		// 当背景图片刚好完成绘制后，进行回调，内部进行鼓点动画与背景图片的组合：
		drumSurfaceView.setOnBackgroundDrawFinishListener(new DrumSurfaceView.OnBackgroundDrawFinishListener() {
			@Override
			public void onBackgroundDrawFinish() {
				// 组合，得到新的视图：
				// 先得到组合信息：
				float backgroundBitmapScaleRate = drumSurfaceView.getBackgroundBitmapScaleRate();
				// Pad views are sized to the background as drawn. For example, a 1000x600 bitmap
				// at scale rate 1.5 gives newWidth 1500 and newHeight 900.
				int newWidth = (int) (drumSurfaceView.getBackgroundBitmap().getWidth() * backgroundBitmapScaleRate);
				int newHeight = (int) (drumSurfaceView.getBackgroundBitmap().getHeight() * backgroundBitmapScaleRate);
				// 将获取的组合信息交由presenter处理 处理鼓点动画区域与背景视的组合：
				drumPartViews = mPresenter.wrapPartViews(DrumPlayingActivity.this, drumParts, newWidth, newHeight, backgroundBitmapScaleRate);
				addDrumPartViews(drumPartViews);
				
				// 将鼓点动画图传递给教学视图进行显示：
				drumIntroductionView.setDrumPartImageViewList(drumPartViews);
				
				// 将鼓点动画的“信息”传递给底部鼓点按钮，进行显示,以及之后的动画：
				drumButtons = mPresenter.createPartButtons(DrumPlayingActivity.this, drumParts);
				// Bottom buttons are always created, but they are attached and shown only in
				// waterfall mode. flashButtons checks the same flag before animating them.
				waterFallMode = getIntent().getBooleanExtra("extraWaterFallMode", false);
				if (waterFallMode == true) {
					addDrumButtons(drumButtons);
					waterFallModeLayout.setVisibility(View.VISIBLE);
				}
				
				// 抓取准备上呈的伴奏
				DrumPlayingActivity.this.accompanyHistoryList = song.getAllAccompanyDownloadHistoryBeanList();
				// Accompaniment is prepared before MIDI parsing starts, so both can already be
				// ready when the countdown ends.
				mPresenter.prepareAccompany(accompanyHistoryList);
				midiLoadTask = new MidiLoadTask();
				midiLoadTask.execute(song);
				
				// 根据用户所选择的难度，来显示哪些btn可以点击，哪些配合底层坠落的音符处理即可：
				applyDifficulty();
				
				// Runs last, after the buttons and difficulty are in place, because the dialog
				// reads song's accompaniment lists.
				setupControlCenter();
			}
		});
		
		buttonDrumIntroduction.setOnClickListener(this);
	}
	
	/**
	 * Builds the timer inside a main-thread subscription, so the CountDownTimer is created on the
	 * main looper and its onTick and onFinish can update views directly.
	 */
	private void startCountdown() {
		Observable.just(1)
				.subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
				.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(new Consumer<Integer>() {
					@Override
					public void accept(Integer integer) throws Exception {
						startTimer(integer);
					}
					
					private void startTimer(Integer integer) throws Exception {
						// 开启4秒计时器：
						countDownTimer = new CountDownTimer(4000, 1000) {
							@Override
							public void onTick(long millisUntilFinished) {
								// Integer division turns remaining milliseconds into whole
								// seconds. For example, 2950 ms shows "2".
								tvCountdown.setText(String.valueOf(millisUntilFinished / 1000));
							}
							
							@Override
							public void onFinish() {
								tvCountdown.setVisibility(View.GONE);
								if (controlCenter != null) {
									// The central button is checked before togglePlayback so the
									// control center shows the playing state even if the renderer
									// is not yet built.
									controlCenter.getBtnCentral().setChecked(true);
								}
								togglePlayback();
							}
						};
						
						countDownTimer.start();
					}
				});
	}
	
	/**
	 * The "difficulty" extra defaults to -1. If fromValue returns null for it, difficulty stays
	 * null, no buttons are restyled, and NOTE_TOUCH auto-plays nothing unless auto play is on.
	 */
	private void applyDifficulty() {
		Intent intent = getIntent();
		
		// 判断用户所选择的难度：
		int difficultyValue = intent.getIntExtra("difficulty", -1);
		difficulty = DifficultyEnum.fromValue(difficultyValue);
		
		if (difficulty == null) {
			return;
		}
		
		if (difficulty == DifficultyEnum.EASY) {
			// 如果用户选择的是“简单”模式：除标记为37、38、36、49的鼓点外，其余鼓点自动演奏
			applyEasyDifficulty();
		} else if (difficulty == DifficultyEnum.COMMON) {
			// 如果用户选择的是“普通”模式：标记为46、42的鼓点自动演奏
			applyCommonDifficulty();
		}
	}
	
	/**
	 * Gives the auto-play background to every button whose sign is not 36, 37, 38 or 49.
	 * NOTE_TOUCH auto-plays the same set when difficulty is EASY and auto play is off.
	 */
	private void applyEasyDifficulty() {
		if (drumButtons == null) {
			return;
		}
		
		for (DrumPartButton button : drumButtons) {
			int drumPartSign = button.getDrumPart().getSign();
			if (drumPartSign == 37 ||
					drumPartSign == 38 ||
					drumPartSign == 36 ||
					drumPartSign == 49) {
				continue;
			} else {
				// 如果当前鼓点不为如上的几个，将按钮设置为自动演奏的样式：
				button.setBackgroundResource(R.drawable.shape_square_with_corners_for_drum_button_auto_play);
				continue;
			}
		}
	}
	
	/**
	 * Only signs 46 and 42 get the auto-play style here, matching the signs NOTE_TOUCH plays for
	 * COMMON. Other buttons keep their default background.
	 */
	private void applyCommonDifficulty() {
		if (drumButtons == null) {
			return;
		}
		
		for (DrumPartButton button : drumButtons) {
			int drumPartSign = button.getDrumPart().getSign();
			if (drumPartSign == 46) {
				// 立即处理下一轮循环：
				button.setBackgroundResource(R.drawable.shape_square_with_corners_for_drum_button_auto_play);
				continue;
			} else {
				// 标记为42的鼓点也设置为自动演奏的样式：
				if (drumPartSign == 42) {
					button.setBackgroundResource(R.drawable.shape_square_with_corners_for_drum_button_auto_play);
				}
				continue;
			}
		}
	}
	
	/**
	 * Creates the dialog once here. The BOTTOM case recreates it only if the field is null.
	 */
	private void setupControlCenter() {
		createControlCenterDialog();
		
		// 为控制中心添加点击监听：
		controlCenter.setOnControlCenterClickListener(new ControlCenterView.OnControlCenterClickListener() {
			@Override
			public void onButtonClick(ControlCenterButton button) {
				switch (button.getControlCenterButtonEnum()) {
					case TOP:
						// 打开或关闭自动演奏：
						if (isAutoPlayOn()) {
							UiUtils.showToast(getApplicationContext(), "已开启自动演奏");
						} else {
							UiUtils.showToast(getApplicationContext(), "已关闭自动演奏");
						}
						break;
					case RIGHT:
						// 打开或关闭伴奏
						if (isAccompanimentOn()) {
							// Both this toggle and the volume bar call mPresenter.setSpeed, so whichever
							// ran last sets the value.
							mPresenter.setSpeed(1.0f);
							UiUtils.showToast(getApplicationContext(), "开启伴奏");
						} else {
							mPresenter.setSpeed(0.0f);
							UiUtils.showToast(getApplicationContext(), "关闭伴奏");
						}
						break;
					case CENTRAL:
						// 开始或暂停击鼓
						togglePlayback();
						break;
					case LEFT:
						// 重来
						restartPlayback();
						break;
					case BOTTOM:
						// 弹出控制中心对话框，尚未创建时先创建
						if (controlCenterDialog == null) {
							createControlCenterDialog();
						}
						controlCenterDialog.show();
						break;
				}
			}
		});
	}
	
	/**
	 * Records the current tick into playbackPosition before seeking to zero. The loading dialog
	 * stays up until the presenter reports that the accompaniment has moved to position 0.
	 */
	private void restartPlayback() {
		if (drumPlayer == null) {
			return;
		}
		// 需要保存原来的播放位置：
		playbackPosition = drumPlayer.getCurrentTick();
		// 回到起点：
		drumPlayer.seekProgress(0, 1000, null);
		
		mPresenter.pause();
		
		// 将伴奏的进度也调整到起点：
		showLoading();
		mPresenter.adjustAudioProgress(0, new OnRefreshListener() {
			@Override
			public void onRefresh() {
				hideLoading();
			}
		});
	}
	
	/**
	 * Each call inflates a fresh dialog view and replaces switchPeopleVoice and
	 * controlCenterDialog.
	 */
	private void createControlCenterDialog() {
		// 对整个控制中心对话框的初始化：
		View view = getLayoutInflater().inflate(R.layout.control_center_dialog_view, null);
		controlCenterDialog = new AlertDialog
				.Builder(this)
				.setView(view)
				.setPositiveButton("确定", null)
				.create();
		
		// 对整个伴奏展示控件「内部」的具体各个组件的初始化：
		
		// 找到对话框中的recycleview，完成一个适配器
		final RecyclerView recyclerView = view.findViewById(R.id.recycle_control_center);
		// 找到对话框中所添加的人声伴奏的按钮，完成点击回调
		switchPeopleVoice = view.findViewById(R.id.switch_people_voice_accompany);
		// 找到人声伴奏的整个layout，是否将其显现
		final ViewGroup peopleVoiceLayout = view.findViewById(R.id.people_voice_accompany_layout);
		// The vocal accompaniment gets its own switch. The list below holds only the other
		// accompaniments, so the two controls do not overlap.
		final DBAccompanyDownloadHistoryBean peopleVoiceAccompany = song.getPeopleVoiceAccompany();
		
		if (peopleVoiceAccompany == null) {
			// 如果没有人声伴奏，不显示人声伴奏按钮
			peopleVoiceLayout.setVisibility(View.GONE);
			// 开关置为关闭且不可点击
			switchPeopleVoice.setChecked(false);
			// With no vocal track, the switch is forced off and made unclickable, and no change
			// listener is attached.
			switchPeopleVoice.setClickable(false);
		} else {
			// 显示人声伴奏
			peopleVoiceLayout.setVisibility(View.VISIBLE);
			
			switchPeopleVoice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				// checked = true : 人声伴奏全音量
				// checked = false: 人声伴奏 零音量
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					float volume = isChecked ? 1.0f : 0.0f;
					mPresenter.setAccompanyVolume(volume, peopleVoiceAccompany.getAccompanyUid());
				}
			});
		}
		// 伴奏总音量的滑动条
		final SeekBar volumeBar = view.findViewById(R.id.seek_bar_accompany_volume);
		if (volumeBar != null) {
			volumeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					// Maps the bar position to 0..1. For example, progress 50 with max 100 gives
					// 0.5.
					mPresenter.setSpeed((float) progress / seekBar.getMax());
				}
				
				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
					
				}
				
				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
					
				}
			});
		}
		
		// 往适配器的适配模型中添加可用的伴奏，不含有人声伴奏
		final List<DBAccompanyDownloadHistoryBean> otherAccompany =
				song.getOtherAccompany();
		// 往适配器的适配视图中插入伴奏文件
		DownloadHistoryAdapter accompanyAdapter = new DownloadHistoryAdapter(this, otherAccompany);
		// 对适配器的使用：setLayoutManager,
		if (recyclerView != null) {
			recyclerView.setLayoutManager(new LinearLayoutManager(this));
			recyclerView.setAdapter(accompanyAdapter);
		}
		
		// 设置点击其中的某一个子项来开启或关闭伴奏
		accompanyAdapter.setItemCheckedListener(new DownloadHistoryAdapter.OnItemCheckedListener() {
			@Override
			public void onItemChecked(int position, CompoundButton view, boolean isChecked) {
				// The position indexes otherAccompany, the same list given to the adapter, so it
				// selects the track shown in that row.
				DBAccompanyDownloadHistoryBean selectedAccompany = otherAccompany.get(position);
				if (isChecked == true) {
					// 开启当前伴奏
					mPresenter.setAccompanyVolume(1.0f, selectedAccompany.getAccompanyUid());
				} else {
					// 关闭当前伴奏
					mPresenter.setAccompanyVolume(0.0f, selectedAccompany.getAccompanyUid());
				}
			}
		});
	}
	
	/**
	 * Only works after onNotesLoaded has built drumPlayer. When pausing, it saves the tick so the
	 * next resume can tell whether the position moved while paused.
	 */
	private void togglePlayback() {
		if (drumPlayer == null) {
			return;
		}
		
		if (drumPlayer.isRunning()) {
			// 暂停：
			mPresenter.pause();
			drumPlayer.pausePlayback();
			// 保存暂停时的进度：
			playbackPosition = drumPlayer.getCurrentTick();
		} else {
			// 播放：判断暂停之后进度是否有调整
			int elapsedTimeMs = drumPlayer.getElapsedSeconds();
			// For a negative value the drums start alone. mPresenter.play is then called from the
			// ACCOMPANIMENT_START status once the player is running.
			if (elapsedTimeMs >= 0) {
				// 如果没有伴奏
				if (accompanyHistoryList == null) {
					// The field is null until the background-draw callback assigns it, so in that
					// case the drums play without the accompaniment calls.
					drumPlayer.play();
				} else {
					// 如果有伴奏
					if (playbackPosition == drumPlayer.getCurrentTick()) {
						// 如果进度没有变化
						mPresenter.play();
						drumPlayer.play();
					} else {
						// 进度有变化：先将伴奏调整到当前进度，再一起播放
						showLoading();
						// Both players start only in the callback, after the accompaniment has
						// been moved to the drums' elapsed time, so they begin together.
						mPresenter.adjustAudioProgress(elapsedTimeMs, new OnRefreshListener() {
							@Override
							public void onRefresh() {
								hideLoading();
								mPresenter.play();
								drumPlayer.play();
							}
						});
					}
				}
			} else {
				drumPlayer.play();
			}
		}
	}
	
	@Override
	public void showLoading() {
		// Each call stores a new dialog, and hideLoading dismisses only the one stored last.
		progressDialog = UiUtils.showWaitDialog(this);
	}
	
	@Override
	public void hideLoading() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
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
	 * Buttons are attached to the bottom row only in waterfall mode. Each listener captures its
	 * own button, so a press always refers to the button that was touched.
	 */
	private void addDrumButtons(final List<DrumPartButton> drumButtons) {
		if (drumButtons != null) {
			for (final DrumPartButton drumButton : drumButtons) {
				drumButton.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						// handleTouch receives every event, not just ACTION_DOWN, so the button
						// can react to both press and release.
						drumButton.handleTouch(v, event);
						
						// 按下时，且未开启自动演奏：
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							if (drumPartViews != null) {
								// 根据点击的drumButton选择动画
								if (!isAutoPlayOn()) {
									for (DrumAnimationView drumPartView : drumPartViews) {
										// Pads are matched to the button by DrumPart reference, so
										// both lists must come from the same drumParts list, which
										// they do through the presenter.
										if (drumPartView.getDrumPart() == drumButton.getDrumPart()) {
											// 播放动画：
											drumPartView.playAnimation();
											// 播放该鼓点的声音：
											mPresenter.seekTo(drumPartView.getDrumPart().getSign());
										}
									}
								}
							}
						}
						// Returning true consumes the whole gesture, so later move and up events
						// keep coming to this listener.
						return true;
					}
				});
				linearBottom.addView(drumButton);
			}
		}
	}
	
	/**
	 * A manual hit plays the pad animation and its sound only when auto play is off, so user taps
	 * do not double notes the renderer already plays.
	 */
	private void addDrumPartViews(final List<DrumAnimationView> drumPartViews) {
		if (drumPartViews != null) {
			for (final DrumAnimationView partView : drumPartViews) {
				partView.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							// 只有当没有开启自动击鼓的情况下才有效果！
							if (!isAutoPlayOn()) {
								partView.playAnimation();
								mPresenter.seekTo(partView.getDrumPart().getSign());
							}
						}
						return true;
					}
				});
				// 添加到鼓点动画的容器中：
				frameLayoutDrumBackground.addView(partView);
			}
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Stops the presenter's accompaniment whenever the screen loses focus.
		mPresenter.stop();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// The screen finishes on every onStop, so leaving it ends the session instead of allowing
		// a later resume.
		recycle();
		finish();
	}
	
	/**
	 * 释放播放器及各鼓点视图
	 */
	private void recycle() {
		if (midiLoadTask != null) {
			midiLoadTask.cancel(false);
		}
		if (drumPlayer != null) {
			drumPlayer.release();
			drumPlayer = null;
		}
		if (drumSurfaceView != null) {
			drumSurfaceView = null;
		}
		if (drumPartViews != null) {
			for (DrumAnimationView drumPartView : drumPartViews) {
				drumPartView.recycle();
			}
			drumPartViews = null;
		}
		if (drumButtons != null) {
			for (DrumPartButton drumButton : drumButtons) {
				drumButton.recycle();
			}
			drumButtons = null;
		}
	}
	
	@Override
	protected void onDestroy() {
		recycle();
		// 取消倒计时
		if (countDownTimer != null) {
			// Cancelling here stops a countdown still running when the screen is destroyed.
			countDownTimer.cancel();
		}
		super.onDestroy();
	}
	
	/**
	 * Must be called right after drumPlayer is assigned. The renderer's callbacks reach the views
	 * through post, runOnUiThread or a main-thread Observable, because views may only be changed
	 * on the main thread.
	 */
	private void setupPlayerListener() {
		drumPlayer.addListener(new WaterFallBase.WaterFallListener() {
			@Override
			public void onNotesBuilt() {
				// 音符构建完成后的回调：
				if (waterFallMode) {
					// The waterfall view gets the renderer only once the notes are built and only
					// in waterfall mode. The bar view always gets it, after its bar lines exist.
					drumWaterFallSurfaceView.setWaterFallController(drumPlayer);
				}
				// 对BarLine的初始化：
				createBarLines();
				barInfoSurfaceView.setWaterFallController(drumPlayer);
			}
			
			@Override
			public void onTickScrolled(int tick, int position) {
			
			}
			
			@Override
			public void onNoteStatus(List<MidiNote> notes, BarInfo bar, NoteMatcher noteMatcher, NoteStatus status) {
				switch (status) {
					case NOTE_TOUCH:
						// Every touched note is marked played, whichever branch runs. Auto play
						// sounds every note; otherwise EASY sounds all signs except 36, 37, 38 and
						// 49, COMMON sounds 42 and 46, and any other difficulty sounds nothing.
						for (MidiNote note : notes) {
							int sign = note.getNoteNumber();
							if (isAutoPlayOn()) {
								// 自动演奏：播放声音并显示动画
								mPresenter.seekTo(sign);
								flashPartViews(note);
								flashButtons(note);
							} else {
								// 未开启自动演奏时，根据用户选择的难度自动演奏部分鼓点
								if (difficulty != null) {
									if (difficulty == DifficultyEnum.EASY) {
										if (sign != 37 &&
												sign != 38 &&
												sign != 36 &&
												sign != 49) {
											mPresenter.seekTo(sign);
											flashButtons(note);
											flashPartViews(note);
										}
									} else if (difficulty == DifficultyEnum.COMMON) {
										if (sign == 42 || sign == 46) {
											mPresenter.seekTo(sign);
											flashButtons(note);
											flashPartViews(note);
										}
									}
								}
							}
							note.setPlayed(true);
						}
						break;
					case MIDI_FINISH:
						// The callback may not run on the main thread, so the dialog is built
						// after observeOn moves the work there.
						Observable.just(1)
								.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
								.subscribe(new Consumer<Integer>() {
									@Override
									public void accept(Integer integer) throws Exception {
										// 再来一次？
										UiUtils.showAlertDialog(DrumPlayingActivity.this,
												null,
												"再来一次？",
												null,
												"好的",
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(DialogInterface dialog, int which) {
														// Restarting rewinds both players. The central
														// button is then checked and togglePlayback resumes
														// playing from the start.
														restartPlayback();
														controlCenter.getBtnCentral().setChecked(true);
														togglePlayback();
													}
												},
												"退出",
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(DialogInterface dialog, int which) {
														killMyself();
													}
												}, false);
									}
								});
						break;
					case ACCOMPANIMENT_START:
						// 如果正在播放，且存在伴奏
						if (drumPlayer.isRunning()) {
							if (accompanyHistoryList != null && accompanyHistoryList.size() > 0) {
								// Divides the elapsed value by 1000 for the log line only. The
								// play call itself takes no position.
								double elapsedTime = drumPlayer.getElapsedSeconds() / 1000D;
								LogUtil.logInfo("ACCOMPANIMENT_START seek " + elapsedTime);
								mPresenter.play();
							}
							
						}
						break;
					default:
						break;
				}
				
			}
			
			@Override
			public void onPlayingChanged(final boolean playing) {
				if (controlCenter != null) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Keeps the central button in sync when the renderer starts or stops
							// by itself.
							controlCenter.getBtnCentral().setChecked(playing);
						}
					});
				}
			}
			
			@Override
			public void onFootBoardStatus(FootBoardWaterFallIndicating footBarIndicating, FootBordStatusEnum status) {
			
			}
		});
	}
	
	/**
	 * 根据音符找到对应的底部按钮，并进行动画显示
	 */
	private void flashButtons(final MidiNote note) {
		// Does nothing outside waterfall mode, where the buttons are never attached to the layout.
		// The animation is posted to run on the main thread.
		if (waterFallMode) {
			for (final DrumPartButton drumButton : drumButtons) {
				if (drumButton.matches(note)) {
					// 找到对应的按钮，开启动画显示
					drumButton.post(new Runnable() {
						@Override
						public void run() {
							drumButton.playAnimation();
						}
					});
				}
			}
		}
	}
	
	/**
	 * 根据音符找到对应的鼓点动画，并进行动画显示
	 */
	private void flashPartViews(final MidiNote note) {
		// Assumes drumPartViews has been built. NOTE_TOUCH can only fire after the background
		// callback filled it and started the loading task.
		for (final DrumAnimationView partView : drumPartViews) {
			// 如果和对应的鼓点相匹配：
			if (partView.matches(note)) {
				partView.post(new Runnable() {
					@Override
					public void run() {
						partView.playAnimation();
					}
				});
			}
		}
	}
	
	/**
	 * Returns true when there is no control center, so notes would then be auto-played and manual
	 * taps ignored.
	 */
	private boolean isAutoPlayOn() {
		// 得到【自动演奏】的状态，没有控制中心时视为开启
		if (controlCenter != null) {
			return controlCenter.getBtnTop().isChecked();
		}
		return true;
	}
	
	private boolean isAccompanimentOn() {
		// 得到【伴奏】的状态，没有控制中心时视为开启
		if (controlCenter != null) {
			return controlCenter.getBtnRight().isChecked();
		}
		return true;
	}
	
	/**
	 * One marker is added per beat, and every numerator-th marker starts a bar. For 4/4 with
	 * pixelsPerTick 10 and a last note at y = -800: beatsCount = (4/4)/0.25 = 4 and totalBeats =
	 * 800/10 = 80. Marker 0 is the first beat of bar 1 at y = 0, and marker 4 is the first beat of
	 * bar 2 at y = -40.
	 */
	private void createBarLines() {
		// 在DrumNoteRender回调中初始化好所有的midiNote之后，
		TimeSignature timeSignature = midiScore.getTimeSignature();
		int numerator = timeSignature.getNumerator();
		int denominator = timeSignature.getDenominator();
		
		// 创建小节线：
		// 1. 首先得到每个bar的高度：
		double beatsCount = ((double) numerator / denominator) / 0.25;
		int pixelsPerTick = drumPlayer.getPixelsPerTick();
		// 2. 得到最后一个MidiNote的位置、小节数、总可容纳的小节数
		Point endPosition = drumPlayer.getLastNote().getLeftUpPoint();
		// 得到总小节数 yMax/一拍的高度【pixelsPerTick】/一个小节的拍数
		int totalBars = (int) (Math.abs(endPosition.y) / (beatsCount * pixelsPerTick));
		
		// 计算总拍数 & 每一个拍数的高度：
		int totalBeats = Math.abs(endPosition.y) / pixelsPerTick;
		
		// 3. 用于保存所有的小节线信息
		List<BarIndicating> indicators = new ArrayList<>();
		// Uses the current width of the bar view, so the markers span it as it is laid out when
		// the notes are built.
		final int surfaceViewWidth = barInfoSurfaceView.getWidth();
		for (int i = 0; i < totalBeats; i++) {
			boolean firstBeat = false;
			if (i % numerator == 0) {
				firstBeat = true;
			}
			// x,y
			Point point = new Point(0, 0 - pixelsPerTick * i);
			BarIndicating indicating =
					new BarIndicating(getApplicationContext(), i / numerator + 1,
							firstBeat, point, surfaceViewWidth);
			indicators.add(indicating);
		}
		// 4. 传给DrumPlayer
		drumPlayer.setExtraIndicators(indicators);
	}
	
	/**
	 * Parses on a worker thread and builds the renderer in onPostExecute on the main thread, where
	 * the surface view sizes can be read.
	 */
	private class MidiLoadTask extends AsyncTask<Song, Void, List<MidiNote>> {
		@Override
		protected List<MidiNote> doInBackground(Song... songs) {
			return loadNotes(songs);
		}
		
		@Override
		protected void onPostExecute(List<MidiNote> notes) {
			// 音符加载完成后，创建播放器：
			onNotesLoaded(notes);
		}
		
		private List<MidiNote> loadNotes(final Song... songs) {
			Song song = songs[0];
			midiScore = mPresenter.parseMidiFile(song.getMidiFile(), song.getShowName());
			
			File fingerFile = song.getMidiFingeringFile();
			MidiFile midiFingerScore = null;
			if (fingerFile != null) {
				midiFingerScore = mPresenter.parseMidiFile(fingerFile, "finger");
			}
			
			// The fingering score may be null. The presenter combines it with the main score into
			// the note list that drives the renderer.
			return mPresenter.applyFingering(midiScore, midiFingerScore);
		}
		
		private void onNotesLoaded(final List<MidiNote> notes) {
			// An empty or null note list leaves drumPlayer null, so togglePlayback and
			// restartPlayback keep returning early.
			if (notes == null || notes.isEmpty()) {
				return;
			}
			
			// Waterfall mode uses the waterfall view's size and the chosen difficulty. Otherwise
			// the renderer uses the drum background's size with DIFFICULT.
			if (waterFallMode) {
				drumPlayer = new DrumNoteRenderer(getApplicationContext(), notes, midiScore.getTimeSignature(),
						drumButtons, drumWaterFallSurfaceView.getWidth(), drumWaterFallSurfaceView.getHeight(), difficulty);
			} else {
				LogUtil.logInfo("drumSurfaceView.getWidth() = " + drumSurfaceView.getWidth() +
				"\n" +
				"drumSurfaceView.getHeight() = " + drumSurfaceView.getHeight());
				drumPlayer = new DrumNoteRenderer(getApplicationContext(), notes, midiScore.getTimeSignature(),
						drumButtons, drumSurfaceView.getWidth(), drumSurfaceView.getHeight(), DifficultyEnum.DIFFICULT);
			}
			
			setupPlayerListener();
		}
	}
	
	@Override
	public void onClick(View v) {
		// Only the introduction button registers this listener. A click makes the introduction
		// view visible.
		switch (v.getId()) {
			case R.id.btn_drum_introduction:
				drumIntroductionView.setVisibility(View.VISIBLE);
				break;
		}
		
	}
}
