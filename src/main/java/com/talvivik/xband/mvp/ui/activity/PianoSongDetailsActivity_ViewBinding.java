/*
 * Connects PianoSongDetailsActivity's view fields to the views of its layout and later clears them
 * again, using Butter Knife's Unbinder contract. The constructor searches source by id and assigns
 * fourteen fields. unbind sets all of them back to null and may run only once.
 */
package com.talvivik.xband.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CheckableImageButton;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvivik.xband.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class PianoSongDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind. Null afterwards is what marks the bindings as cleared.
   */
  private PianoSongDetailsActivity target;

  /**
   * source is the view tree to search. The quoted field names appear only in the exception that a
   * failed lookup throws.
   */
  @UiThread
  public PianoSongDetailsActivity_ViewBinding(PianoSongDetailsActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type. The
    // layout and the field types must stay in step.
    target.imageViewCover = Utils.findRequiredViewAsType(source, R.id.image_cover, "field 'imageViewCover'", ImageView.class);
    target.textViewName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'textViewName'", TextView.class);
    target.textViewAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'textViewAuthor'", TextView.class);
    target.textViewLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'textViewLevel'", TextView.class);
    target.textViewBrowse = Utils.findRequiredViewAsType(source, R.id.tv_browse, "field 'textViewBrowse'", TextView.class);
    target.btnPlayingMode = Utils.findRequiredViewAsType(source, R.id.btn_playing_mode, "field 'btnPlayingMode'", Button.class);
    target.btnWaterFallMode = Utils.findRequiredViewAsType(source, R.id.btn_water_fall_mode, "field 'btnWaterFallMode'", Button.class);
    target.btnShare = Utils.findRequiredViewAsType(source, R.id.btn_share, "field 'btnShare'", Button.class);
    // btnDownload and btnCollection are CheckableImageButtons, not Buttons, so a change to either
    // in the layout needs a matching field type change.
    target.btnDownload = Utils.findRequiredViewAsType(source, R.id.btn_download, "field 'btnDownload'", CheckableImageButton.class);
    target.btnCollection = Utils.findRequiredViewAsType(source, R.id.btn_collection, "field 'btnCollection'", CheckableImageButton.class);
    target.imageViewIsVip = Utils.findRequiredViewAsType(source, R.id.image_is_vip, "field 'imageViewIsVip'", ImageView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    // The indicator's id does not follow the field name, so renaming one does not rename the
    // other.
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.secondary_classification_view_pager_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewGroupRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'viewGroupRoot'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy is taken so the field can be cleared first; the views are then nulled through
    // the copy.
    PianoSongDetailsActivity target = this.target;
    // unbind may only run once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references keeps the activity from holding views after unbinding.
    target.imageViewCover = null;
    target.textViewName = null;
    target.textViewAuthor = null;
    target.textViewLevel = null;
    target.textViewBrowse = null;
    target.btnPlayingMode = null;
    target.btnWaterFallMode = null;
    target.btnShare = null;
    target.btnDownload = null;
    target.btnCollection = null;
    target.imageViewIsVip = null;
    target.viewPager = null;
    target.magicIndicator = null;
    target.viewGroupRoot = null;
  }
}
