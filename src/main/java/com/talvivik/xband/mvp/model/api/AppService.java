/*
 * Declares the Retrofit endpoints for app-level data: version checks, home page content, carousel
 * images, VIP packages, Weibo binding and login, and file downloads. Each method returns a cold
 * RxJava Observable, so no request is sent until a caller subscribes, and each subscription sends
 * a new request. The POST methods send their post bean as the request body through the converter
 * set on the Retrofit instance. Paths that start with a slash resolve against the host of that
 * instance's base URL.
 */
package com.talvivik.xband.mvp.model.api;

import com.talvivik.xband.mvp.model.entity.AnnouncementBean;
import com.talvivik.xband.mvp.model.entity.BaseJson;
import com.talvivik.xband.mvp.model.entity.GetAppLatestVersionBean;
import com.talvivik.xband.mvp.model.entity.HomePageDynamicsClassifyBean;
import com.talvivik.xband.mvp.model.entity.LoginResultBean;
import com.talvivik.xband.mvp.model.entity.VipPackageBean;
import com.talvivik.xband.mvp.model.entity.postBean.BasePostBean;
import com.talvivik.xband.mvp.model.entity.postBean.GetCarouselPostBean;
import com.talvivik.xband.mvp.model.entity.postBean.HomePageDynamicsPostBean;
import com.talvivik.xband.mvp.model.entity.postBean.SaveAppPost;
import com.talvivik.xband.mvp.model.entity.postBean.WeiboBindPostBean;
import com.talvivik.xband.mvp.model.entity.postBean.WeiboLoginPostBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * <pre>
 *     desc   : 管理本app的相关的api
 * </pre>
 */
public interface AppService {

    @POST ("/xband/app/appManager/getAppLatestVersion.ajax")
    Observable<BaseJson<GetAppLatestVersionBean, Object>> getAppLatestVersion(@Body BasePostBean postBean);

    @POST ("/xband/app/dynamicManager/getHomePageDynamics.ajax")
    Observable<BaseJson<List<HomePageDynamicsClassifyBean>, Object>> getHomePageDynamics(@Body HomePageDynamicsPostBean postBean);
    @POST ("/xband/app/appManager/saveApp.ajax")
    Observable<BaseJson<String, Object>> saveApp(@Body SaveAppPost post);

    @POST ("/xband/app/weiBoManager/admin/wbBind.ajax")
    Observable<BaseJson<Object, Object>> bindWeibo(@Body WeiboBindPostBean postBean);

    /**
     * Unlike the other calls here, the login result is typed as the second BaseJson parameter, and
     * the first is left as Object.
     */
    @POST ("/xband/app/weiBoManager/wbLogin.ajax")
    Observable<BaseJson<Object, LoginResultBean>> loginWeibo(@Body WeiboLoginPostBean postBean);

    @GET ("/xband/app/systemManager/download.do")
    Observable<ResponseBody> download(@Query ("appUid") String appUid, @Query ("downloadType") int downloadType,
                             @Query ("fkUid") String fkUid, @Query ("userUid") String userUid, @Query ("userSign") String userSign);

    @POST ("/xband/app/vipManager/selectAllVipType.ajax")
    Observable<BaseJson<List<List<VipPackageBean>>, Object>> selectAllVipType(@Body BasePostBean postBean);

    @POST("/xband/app/systemManager/getAllHomePageCarouselImage.ajax")
    Observable<BaseJson<List<AnnouncementBean>, Object>> getAllHomePageCarouselImage(@Body GetCarouselPostBean postBean);

    @GET
    @Streaming
    Observable<ResponseBody> downloadStreamByUrl(@Url String url);
}
