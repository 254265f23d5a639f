/*
 * Binds UserInfoActivity's annotated view fields. The constructor looks up each id under the
 * source view and assigns it, cast to the field's type, through Utils.findRequiredViewAsType,
 * which fails with the quoted field name when a view is missing or has the wrong type. unbind
 * drops the held target and nulls every bound field.
 */
package com.talvivik.xband.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvalio.yin.yinimageview.CircleImageView;
import com.talvivik.xband.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity target;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target, View source) {
    this.target = target;

    target.circleImageViewAvator = Utils.findRequiredViewAsType(source, R.id.image_avator, "field 'circleImageViewAvator'", CircleImageView.class);
    target.tvUserNickName = Utils.findRequiredViewAsType(source, R.id.tv_user_nick_name, "field 'tvUserNickName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvPersonSign = Utils.findRequiredViewAsType(source, R.id.tv_person_sign, "field 'tvPersonSign'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvInvitationCode = Utils.findRequiredViewAsType(source, R.id.tv_invitationCode, "field 'tvInvitationCode'", TextView.class);
    target.tvWeiXin = Utils.findRequiredViewAsType(source, R.id.tv_wexin, "field 'tvWeiXin'", TextView.class);
    target.tvWeiBo = Utils.findRequiredViewAsType(source, R.id.tv_weibo, "field 'tvWeiBo'", TextView.class);
    target.tvResetPassword = Utils.findRequiredViewAsType(source, R.id.tv_update_password, "field 'tvResetPassword'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoActivity target = this.target;
    // A second unbind finds the target already null and throws, so each binding can be cleared
    // only once. The target reference is dropped before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.circleImageViewAvator = null;
    target.tvUserNickName = null;
    target.tvPhone = null;
    target.tvUserName = null;
    target.tvPersonSign = null;
    target.tvSex = null;
    target.tvInvitationCode = null;
    target.tvWeiXin = null;
    target.tvWeiBo = null;
    target.tvResetPassword = null;
  }
}
