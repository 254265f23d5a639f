/*
 * Wires DrumPlayingActivity to its layout by finding twelve views by id in a source view and
 * writing each one into a field of that activity. The constructor does all the lookups at once, so
 * every field is filled before any activity code uses it. unbind nulls all twelve fields and drops
 * the activity reference, so the views are no longer held through this object; it may be called
 * only once.
 */
package com.talvivik.xband.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvivik.xband.R;
import com.talvivik.xband.mvp.ui.view.BarInfoSurfaceView;
import com.talvivik.xband.mvp.ui.view.ControlCenterView;
import com.talvivik.xband.mvp.ui.view.DrumIntroductionView;
import com.talvivik.xband.mvp.ui.view.DrumSurfaceView;
import com.talvivik.xband.mvp.ui.view.DrumWaterFallSurfaceView;

public class DrumPlayingActivity_ViewBinding implements Unbinder {
  private DrumPlayingActivity target;

  @UiThread
  public DrumPlayingActivity_ViewBinding(DrumPlayingActivity target, View source) {
    // The activity reference is kept so unbind can later reach the same fields.
    this.target = target;

    // Each lookup throws at once if its id is absent or the view is of another class, so a layout
    // missing any of these views fails during binding rather than later.
    target.frameLayoutDrumBackground = Utils.findRequiredViewAsType(source, R.id.frame_drum_background, "field 'frameLayoutDrumBackground'", FrameLayout.class);
    target.drumSurfaceView = Utils.findRequiredViewAsType(source, R.id.drum_surface_view, "field 'drumSurfaceView'", DrumSurfaceView.class);
    target.linearBottom = Utils.findRequiredViewAsType(source, R.id.drum_button_list_layout, "field 'linearBottom'", LinearLayout.class);
    // The waterfall surface view and its mode container below use separate ids.
    target.drumWaterFallSurfaceView = Utils.findRequiredViewAsType(source, R.id.drum_water_surface_view, "field 'drumWaterFallSurfaceView'", DrumWaterFallSurfaceView.class);
    // Typed only as ViewGroup, so the layout may use any container class for this id.
    target.waterFallModeLayout = Utils.findRequiredViewAsType(source, R.id.water_fall_mode_layout, "field 'waterFallModeLayout'", ViewGroup.class);
    target.controlCenter = Utils.findRequiredViewAsType(source, R.id.control_center, "field 'controlCenter'", ControlCenterView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", RelativeLayout.class);
    target.barInfoSurfaceView = Utils.findRequiredViewAsType(source, R.id.bar_info_surface_view, "field 'barInfoSurfaceView'", BarInfoSurfaceView.class);
    target.textViewSongName = Utils.findRequiredViewAsType(source, R.id.tv_song_name, "field 'textViewSongName'", TextView.class);
    target.drumIntroductionView = Utils.findRequiredViewAsType(source, R.id.drum_introduction_view, "field 'drumIntroductionView'", DrumIntroductionView.class);
    target.buttonDrumIntroduction = Utils.findRequiredViewAsType(source, R.id.btn_drum_introduction, "field 'buttonDrumIntroduction'", Button.class);
    // The countdown text view is the last of the twelve required views.
    target.tvCountdown = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'tvCountdown'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DrumPlayingActivity target = this.target;
    // A second unbind finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so this object no longer refers to the activity even
    // while the clearing runs.
    this.target = null;

    // Every field set in the constructor is nulled here, releasing the views this activity was
    // holding.
    target.frameLayoutDrumBackground = null;
    target.drumSurfaceView = null;
    target.linearBottom = null;
    target.drumWaterFallSurfaceView = null;
    target.waterFallModeLayout = null;
    target.controlCenter = null;
    target.rootLayout = null;
    target.barInfoSurfaceView = null;
    target.textViewSongName = null;
    target.drumIntroductionView = null;
    target.buttonDrumIntroduction = null;
    target.tvCountdown = null;
  }
}
