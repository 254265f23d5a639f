/*
 * Declares the user-info screen. The model fetches the user and a UserDCFFBean and uploads an
 * avatar, and the view shows each result and is told when an upload finishes.
 */
package com.talvivik.xband.mvp.contract;

import android.content.Intent;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.talvivik.xband.mvp.model.entity.BaseJson;
import com.talvivik.xband.mvp.model.entity.GetUserBean;
import com.talvivik.xband.mvp.model.entity.UserDCFFBean;
import com.talvivik.xband.mvp.model.entity.postBean.BaseUserPostBean;
import com.talvivik.xband.mvp.model.entity.postBean.GetUserPost;

import java.io.File;

import io.reactivex.Observable;

public interface UserInfoContract {
    interface UserInfoView extends IView {

        void showUser(GetUserBean user);

        void showUserDcff(UserDCFFBean dcff);

        /**
         * Exposes an activity launch that waits for a result, so code holding only the view can
         * start another screen.
         */
        void startActivityForResult3(Intent intent,int requestCode);

        void showUploadResult(String result);

        void onUploadFinished();

    }

    //Model层定义接口
    interface UserInfoModel2 extends IModel {
        Observable<BaseJson<GetUserBean, Object>> fetchUser(GetUserPost getUserPostBean);

        Observable<BaseJson<UserDCFFBean, Object>> fetchUserDcff(BaseUserPostBean postBean);

        /**
         * Matches AccountBindingModel.uploadAvatar in its parameters and reply type.
         */
        Observable<BaseJson<String,Object>> uploadAvatar(String uid, String token, String fileName, File file);
    }
}
