/*
 * Shows the user's profile page (nickname, signature, avatar and collection count) along with rows
 * that open other screens. setupFragmentComponent injects the presenter and caches the app image
 * loader, and initData makes this fragment the click listener for every row. Each onResume first
 * sets the layout for the current login flag through onUploadFinished and then asks the presenter
 * to load the user. The results arrive through showUser and showUserDcff, and showUser keeps the
 * bean that the wish-list click reads later. Avatar changes run through onActivityResult: a picked
 * image goes to the presenter for cropping, and the cropped bitmap is saved to a file and
 * uploaded.
 */
package com.talvivik.xband.mvp.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jess.arms.http.imageloader.glide.ImageConfigImpl;
import com.torvalio.yin.yinimageview.CircleImageView;
import com.talvivik.xband.R;
import com.talvivik.xband.app.constant.IntToBooleanEnum;
import com.talvivik.xband.app.utils.AppPreferences;
import com.talvivik.xband.app.utils.AvatarTransformation;
import com.talvivik.xband.app.utils.FileDownloader;
import com.talvivik.xband.app.utils.UiUtils;
import com.talvivik.xband.di.component.DaggerAboutMeComponent;
import com.talvivik.xband.di.module.AboutMeModule;
import com.talvivik.xband.mvp.contract.UserInfoContract;
import com.talvivik.xband.mvp.model.entity.GetUserBean;
import com.talvivik.xband.mvp.model.entity.UserDCFFBean;
import com.talvivik.xband.mvp.model.entity.VipHistoryBean;
import com.talvivik.xband.mvp.presenter.AboutMePresenter;
import com.talvivik.xband.mvp.ui.activity.BrowseHistoryActivity;
import com.talvivik.xband.mvp.ui.activity.LoginActivity;
import com.talvivik.xband.mvp.ui.activity.MyCollectionListActivity;
import com.talvivik.xband.mvp.ui.activity.PurchasedSingleMidiListActivity;
import com.talvivik.xband.mvp.ui.activity.SettingActivity;
import com.talvivik.xband.mvp.ui.activity.UserInfoActivity;
import com.talvivik.xband.mvp.ui.activity.VipCenterActivity;
import com.talvivik.xband.mvp.ui.activity.WishListActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AboutMeFragment extends com.jess.arms.base.BaseFragment<AboutMePresenter> implements View.OnClickListener, UserInfoContract.UserInfoView {

    /**
     * Taken from the app component in setupFragmentComponent, so showUploadResult relies on that
     * setup having run first.
     */
    private com.jess.arms.http.imageloader.ImageLoader imageLoader;
    /**
     * Last user passed to showUser, and null until the first load. While it is null, the wish-list
     * click starts WishListActivity without the VIP extra.
     */
    private GetUserBean userBean;

    @BindView(R.id.image_avator)
    CircleImageView imageViewAvator;
    @BindView(R.id.tv_user_nick_name)
    TextView textViewUserNickName;
    @BindView(R.id.tv_person_sign)
    TextView textViewPersonSign;
    @BindView(R.id.browse_history)
    LinearLayout browseHistory;
    @BindView(R.id.user_info)
    LinearLayout userInfo;
    @BindView(R.id.vip_center)
    LinearLayout vipCenter;
    @BindView(R.id.wish)
    LinearLayout wishLayout;
    @BindView(R.id.setting)
    LinearLayout setting;
    @BindView(R.id.my_collection)
    LinearLayout myCollection;
    @BindView(R.id.my_single_midi)
    ViewGroup mySingleMidi;
    @BindView(R.id.tv_collection)
    TextView textViewCollection;

    @Override
    public void setupFragmentComponent(com.jess.arms.di.component.AppComponent appComponent) {
        // Builds the component with a module that holds this fragment as the view, then injects
        // this fragment.
        DaggerAboutMeComponent.builder()
                .appComponent(appComponent)
                .aboutMeModule(new AboutMeModule(this))
                .build()
                .inject(this);

        imageLoader = appComponent.imageLoader();
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The container is passed only for layout parameters; attachToRoot is false because the
        // fragment's host adds the returned view itself.
        return inflater.inflate(R.layout.fragment_about_me, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Bound views can be used here after initView. All rows share this fragment as listener,
        // and onClick tells them apart by view id.
        imageViewAvator.setOnClickListener(this);
        browseHistory.setOnClickListener(this);
        vipCenter.setOnClickListener(this);
        userInfo.setOnClickListener(this);
        setting.setOnClickListener(this);
        myCollection.setOnClickListener(this);

        wishLayout.setOnClickListener(this);
        mySingleMidi.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets visibility from the stored login flag before the user load, so the rows that need
        // an account match the login state even if no user arrives.
        onUploadFinished();
        mPresenter.loadUserInfo();//加载用户信息
    }

    @Override
    public void onUploadFinished() {
        // When logged out, hides the account-only rows, shows the login prompt and restores the
        // default avatar. When logged in, it only re-shows those rows and leaves the nickname text
        // and avatar for showUser to replace.
        if (!AppPreferences.isLogin(getContext())) {
            textViewUserNickName.setText("点击头像登录");
            userInfo.setVisibility(View.GONE);
            myCollection.setVisibility(View.GONE);
            textViewPersonSign.setVisibility(View.GONE);
            mySingleMidi.setVisibility(View.GONE);
            imageViewAvator.setImageResource(R.drawable.svg_default_avator);
        } else {
            userInfo.setVisibility(View.VISIBLE);
            myCollection.setVisibility(View.VISIBLE);
            textViewPersonSign.setVisibility(View.VISIBLE);
            mySingleMidi.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showMessage(@NonNull String message) {
        // Throws on a null message instead of passing it on to the toast helper.
        com.jess.arms.utils.Preconditions.checkNotNull(message);
        UiUtils.showToast(getContext(), message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        com.jess.arms.utils.Preconditions.checkNotNull(intent);
        com.jess.arms.utils.ArmsUtils.startActivity(intent);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void killMyself() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_avator:
                // The presenter decides whether the avatar tap leads to the profile or to login.
                mPresenter.openUserInfoOrLogin();
                break;
            case R.id.browse_history:
                launchActivity(new Intent(getContext(), BrowseHistoryActivity.class));
                break;
            case R.id.vip_center:
                launchActivity(new Intent(getContext(), VipCenterActivity.class));
                break;
            case R.id.user_info:
                launchActivity(new Intent(getContext(), UserInfoActivity.class));
                break;
            case R.id.setting:
                launchActivity(new Intent(getContext(), SettingActivity.class));
                break;
            case R.id.my_collection:
                launchActivity(new Intent(getContext(), MyCollectionListActivity.class));
                break;
            case R.id.wish:
                // A logged-out user gets a confirm dialog whose positive button opens
                // LoginActivity; the cancel button has no listener.
                if (!AppPreferences.isLogin(getContext())) {
                    UiUtils.showAlertDialog(getContext(), "提示", "需要先登录才能使用心愿单功能，现在去登陆吗？",
                            null, "是的", (dialog, which) -> {
                                Intent intent = new Intent(getContext(), LoginActivity.class);
                                launchActivity(intent);
                            }, "取消", null, true);
                } else {
                    Intent intent = new Intent(getContext(), WishListActivity.class);
                    if (userBean != null) {
                        // The VIP extra is added only when the stored user is VIP and has a
                        // non-empty history. In every other case the wish list starts with no
                        // extra.
                        if (userBean.getIsVip() == IntToBooleanEnum.TRUE.getValue()) {
                            //用户已经开通会员，获取会员乐器类型
                            List<VipHistoryBean> vipHistoryBeanList = userBean.getVipHistory();
                            if (vipHistoryBeanList != null && vipHistoryBeanList.size() > 0) {
                                // Collects one instrument type per history entry, keeping
                                // duplicates, and copies them into an int array for the extra. For
                                // example, entries with types 1, 2, 1 produce {1, 2, 1}.
                                List<Integer> vipList = new ArrayList<>();
                                for (VipHistoryBean historyBean : vipHistoryBeanList) {
                                    vipList.add(historyBean.getInstrumentType());
                                }
                                int[] vipTypes = new int[vipList.size()];
                                for (int index = 0; index < vipTypes.length; index++) {
                                    vipTypes[index] = vipList.get(index);
                                }
                                intent.putExtra("VIP_INSTRUMENT_TYPE_LIST_KEY", vipTypes);
                            }
                        }
                    }
                    launchActivity(intent);
                }
                break;
            case R.id.my_single_midi:
                launchActivity(new Intent(getContext(), PurchasedSingleMidiListActivity.class));
                break;
        }
    }

    @Override
    public void showUser(GetUserBean bean) {
        int followSum = bean.getFollowSum();
        int fansSum = bean.getFansSum();
        textViewUserNickName.setText(bean.getNickName());
        // Stored so that a later wish-list click can read the VIP state and history.
        userBean = bean;

        String personSign = bean.getPersonSign();
        // An empty signature leaves the earlier text in place rather than clearing it.
        if (!TextUtils.isEmpty(personSign)) {
            textViewPersonSign.setText(personSign);
        }

        String headPortrait = bean.getHeadPortrait();
        if (!TextUtils.isEmpty(headPortrait)) {
            // Reuses the avatar loader from the upload path. An empty portrait keeps whatever
            // avatar is already shown.
            showUploadResult(headPortrait);
        }
    }

    @Override
    public void showUserDcff(UserDCFFBean bean) {
        int collection = bean.getCollection();
        int dynamic = bean.getDynamic();
        // Shows only the collection count from this bean.
        textViewCollection.setText(String.valueOf(collection));
    }


    @Override
    public void startActivityForResult3(Intent intent, int requestCode) {
        // Uses the fragment's own startActivityForResult so the result is delivered to this
        // fragment's onActivityResult.
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void showUploadResult(String path) {
        // Loads the avatar through the shared image loader with the avatar transformation applied.
        // It shows the default avatar while loading and the error cover if loading fails. An empty
        // path does nothing.
        if (!TextUtils.isEmpty(path)) {
            imageLoader.loadImage(getContext(), ImageConfigImpl.builder()
                    .url(path)
                    .transformation(new AvatarTransformation(getContext()))
                    .placeholder(R.drawable.svg_default_avator)
                    .errorPic(R.drawable.svg_error_cover)
                    .imageView(imageViewAvator)
                    .build());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not RESULT_OK are ignored for both request codes.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // picked image, hand it to the presenter for cropping
                case 160:
                    Uri uri = data.getData();
                    // Asks the presenter for a 500 by 500 crop of the picked image.
                    mPresenter.cropImage(uri, 500, 500);
                    break;
                // cropped image returned as a bitmap
                case 162:
                    // With no extras there is no bitmap, so nothing is saved or uploaded.
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        Bitmap bitmap = extras.getParcelable("data");
                        File file;
                        try {
                            file = FileDownloader.saveAvatar(getContext(), bitmap);
                        } catch (IOException e) {
                            // A save failure is shown as a toast and file is set to null, which
                            // skips the upload below.
                            showMessage("保存图片失败 : " + e.getMessage());
                            e.printStackTrace();
                            file = null;
                        }
                        //拿到file调用Presenter对文件进行上传
                        if (file != null) {
                            mPresenter.uploadAvatar(file);
                        }
                    }
                    break;
            }
        }
    }
}
