/*
 * Assigns eight view fields of PianoGuideActivity by looking up ids under a given root view, and
 * clears them again in unbind. Each lookup goes through Utils.findRequiredViewAsType, so a missing
 * id or a view of another type stops the constructor with an error that names the field. The
 * activity reference is kept only so unbind can null the same eight fields. unbind works once per
 * binding and throws on a second call.
 */
package com.talvivik.xband.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvivik.xband.R;
import com.talvivik.xband.mvp.ui.view.BarInfoSurfaceView;
import com.talvivik.xband.mvp.ui.view.PianoTouchBar;
import com.talvivik.xband.mvp.ui.view.PianoWaterFallSurfaceView;

public class PianoGuideActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards is how a cleared binding is
   * recognised.
   */
  private PianoGuideActivity activity;

  @UiThread
  public PianoGuideActivity_ViewBinding(PianoGuideActivity activity, View view) {
    this.activity = activity;

    // The quoted string names the field in the error raised when the id is absent or the found
    // view is not a PianoWaterFallSurfaceView.
    activity.pianoWaterFallSurfaceView = Utils.findRequiredViewAsType(view, R.id.piano_surface_view, "field 'pianoWaterFallSurfaceView'", PianoWaterFallSurfaceView.class);
    activity.pianoTouchBar = Utils.findRequiredViewAsType(view, R.id.piano_touch_bar, "field 'pianoTouchBar'", PianoTouchBar.class);
    activity.barInfoSurfaceView = Utils.findRequiredViewAsType(view, R.id.bar_info_surface_view, "field 'barInfoSurfaceView'", BarInfoSurfaceView.class);
    activity.pianoBackgroundLayout = Utils.findRequiredViewAsType(view, R.id.piano_background_layout, "field 'pianoBackgroundLayout'", FrameLayout.class);
    activity.tvSongName = Utils.findRequiredViewAsType(view, R.id.tv_song_name, "field 'tvSongName'", TextView.class);
    activity.tvCountdown = Utils.findRequiredViewAsType(view, R.id.tv_countdown, "field 'tvCountdown'", TextView.class);
    activity.imageViewLeftHand = Utils.findRequiredViewAsType(view, R.id.image_left_hand, "field 'imageViewLeftHand'", ImageView.class);
    activity.imageViewRightHand = Utils.findRequiredViewAsType(view, R.id.image_right_hand, "field 'imageViewRightHand'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PianoGuideActivity activity = this.activity;
    // The first unbind nulls the stored reference, so any repeated call fails here instead of
    // touching the activity again.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    // After this block the activity holds no references to the bound views.
    activity.pianoWaterFallSurfaceView = null;
    activity.pianoTouchBar = null;
    activity.barInfoSurfaceView = null;
    activity.pianoBackgroundLayout = null;
    activity.tvSongName = null;
    activity.tvCountdown = null;
    activity.imageViewLeftHand = null;
    activity.imageViewRightHand = null;
  }
}
