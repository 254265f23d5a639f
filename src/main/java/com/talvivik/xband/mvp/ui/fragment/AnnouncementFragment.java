/*
 * Shows one announcement as an image that opens its linked content when tapped. newInstance puts
 * cover, target URL, content type, instrument type and song id from an AnnouncementBean into the
 * fragment arguments. initData reads them back, using -1 as the default for the two integers,
 * loads the cover through the app image loader and installs the click handler. Depending on
 * content type, a tap opens a web URL with ACTION_VIEW, plays a video in VideoActivity, or opens a
 * piano or drum song detail screen.
 */
package com.talvivik.xband.mvp.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.jess.arms.http.imageloader.glide.ImageConfigImpl;
import com.talvivik.xband.R;
import com.talvivik.xband.app.constant.AnnouncementEnum;
import com.talvivik.xband.app.constant.MidiInstrumentEnum;
import com.talvivik.xband.app.utils.UiUtils;
import com.talvivik.xband.di.component.DaggerAnnouncementComponent;
import com.talvivik.xband.di.AnnouncementModule;
import com.talvivik.xband.mvp.contract.AnnouncementContract;
import com.talvivik.xband.mvp.model.entity.AnnouncementBean;
import com.talvivik.xband.mvp.presenter.AnnouncementPresenter;
import com.talvivik.xband.mvp.ui.activity.DrumSongDetailsActivity;
import com.talvivik.xband.mvp.ui.activity.PianoSongDetailsActivity;
import com.talvivik.xband.mvp.ui.activity.VideoActivity;

public class AnnouncementFragment extends com.jess.arms.base.BaseFragment<AnnouncementPresenter> implements AnnouncementContract.View {


    @BindView(R.id.image_announcement)
    ImageView imageView;

    /**
     * Set from the app component in setupFragmentComponent and used once in initData to load the
     * cover.
     */
    private com.jess.arms.http.imageloader.ImageLoader imageLoader;

    /**
     * Expects a non-null bean; every value is read from it when the fragment is created.
     */
    public static AnnouncementFragment newInstance(AnnouncementBean bean) {
        AnnouncementFragment fragment = new AnnouncementFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        bundle.putString("imageUrl", bean.getCover());
        bundle.putString("targetUrl", bean.getUrl());
        bundle.putInt("contentType", bean.getContentType());
        bundle.putInt("instrumentType", bean.getInstrumentType());
        bundle.putString("songUid", bean.getSongUid());

        return fragment;
    }


    @Override
    public void setupFragmentComponent(com.jess.arms.di.component.AppComponent appComponent) {
        DaggerAnnouncementComponent.builder()
                .appComponent(appComponent)
                .announcementModule(new AnnouncementModule(this))
                .build()
                .inject(this);
        imageLoader = appComponent.imageLoader();
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_announcement, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        String imageUrl = getArguments().getString("imageUrl");
        String targetUrl = getArguments().getString("targetUrl");
        // -1 marks a missing value, and the click handler treats it as having nothing to open.
        final int contentType = getArguments().getInt("contentType", -1);
        int instrumentType = getArguments().getInt("instrumentType", -1);
        String songUid = getArguments().getString("songUid");

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each branch does nothing when the value it needs is empty or -1, and a content
                // type that matches no branch also does nothing.
                if (contentType != -1) {
                    if (contentType == AnnouncementEnum.WEB.getValue()) {
                        if (!TextUtils.isEmpty(targetUrl)) {
                            Intent intent = new Intent();
                            // ACTION_VIEW with the parsed URI lets the system pick an app to open
                            // the link.
                            intent.setAction(Intent.ACTION_VIEW);
                            Uri content_url = Uri.parse(targetUrl);
                            intent.setData(content_url);
                            launchActivity(intent);
                        }
                    } else if (contentType == AnnouncementEnum.MIDI_VIDEO.getValue() ||
                            contentType == AnnouncementEnum.DYNAMICS_VIDEO.getValue()) {
                        if (!TextUtils.isEmpty(targetUrl)) {
                            Intent intent = new Intent(getContext(), VideoActivity.class);
                            intent.putExtra("url", targetUrl);
                            launchActivity(intent);
                        }
                    } else if (contentType == AnnouncementEnum.SONG_DETAIL.getValue()) {
                        if (!TextUtils.isEmpty(songUid)) {
                            // Only piano and drum have detail screens. Any other instrument value
                            // other than -1 leaves intent null and shows a toast instead.
                            if (instrumentType != -1) {
                                Intent intent = null;
                                if (instrumentType == MidiInstrumentEnum.PIANO.getValue()) {
                                    intent = new Intent(getContext(), PianoSongDetailsActivity.class);
                                    intent.putExtra("songUId", songUid);
                                } else if (instrumentType == MidiInstrumentEnum.DRUM.getValue()) {
                                    intent = new Intent(getContext(), DrumSongDetailsActivity.class);
                                    intent.putExtra("songUId", songUid);
                                }
                                if (intent != null) {
                                    launchActivity(intent);
                                } else {
                                    showMessage("歌曲类型未找到");
                                }
                            }
                        }
                    }
                }
            }
        });

        // With an empty cover URL nothing is loaded and the layout's own image stays.
        if (!TextUtils.isEmpty(imageUrl)) {
            imageLoader.loadImage(getContext(), ImageConfigImpl.builder()
                    .url(imageUrl)
                    .placeholder(R.drawable.svg_cover)
                    .errorPic(R.drawable.svg_error_cover)
                    .imageView(imageView)
                    .build());
        }
    }

    @Override
    public void showMessage(@NonNull String message) {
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
}
