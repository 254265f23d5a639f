/*
 * Assigns eleven view fields of PianoPlayingActivity from views under a root view and nulls them
 * again in unbind. The ids, field names and view types are the same as in the solo play binding:
 * the waterfall, touch bar and bar info views, five checkable control-panel buttons, countdown and
 * song-name text, and a background FrameLayout. Utils.findRequiredViewAsType stops construction
 * with an error naming the field when an id is missing or its view has another type. unbind clears
 * the fields once and throws on any later call.
 */
package com.talvivik.xband.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CheckableImageButton;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvivik.xband.R;
import com.talvivik.xband.mvp.ui.view.BarInfoSurfaceView;
import com.talvivik.xband.mvp.ui.view.PianoTouchBar;
import com.talvivik.xband.mvp.ui.view.PianoWaterFallSurfaceView;

public class PianoPlayingActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity only until unbind; afterwards null marks the binding as spent.
   */
  private PianoPlayingActivity activity;

  @UiThread
  public PianoPlayingActivity_ViewBinding(PianoPlayingActivity activity, View view) {
    this.activity = activity;

    activity.pianoWaterFallSurfaceView = Utils.findRequiredViewAsType(view, R.id.piano_surface_view, "field 'pianoWaterFallSurfaceView'", PianoWaterFallSurfaceView.class);
    activity.pianoTouchBar = Utils.findRequiredViewAsType(view, R.id.piano_touch_bar, "field 'pianoTouchBar'", PianoTouchBar.class);
    activity.barInfoSurfaceView = Utils.findRequiredViewAsType(view, R.id.bar_info_surface_view, "field 'barInfoSurfaceView'", BarInfoSurfaceView.class);
    // These five ids must resolve to CheckableImageButton, or construction fails with the quoted
    // field name.
    activity.controlPanelReplay = Utils.findRequiredViewAsType(view, R.id.control_panel_replay, "field 'controlPanelReplay'", CheckableImageButton.class);
    activity.controlPanelLrc = Utils.findRequiredViewAsType(view, R.id.control_panel_lrc, "field 'controlPanelLrc'", CheckableImageButton.class);
    activity.controlPanelSetting = Utils.findRequiredViewAsType(view, R.id.control_panel_setting, "field 'controlPanelSetting'", CheckableImageButton.class);
    activity.controlPanelPlay = Utils.findRequiredViewAsType(view, R.id.control_panel_play, "field 'controlPanelPlay'", CheckableImageButton.class);
    activity.controlPanelPianoAutoPlay = Utils.findRequiredViewAsType(view, R.id.control_panel_piano_auto_play, "field 'controlPanelPianoAutoPlay'", CheckableImageButton.class);
    activity.tvCountdown = Utils.findRequiredViewAsType(view, R.id.tv_countdown, "field 'tvCountdown'", TextView.class);
    activity.pianoBackgroundLayout = Utils.findRequiredViewAsType(view, R.id.piano_background_layout, "field 'pianoBackgroundLayout'", FrameLayout.class);
    activity.tvSongName = Utils.findRequiredViewAsType(view, R.id.tv_song_name, "field 'tvSongName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PianoPlayingActivity activity = this.activity;
    // A repeated unbind throws here because the first call already set the reference to null.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    // Clears the same eleven fields the constructor set, leaving the activity holding no bound
    // views.
    activity.pianoWaterFallSurfaceView = null;
    activity.pianoTouchBar = null;
    activity.barInfoSurfaceView = null;
    activity.controlPanelReplay = null;
    activity.controlPanelLrc = null;
    activity.controlPanelSetting = null;
    activity.controlPanelPlay = null;
    activity.controlPanelPianoAutoPlay = null;
    activity.tvCountdown = null;
    activity.pianoBackgroundLayout = null;
    activity.tvSongName = null;
  }
}
