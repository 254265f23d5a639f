/*
 * Declares the WeChat endpoints. One call goes to WeChat's own OAuth server and trades an
 * authorization code for an access token. Two calls go to the app's server and bind an account to
 * WeChat or log in with it.
 */
package com.talvivik.xband.mvp.model.api;

import com.talvivik.xband.mvp.model.entity.BaseJson;
import com.talvivik.xband.mvp.model.entity.LoginResultBean;
import com.talvivik.xband.mvp.model.entity.WXTokenResponseBean;
import com.talvivik.xband.mvp.model.entity.postBean.WeiXinBindPostBean;
import com.talvivik.xband.mvp.model.entity.postBean.WeiXinLoginPostBean;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * <pre>
 *     desc   : 管理微信相关的api
 * </pre>
 */
public interface WeiXinService {

    /**
     * 通过code换取网页授权access_token
     */
    @GET ("https://api.weixin.qq.com/sns/oauth2/access_token")
    Observable<WXTokenResponseBean> getAccessToken(@Query ("appid") String appid, @Query ("secret") String secret, @Query ("code") String code,
                                          @Query ("grant_type") String grant_type);

    /**
     * Unlike getAccessToken, whose absolute URL overrides the base URL and whose reply is a bare
     * bean, these relative paths use the base URL and the BaseJson wrapper.
     */
    @POST ("/xband/app/weiXinManager/admin/wxBind.ajax")
    Observable<BaseJson<Object, Object>> bindWeiXin(@Body WeiXinBindPostBean postBean);

    /**
     * The login result sits in the second BaseJson parameter.
     */
    @POST ("/xband/app/weiXinManager/wxLogin.ajax")
    Observable<BaseJson<Object, LoginResultBean>> loginWeiXin(@Body WeiXinLoginPostBean postBean);

}
