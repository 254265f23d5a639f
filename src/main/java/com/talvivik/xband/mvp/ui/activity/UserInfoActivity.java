/*
 * Shows the signed-in user's profile and lets the user edit nickname, signature, sex and avatar,
 * and bind WeChat, Weibo and phone accounts. Dagger injects the presenter. initData wires the
 * click handlers and, only when logged in, asks the presenter for the profile and binding data,
 * which come back through showUser and showAuthList. Edits are collected in dialogs and forwarded
 * to the presenter only when the value changed. Child activities are started for result with
 * request codes 0xA0 (image pick), 0xA2 (crop), 3000 (Weibo auth) and 4000 (password change), and
 * all of them are handled in onActivityResult.
 */
package com.talvivik.xband.mvp.ui.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.http.imageloader.glide.ImageConfigImpl;
import com.sina.weibo.sdk.auth.AccessTokenKeeper;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.torvalio.yin.yinimageview.CircleImageView;
import com.talvivik.xband.R;
import com.talvivik.xband.component.DaggerUserInfoComponent;
import com.talvivik.xband.di.UserInfoModule;
import com.talvivik.xband.app.constant.PlatformEnum;
import com.talvivik.xband.app.constant.SexEnum;
import com.talvivik.xband.app.utils.AvatarTransformation;
import com.talvivik.xband.app.utils.FileDownloader;
import com.talvivik.xband.app.utils.LogUtil;
import com.talvivik.xband.app.utils.AppPreferences;
import com.talvivik.xband.app.utils.UiUtils;
import com.talvivik.xband.app.utils.WXUtil;
import com.talvivik.xband.mvp.contract.AccountBindingContract;
import com.talvivik.xband.mvp.model.entity.GetAuthListBean;
import com.talvivik.xband.mvp.model.entity.GetUserBean;
import com.talvivik.xband.mvp.presenter.UserInfoPresenter;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class UserInfoActivity extends BaseActivity<UserInfoPresenter> implements View.OnClickListener,
        AccountBindingContract.AccountBindingView {
    @BindView(R.id.image_avator)
    CircleImageView circleImageViewAvator;
    @BindView(R.id.tv_user_nick_name)
    TextView tvUserNickName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_person_sign)
    TextView tvPersonSign;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_invitationCode)
    TextView tvInvitationCode;

    @BindView(R.id.tv_wexin)
    TextView tvWeiXin;
    @BindView(R.id.tv_weibo)
    TextView tvWeiBo;
    @BindView(R.id.tv_update_password)
    TextView tvResetPassword;

    /**
     * Set only in showUser. Until the profile loads it holds the int default 0, and the sex dialog
     * compares against that value.
     */
    private int userSex;//更新后的用户性别

    /**
     * Created lazily by showLoading and reused after that. It stays null until the first wait
     * dialog is shown.
     */
    private ProgressDialog progressDialog;

    /**
     * Taken from the app component in setupActivityComponent rather than injected, so
     * showBindResult can use it once that method has run.
     */
    private ImageLoader imageLoader;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerUserInfoComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .userInfoModule(new UserInfoModule(this))
                .build()
                .inject(this);

        imageLoader = appComponent.imageLoader();
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_user_info;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        circleImageViewAvator.setOnClickListener(this);
        tvPhone.setOnClickListener(this);
        tvUserNickName.setOnClickListener(this);
        tvPersonSign.setOnClickListener(this);
        tvSex.setOnClickListener(this);
        tvResetPassword.setOnClickListener(this);
        // loadUserInfo and loadWeiboBinding run only for a logged-in user; otherwise the labels
        // keep their layout text. The WeChat and Weibo listeners are attached in either case.
        if (AppPreferences.isLogin(getApplicationContext())) {
            mPresenter.loadUserInfo();
            mPresenter.loadWeiboBinding();
        }
        tvWeiXin.setOnClickListener(this);
        tvWeiBo.setOnClickListener(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Clears a wait dialog left open by the WeChat or Weibo taps when the user comes back from
        // another screen or app. It then calls loadWeiboBinding again so a binding made meanwhile
        // is shown.
        hideLoading();
        if (AppPreferences.isLogin(getApplicationContext()))
            mPresenter.loadWeiboBinding();
    }

    @Override
    public void showLoading() {
        // The dialog is built once through UiUtils.showWaitDialog. Later calls only re-show it
        // when it is hidden, so repeated calls do not stack dialogs.
        if (progressDialog == null)
            progressDialog = UiUtils.showWaitDialog(this);
        else if (!progressDialog.isShowing())
            progressDialog.show();
    }

    @Override
    public void hideLoading() {
        // Dismisses only a dialog that exists and is showing, so calling this before any
        // showLoading does nothing.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        UiUtils.showToast(getApplicationContext(), message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        com.jess.arms.utils.ArmsUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public void onClick(View v) {
        // Each tapped view maps to one action; ids with no case are ignored.
        switch (v.getId()) {
            case R.id.image_avator://头像
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");//选择图片
                // The picked image comes back to onActivityResult under 0xA0, and from there it
                // goes to the presenter for cropping.
                startActivityForResult(intent, 0xA0);
                break;
            case R.id.tv_user_nick_name:
                LinearLayout editAreaView = (LinearLayout) getLayoutInflater().
                        inflate(R.layout.view_dialog_edit_text, null);
                final EditText editText = (EditText) editAreaView.findViewById(R.id.edit_text);
                // The dialog starts with the current nickname. Saving calls updateNickName only
                // when the text differs from the label.
                editText.setText(tvUserNickName.getText());
                UiUtils.showAlertDialog(this,
                        null,
                        "修改昵称",
                        editAreaView,
                        "保存",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String newNickName = editText.getText().toString();
                                if (!newNickName.equals(tvUserNickName.getText())) {
                                    mPresenter
                                            .updateNickName(newNickName);
                                }
                            }
                        },
                        "取消",
                        null,
                        true);
                break;
            case R.id.tv_person_sign://个性签名
                LinearLayout personSignLayout = (LinearLayout) getLayoutInflater().
                        inflate(R.layout.view_dialog_edit_text, null);
                final EditText editTextPersonSign = (EditText) personSignLayout.findViewById(R.id.edit_text);
                // When no signature is set, the label holds the placeholder written by showUser,
                // so the dialog starts with that text. Saving calls updatePersonSign only when the
                // text changed.
                editTextPersonSign.setText(tvPersonSign.getText());
                UiUtils.showAlertDialog(this,
                        null,
                        "修改个性签名",
                        personSignLayout,
                        "保存",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                String newPersonSign = editTextPersonSign.getText().toString();
                                if (!newPersonSign.equals(tvPersonSign.getText())) {
                                    mPresenter.
                                            updatePersonSign(newPersonSign);
                                    LogUtil.logInfo("newPersonSign = " + newPersonSign);
                                }
                            }
                        },
                        "取消",
                        null,
                        true);
                break;
            case R.id.tv_sex:
                final RadioGroup radioGroup = (RadioGroup) getLayoutInflater().
                        inflate(R.layout.sex_radio_view, null);
                // Any stored value other than MALE preselects the female button, which matches how
                // showUser labels it.
                if (userSex == SexEnum.MALE.getValue()) {
                    radioGroup.check(R.id.radio_male);
                } else {
                    radioGroup.check(R.id.radio_female);
                }
                UiUtils.showAlertDialog(this,
                        null,
                        null,
                        radioGroup,
                        "确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Stays -1 if neither button is checked. updateUserSex is sent
                                // only when the choice differs from the loaded userSex.
                                int newUserSex = -1;
                                switch (radioGroup.getCheckedRadioButtonId()) {
                                    case R.id.radio_male:
                                        newUserSex = SexEnum.MALE.getValue();
                                        break;
                                    case R.id.radio_female:
                                        newUserSex = SexEnum.FEMALE.getValue();
                                        break;
                                }
                                if (newUserSex != userSex)
                                    mPresenter.
                                            updateUserSex(newUserSex);
                            }
                        },
                        "取消",
                        null,
                        true);
                break;
            case R.id.tv_update_password:
                UiUtils.showAlertDialog(this,
                        "提示",
                        "确定要修改密码吗？",
                        null, "确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Confirming opens UpdateUserPasswordActivity under request code
                                // 4000. A RESULT_OK from it finishes this activity.
                                Intent updatePasswordIntent = new Intent(getApplicationContext(),
                                        UpdateUserPasswordActivity.class);
                                startActivityForResult2(updatePasswordIntent, 4000);
                            }
                        },
                        "取消",
                        null,
                        true);
                break;
            case R.id.tv_wexin:
                showLoading();
                // The static WXUtil.fromFlag is set to Bind before the auth request is sent. If
                // sendAuthRequest returns false, a toast is shown and the wait dialog is dismissed
                // here; otherwise the dialog stays up and onRestart hides it when the user
                // returns.
                WXUtil.fromFlag = WXUtil.FromFlag.Bind;
                if (!WXUtil.sendAuthRequest()) {
                    showMessage("微信授权失败，可能是未安装微信客户端");
                    if (progressDialog != null)
                        progressDialog.dismiss();
                }
                break;
            case R.id.tv_weibo:
                showLoading();
                // A saved token whose session is still valid binds at once, passing its refresh
                // token to bindWeibo. Otherwise WeiboAuthActivity starts under 3000, and the token
                // is read again in onActivityResult.
                Oauth2AccessToken token = AccessTokenKeeper.readAccessToken(getApplicationContext());
                if (token.isSessionValid()) {
                    String uid = token.getRefreshToken();
                    mPresenter.bindWeibo(uid);
                } else {
                    Intent weiBoIntent = new Intent(getApplicationContext(), WeiboAuthActivity.class);
                    startActivityForResult2(weiBoIntent, 3000);
                }
                break;
            case R.id.tv_phone:
                // Phone binding opens BindUserPhoneActivity without waiting for a result.
                Intent Intent = new Intent(getApplicationContext(), BindUserPhoneActivity.class);
                launchActivity(Intent);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 0xA0 has no break. For example, a pick with RESULT_OK passes this check, falls into
            // the 0xA2 block, passes the second check, and the requestCode test sends its Uri to
            // cropAvatar. A cancelled pick returns at the first check.
            case 0xA0://选择图片
                if (resultCode != RESULT_OK) {
                    return;
                }
            case 0xA2://裁剪图片
                if (resultCode != RESULT_OK) {
                    return;
                }
                if (requestCode == 0xA0) {
                    Uri selectedUri = data.getData();
                    mPresenter.cropAvatar(selectedUri);
                } else {
                    // A crop result carries the image as a Bitmap under the "data" extra, and
                    // FileDownloader.saveAvatar writes it to a file. An IOException becomes a
                    // toast and leaves file null, so uploadAvatar runs only after a successful
                    // save.
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        Bitmap bm = extras.getParcelable("data");
                        File file = null;
                        try {
                            file = FileDownloader.saveAvatar(getApplicationContext(), bm);
                        } catch (IOException e) {
                            showMessage("保存图片失败 : " + e.getMessage());
                            e.printStackTrace();
                        }
                        if (file != null)
                            mPresenter.uploadAvatar(file);
                    }
                }
                break;
            case 3000://新浪微博授权相关
                // After WeiboAuthActivity returns OK, the stored token is read again and its
                // refresh token goes to bindWeibo. This is the same value the direct path in
                // onClick uses.
                if (resultCode == RESULT_OK) {
                    //处理微博返回给业务页面传过来的认证数据
                    Oauth2AccessToken latestToken = AccessTokenKeeper.readAccessToken(getApplicationContext());
                    String weiBoToken = latestToken.getRefreshToken();
                    mPresenter.bindWeibo(weiBoToken);
                }
                break;
            case 4000://修改密码成功
                if (resultCode == RESULT_OK) {
                    killMyself();
                }
                break;
        }

    }

    @Override
    public void startActivityForResult2(Intent intent, int requestCode) {
        // Exposes startActivityForResult through the view contract; results still arrive in this
        // activity's onActivityResult.
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void showBindResult(String avatarUrl) {
        // A null or empty URL leaves the current image. Otherwise the avatar is loaded into
        // circleImageViewAvator with AvatarTransformation, showing a default placeholder while
        // loading and an error image on failure.
        if (!TextUtils.isEmpty(avatarUrl))
            imageLoader.loadImage(getApplicationContext(), ImageConfigImpl
                    .builder()
                    .url(avatarUrl)
                    .transformation(new AvatarTransformation(getApplicationContext()))
                    .placeholder(R.drawable.svg_default_avator)
                    .errorPic(R.drawable.svg_error_cover)
                    .imageView(circleImageViewAvator)
                    .build());
    }

    @Override
    public void showUser(GetUserBean bean) {
        // The avatar reuses showBindResult. An empty user name shows a notice instead, and an
        // empty signature shows placeholder text.
        showBindResult(bean.getHeadPortrait());
        tvUserNickName.setText(bean.getNickName());
        if (TextUtils.isEmpty(bean.getUserName()))
            tvUserName.setText("未绑定手机，用户名为空");
        else
            tvUserName.setText(bean.getUserName());
        String personSign = bean.getPersonSign();
        if (TextUtils.isEmpty(personSign))
            personSign = "这个用户很懒，还没有设置签名";
        tvPersonSign.setText(personSign);
        // The field is updated first, and the local String of the same name then holds the label.
        // Any value other than MALE is shown with the FEMALE title.
        userSex = bean.getUserSex();
        String userSex = (this.userSex == SexEnum.MALE.getValue()) ?
                SexEnum.MALE.getTitle() :
                SexEnum.FEMALE.getTitle();
        tvSex.setText(userSex);
        tvInvitationCode.setText(bean.getInvitationCode());
    }

    @Override
    public void showAuthList(List<GetAuthListBean> list) {
        // Every label is first reset to the bind prompt. Each entry whose platform type is WeChat,
        // Weibo or phone then overwrites its label and makes it unclickable, so a tap no longer
        // starts binding; entries of other types are ignored. A null or empty list only resets the
        // prompts.
        if (list != null && list.size() > 0) {
            tvWeiBo.setText("点击绑定");
            tvWeiXin.setText("点击绑定");
            tvPhone.setText("点击绑定");
            for (GetAuthListBean bean : list) {
                String text = "已绑定 : " + bean.getNickName();
                if (bean.getPlatformType() == PlatformEnum.WEI_XIN.getValue()) {
                    tvWeiXin.setText(text);
                    tvWeiXin.setClickable(false);
                } else if (bean.getPlatformType() == PlatformEnum.WEI_BO.getValue()) {
                    tvWeiBo.setText(text);
                    tvWeiBo.setClickable(false);
                } else if (bean.getPlatformType() == PlatformEnum.PHONE.getValue()) {
                    // Phone entries show the bare nickname, while WeChat and Weibo entries get the
                    // bound prefix.
                    tvPhone.setText(bean.getNickName());
                    tvPhone.setClickable(false);
                }
            }
        } else {
            tvWeiBo.setText("点击绑定");
            tvWeiXin.setText("点击绑定");
            tvPhone.setText("点击绑定");
        }
    }

}
