/*
 * Turns the profile contract's calls into Retrofit requests on UserService, taken from the
 * repository manager: fetching the user record, uploading an avatar as a multipart form, and
 * fetching the user's DCFF data. Each method returns the Observable as built, so no request is
 * sent until a caller subscribes, and threading is left to that caller.
 */
package com.talvivik.xband.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.talvivik.xband.mvp.contract.UserInfoContract;
import com.talvivik.xband.mvp.model.api.UserService;
import com.talvivik.xband.mvp.model.entity.BaseJson;
import com.talvivik.xband.mvp.model.entity.GetUserBean;
import com.talvivik.xband.mvp.model.entity.UserDCFFBean;
import com.talvivik.xband.mvp.model.entity.postBean.BaseUserPostBean;
import com.talvivik.xband.mvp.model.entity.postBean.GetUserPost;

import java.io.File;

import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class AboutMeModel extends BaseModel implements UserInfoContract.UserInfoModel2 {

    private Gson gson;
    private Application application;

    public AboutMeModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.gson = gson;
        this.application = application;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The base teardown runs first, then the injected references are dropped so the destroyed
        // model keeps no hold on the Application.
        this.gson = null;
        this.application = null;
    }

    @Override
    public Observable<BaseJson<GetUserBean, Object>> fetchUser(GetUserPost getUserPost) {
        return mRepositoryManager.obtainRetrofitService(UserService.class).getUser(getUserPost);
    }

    @Override
    public Observable<BaseJson<String, Object>> uploadAvatar(String userToken, String userUid, String requestToken, File file) {
        // The file is always labelled image/jpeg whatever its real format, and is sent under the
        // form field name multpartFile with the file's own name as the filename.
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("image/jpeg"), file);
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("multpartFile", file.getName(), requestFile);
        // The user token, user uid and request token go as separate arguments beside the file part
        // instead of inside a post bean.
        return mRepositoryManager.obtainRetrofitService(UserService.class).updatePortrait(userToken, userUid, requestToken, body);
    }

    @Override
    public Observable<BaseJson<UserDCFFBean, Object>> fetchUserDcff(BaseUserPostBean baseUserPostBean) {
        return mRepositoryManager.obtainRetrofitService(UserService.class).getUserDcff(baseUserPostBean);
    }
}
