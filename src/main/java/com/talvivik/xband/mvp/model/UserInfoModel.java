/*
 * Account data for the binding screen: fetching and updating the user, listing authorizations,
 * binding a Weibo account and uploading an avatar image. Four calls go through UserService and
 * bindWeibo through AppService, all plain pass-throughs except uploadAvatar, which first wraps the
 * file as a multipart part.
 */
package com.talvivik.xband.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.talvivik.xband.mvp.contract.AccountBindingContract;
import com.talvivik.xband.mvp.model.api.AppService;
import com.talvivik.xband.mvp.model.api.UserService;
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
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UserInfoModel extends BaseModel implements AccountBindingContract.AccountBindingModel {

    private Gson gson;
    private Application application;

    public UserInfoModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.gson = gson;
        this.application = application;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

    @Override
    public Observable<BaseJson<String, Object>> uploadAvatar(final String userUid, final String token,
                                                             final String appId, File file) {
        // The body is labelled image/jpeg whatever the file holds, and OkHttp reads the file only
        // when the request is written, so it must still exist when the Observable is subscribed; a
        // null file throws here.
        final RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpeg"), file);
        // multpartFile is the form field name sent with the part, so changing its spelling changes
        // what the server receives; the file's own name becomes the filename.
        final MultipartBody.Part part = MultipartBody.Part.createFormData("multpartFile", file.getName(), requestBody);
        // userUid, token and appId travel alongside the part as separate arguments to
        // updatePortrait.
        return mRepositoryManager.obtainRetrofitService(UserService.class)
                .updatePortrait(userUid, token, appId, part);
    }

    @Override
    public Observable<BaseJson<GetUserBean, Object>> fetchUser(GetUserPost getUserPost) {
        return mRepositoryManager.obtainRetrofitService(UserService.class)
                .getUser(getUserPost);
    }

    @Override
    public Observable<BaseJson<GetUserBean, Object>> updateUser(UpdateUserPostBean updateUserPostBean) {
        // updateUser answers with the same GetUserBean payload type as fetchUser.
        return mRepositoryManager.obtainRetrofitService(UserService.class)
                .updateUser(updateUserPostBean);
    }

    @Override
    public Observable<BaseJson<List<GetAuthListBean>, Object>> fetchAuthList(BaseUserPostBean baseUserPostBean) {
        return mRepositoryManager.obtainRetrofitService(UserService.class)
                .getAuthList(baseUserPostBean);
    }

    @Override
    public Observable<BaseJson<Object, Object>> bindWeibo(WeiboBindPostBean weiboBindPostBean) {
        // Unlike the other calls here, Weibo binding goes through AppService rather than
        // UserService.
        return mRepositoryManager.obtainRetrofitService(AppService.class)
                .bindWeibo(weiboBindPostBean);
    }
}
