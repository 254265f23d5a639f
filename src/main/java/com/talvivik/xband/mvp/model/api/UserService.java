/*
 * Declares the Retrofit endpoints for user accounts: login, registration, verification codes,
 * password reset and change, profile and portrait updates, phone binding, fans and follows,
 * collections, purchase and VIP history, feedback and wishes. Each method returns a cold RxJava
 * Observable, so the HTTP call runs only when a caller subscribes. Every call except
 * updatePortrait POSTs a single bean as the request body. updatePortrait sends a multipart body
 * and puts its identity fields in the query string.
 */
package com.talvivik.xband.mvp.model.api;

import com.talvivik.xband.mvp.model.entity.AllFansBean;
import com.talvivik.xband.mvp.model.entity.AllFollowsBean;
import com.talvivik.xband.mvp.model.entity.BaseJson;
import com.talvivik.xband.mvp.model.entity.CollectionBean;
import com.talvivik.xband.mvp.model.entity.GetAuthListBean;
import com.talvivik.xband.mvp.model.entity.GetUserBean;
import com.talvivik.xband.mvp.model.entity.LoginResultBean;
import com.talvivik.xband.mvp.model.entity.MidiCollectionsBean;
import com.talvivik.xband.mvp.model.entity.PurchasedSingleMidiHistoryBean;
import com.talvivik.xband.mvp.model.entity.UserDCFFBean;
import com.talvivik.xband.mvp.model.entity.VipHistoryBean;
import com.talvivik.xband.mvp.model.entity.postBean.BasePageWithUserPostBean;
import com.talvivik.xband.mvp.model.entity.postBean.BaseUserPostBean;
import com.talvivik.xband.mvp.model.entity.postBean.BindUserPhonePostBean;
import com.talvivik.xband.mvp.model.entity.postBean.CheckIsBuySingleSong;
import com.talvivik.xband.mvp.model.entity.postBean.FeedBackPostBean;
import com.talvivik.xband.mvp.model.entity.postBean.GetMidiCollectionPostBean;
import com.talvivik.xband.mvp.model.entity.postBean.GetPurchasedSingleMidiListPostBean;
import com.talvivik.xband.mvp.model.entity.postBean.GetUserPost;
import com.talvivik.xband.mvp.model.entity.postBean.LoginPost;
import com.talvivik.xband.mvp.model.entity.postBean.ResetPasswordPostBean;
import com.talvivik.xband.mvp.model.entity.postBean.SaveOrCancelCollectionPostBean;
import com.talvivik.xband.mvp.model.entity.postBean.SelectMidiCollectionsPostBean;
import com.talvivik.xband.mvp.model.entity.postBean.SelectVipHistoryPost;
import com.talvivik.xband.mvp.model.entity.postBean.SendVerifyCodePostBean;
import com.talvivik.xband.mvp.model.entity.postBean.SignUpPost;
import com.talvivik.xband.mvp.model.entity.postBean.SubmitWishPostBean;
import com.talvivik.xband.mvp.model.entity.postBean.UpdatePasswordPostBean;
import com.talvivik.xband.mvp.model.entity.postBean.UpdateUserPostBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * <pre>
 *     desc   : 管理用户相关的api
 * </pre>
 */
public interface UserService {

    /**
     * Takes the same paged bean as getAllFollows, so one bean type can drive both lists.
     */
    @POST ("/xband/app/userManager/admin/selectAllFans.ajax")
    Observable<BaseJson<AllFansBean, Object>> getAllFans(@Body BasePageWithUserPostBean postBean);

    @POST ("/xband/app/userManager/admin/selectUserDCFF.ajax")
    Observable<BaseJson<UserDCFFBean, Object>> getUserDcff(@Body BaseUserPostBean postBean);

    @POST ("/xband/app/userManager/admin/bindUserPhone.ajax")
    Observable<BaseJson<Object, Object>> bindUserPhone(@Body BindUserPhonePostBean postBean);

    /**
     * Returns a boxed Boolean in the first BaseJson parameter, so callers must unbox it
     * themselves.
     */
    @POST ("/xband/app/songManager/admin/selectWhetherOrNotToBuyByMidiUid.ajax")
    Observable<BaseJson<Boolean, Object>> checkWhetherBoughtSingleSong(@Body CheckIsBuySingleSong postBean);

    @POST ("/xband/app/userManager/toFeedback.ajax")
    Observable<BaseJson<Object, Object>> submitFeedback(@Body FeedBackPostBean postBean);

    /**
     * Posts to the same path as selectVipHistory, but with its own request bean and list element
     * type, so a change to that endpoint affects both methods.
     */
    @POST ("/xband/app/vipManager/admin/selectVipHistory.ajax")
    Observable<BaseJson<List<PurchasedSingleMidiHistoryBean>, Object>> getPurchasedSingleMidiHistory(@Body GetPurchasedSingleMidiListPostBean postBean);

    @POST ("/xband/app/userManager/admin/getUser.ajax")
    Observable<BaseJson<GetUserBean, Object>> getUser(@Body GetUserPost postBean);

    /**
     * As in the other login calls, the login result sits in the second BaseJson parameter and the
     * first is Object.
     */
    @POST ("/xband/app/userManager/login.ajax")
    Observable<BaseJson<Object, LoginResultBean>> login(@Body LoginPost postBean);

    /**
     * Uses the same request bean as cancelCollection, so one bean can save an item and later
     * cancel it.
     */
    @POST ("/xband/app/collectionManager/admin/saveCollection.ajax")
    Observable<BaseJson<Object, Object>> saveCollection(@Body SaveOrCancelCollectionPostBean postBean);

    @POST ("/xband/app/collectionManager/admin/selectCollectionsMidi.ajax")
    Observable<BaseJson<MidiCollectionsBean, Object>> selectMidiCollections(@Body SelectMidiCollectionsPostBean postBean);

    @POST ("/xband/app/vipManager/admin/selectVipHistory.ajax")
    Observable<BaseJson<List<VipHistoryBean>, Object>> selectVipHistory(@Body SelectVipHistoryPost postBean);

    @POST ("/xband/app/userManager/sendVerifyCode.ajax")
    Observable<BaseJson<Object, Object>> sendVerifyCode(@Body SendVerifyCodePostBean postBean);

    @POST ("/xband/app/userManager/register.ajax")
    Observable<BaseJson<Object, Object>> register(@Body SignUpPost postBean);

    @POST ("/xband/app/userManager/admin/toDesireList.ajax")
    Observable<BaseJson<Object, Object>> submitWish(@Body SubmitWishPostBean postBean);

    /**
     * Unlike the other update calls, this one returns the user as GetUserBean, the same type
     * getUser yields, so callers can refresh local data from the reply.
     */
    @POST ("/xband/app/userManager/admin/updateUserInfo.ajax")
    Observable<BaseJson<GetUserBean, Object>> updateUser(@Body UpdateUserPostBean postBean);


    /**
     * Sends a multipart form. appUid, userUid and userSign go in the URL query, and null values
     * are left out. The portrait is the only body part, so the caller must set its name and media
     * type when building it.
     */
    @Multipart
    @POST ("/xband/app/userManager/admin/updatePortrait.ajax")
    Observable<BaseJson<String, Object>> updatePortrait(@Query ("appUid") String appUid, @Query ("userUid") String userUid,
                                               @Query ("userSign") String userSign, @Part MultipartBody.Part portrait);

    @POST("/xband/app/userManager/admin/selectAllFollows.ajax")
    Observable<BaseJson<AllFollowsBean,Object>> getAllFollows(@Body BasePageWithUserPostBean postBean);

    /**
     * Unlike the paged lists, this call takes the plain user bean and returns a bare list.
     */
    @POST("/xband/app/userManager/admin/authList.ajax")
    Observable<BaseJson<List<GetAuthListBean>,Object>> getAuthList(@Body BaseUserPostBean postBean);

    /**
     * Differs from selectMidiCollections in path, request bean and result type.
     */
    @POST("/xband/app/collectionManager/admin/getCollectionMidi.ajax")
    Observable<BaseJson<CollectionBean,Object>> getCollectionMidi(@Body GetMidiCollectionPostBean postBean);


    @POST("/xband/app/userManager/findBackUserPwd.ajax")
    Observable<BaseJson<Object,Object>> findBackPassword(@Body ResetPasswordPostBean postBean);

    @POST("/xband/app/collectionManager/admin/cancelCollection.ajax")
    Observable<BaseJson<Object,Object>> cancelCollection(@Body SaveOrCancelCollectionPostBean postBean);

    @POST("/xband/app/userManager/admin/updateUserPwd.ajax")
    Observable<BaseJson<Object,Object>> updatePassword(@Body UpdatePasswordPostBean postBean);
}
