/*
 * Declares what the account-binding screen and its data source exchange. The model returns user,
 * auth-list, Weibo-bind and avatar-upload replies as RxJava Observables of BaseJson. The view
 * receives the unwrapped results through its show methods.
 */
package com.talvivik.xband.mvp.contract;

import android.content.Intent;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.talvivik.xband.mvp.model.entity.BaseJson;
import com.talvivik.xband.mvp.model.entity.GetAuthListBean;
import com.talvivik.xband.mvp.model.entity.GetUserBean;
import com.talvivik.xband.mvp.model.entity.postBean.BaseUserPostBean;
import com.talvivik.xband.mvp.model.entity.postBean.GetUserPost;
import com.talvivik.xband.mvp.model.entity.postBean.UpdateUserPostBean;
import com.talvivik.xband.mvp.model.entity.postBean.WeiboBindPostBean;

import java.io.File;
import java.util.List;

import io.reactivex.Observable;

public interface AccountBindingContract {
    interface AccountBindingView extends IView {

        void showUser(GetUserBean getUserBean);

        /**
         * Exposes an activity launch that waits for a result, so code holding only the view can
         * start another screen.
         */
        void startActivityForResult2(Intent intent,int requestCode);

        void showBindResult(String result);

        void showAuthList(List<GetAuthListBean> authList);
    }

    //Model层定义接口
    interface AccountBindingModel extends IModel {
        Observable<BaseJson<GetUserBean,Object>> fetchUser(GetUserPost getUserPost);

        Observable<BaseJson<GetUserBean,Object>> updateUser(UpdateUserPostBean updateUserPostBean);

        Observable<BaseJson<Object,Object>> bindWeibo(WeiboBindPostBean weiboBindPostBean);

        /**
         * Sends the file under fileName together with uid and token. The reply's first BaseJson
         * type argument is a String.
         */
        Observable<BaseJson<String,Object>>  uploadAvatar(String uid, String token, String fileName, File file);

        /**
         * The auth list comes back as a List in BaseJson's first type argument, the same type that
         * showAuthList takes.
         */
        Observable<BaseJson<List<GetAuthListBean>,Object>> fetchAuthList(BaseUserPostBean postBean);

    }
}
