/*
 * Supplies the app-wide settings that the arms framework's ConfigModule contract asks for.
 * applyOptions fills the GlobalConfigModule builder with the base URL, a Gson converter for
 * Retrofit, a handler that logs each request and response, and a listener that turns request
 * failures into a snackbar message. injectAppLifecycle and injectActivityLifecycle only append
 * callbacks to the lists they receive, so the startup work and the analytics calls run when the
 * framework later invokes those lists. The fragment list is left untouched.
 */
package com.talvivik.xband;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ParseException;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.support.v4.app.FragmentManager;

import butterknife.ButterKnife;

import com.google.gson.JsonParseException;
import com.jess.arms.di.module.ClientModule;
import com.jess.arms.di.module.GlobalConfigModule;
import com.jess.arms.integration.ConfigModule;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.http.GlobalHttpHandler;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.squareup.leakcanary.LeakCanary;
import com.umeng.analytics.MobclickAgent;
import com.talvivik.xband.app.utils.FileDownloader;
import com.talvivik.xband.app.utils.LogUtil;
import com.talvivik.xband.app.utils.PianoSourceLoader;
import com.talvivik.xband.app.utils.QqShareHelper;
import com.talvivik.xband.app.utils.StorageUtil;
import com.talvivik.xband.app.utils.WXUtil;
import com.talvivik.xband.greendao.DaoSessionHolder;

import java.io.File;
import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;

import me.jessyan.rxerrorhandler.handler.listener.ResponseErrorListener;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

import org.json.JSONException;

import retrofit2.HttpException;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Implements ConfigModule and hands the base URL, the Gson converter, request and response logging, error
 * texts, startup tasks and activity callbacks to the builder and lists it is given.
 */
public class GlobalConfiguration implements ConfigModule {
    @Override
    public void applyOptions(Context context, GlobalConfigModule.Builder configBuilder) {
        configBuilder.baseurl("http://app.example")
                .retrofitConfiguration(new ClientModule.RetrofitConfiguration() {
                    @Override
                    public void configRetrofit(Context context, Retrofit.Builder builder) {
                        // Registering the Gson converter lets Retrofit service methods declare
                        // parsed model types as return values; without it only the types Retrofit
                        // converts by default would work.
                        builder.addConverterFactory(GsonConverterFactory.create());
                    }
                })
                .globalHttpHandler(new GlobalHttpHandler() {
                    @Override
                    public Response onHttpResultResponse(String str, Interceptor.Chain chain, Response response) {
                        LogUtil.logInfo("httpResult = " + str + "\nresponse = " + response);
                        // The response is returned unchanged, so this handler only logs and never
                        // alters what callers receive.
                        return response;
                    }

                    @Override
                    public Request onHttpRequestBefore(Interceptor.Chain chain, Request request) {
                        RequestBody body = request.body();
                        // The body is written into a local okio Buffer so its text can be logged;
                        // a request without a body takes the else branch and logs only the request
                        // itself.
                        Buffer buffer = new Buffer();
                        try {
                            if (body != null) {
                                body.writeTo(buffer);
                                LogUtil.logInfo("request.requestBody = " + request + "\nrequest.body = " + buffer.readUtf8());
                            } else
                                LogUtil.logInfo("request = " + request);
                        } catch (IOException e) {
                            // A failure while writing the body is only printed; the same request
                            // is still returned and sent.
                            e.printStackTrace();
                        }

                        return request;
                    }
                })
                .responseErrorListener(new ResponseErrorListener() {
                    @Override
                    public void handleResponseError(Context context, Throwable t) {
                        // Fallback text for any throwable that matches none of the branches below,
                        // for example an IllegalStateException.
                        String errorMessage = "未知错误";
                        // The checks run in order and the first match wins; an
                        // UnknownHostException and a ConnectException share one message.
                        if (t instanceof UnknownHostException || t instanceof ConnectException) {
                            //不能解析域名，未知主机错误，网络断开
                            errorMessage = "网络不可用";
                        } else if (t instanceof SocketTimeoutException) {
                            //网络请求超时
                            errorMessage = "请求网络超时";
                        } else if (t instanceof HttpException) {

                            HttpException httpException = (HttpException) t;
                            // Status-specific text comes from getHttpErrorMessage, so a 404
                            // response shows the not-found message.
                            errorMessage = getHttpErrorMessage(httpException);

                        } else if (t instanceof JsonParseException
                                || t instanceof ParseException
                                || t instanceof JSONException) {
                            //解析错误
                            errorMessage = "数据解析错误";
                        }

                        // Every error, matched or not, ends in exactly one snackbarText call with the chosen
                        // text.
                        ArmsUtils.snackbarText(errorMessage);
                    }
                });
    }

    /**
     * Maps the status codes 500, 404, 403 and 307 to fixed messages; any other code, such as 401,
     * falls through to the exception's own message.
     */
    private String getHttpErrorMessage(HttpException httpException) {
        if (httpException.code() == 500)
            return "服务器发生错误";

        if (httpException.code() == 404)
            return "请求地址不存在";

        if (httpException.code() == 403)
            return "请求被服务器拒绝";

        if (httpException.code() == 307)
            return "请求被重定向其他页面";

        return httpException.message();
    }

    @Override
    public void injectAppLifecycle(Context context, List<com.jess.arms.base.delegate.AppLifecycles> list) {
        list.add(new com.jess.arms.base.delegate.AppLifecycles() {
            @Override
            public void attachBaseContext(Context context) {
                // MultiDex.install has to run here in attachBaseContext, before any class from a
                // secondary dex file is loaded.
                MultiDex.install(context);
            }

            @Override
            public void onCreate(Application application) {
                com.orhanobut.logger.Logger.init("xBand");
                ButterKnife.setDebug(true);
                // Inside LeakCanary's separate analysis process the rest of onCreate is skipped,
                // so the SDK registration, database setup and asset copy happen only in the app's
                // own process, while the Logger and ButterKnife settings above run in both.
                if (LeakCanary.isInAnalyzerProcess(application))
                    return;
                LeakCanary.install(application);

                WXUtil.registerApi(application);
                QqShareHelper.createTencent(application);

                DaoSessionHolder.init(application);

                WbSdk.install(application, new AuthInfo(application,
                        "YOUR_WEIBO_APP_KEY",
                        "https://api.weibo.com/oauth2/default.html", ""));

                // The target path is the piano source folder name appended under the app's files
                // directory.
                final String sourceFolder = StorageUtil.getFilesDirectory(application) + "/" + PianoSourceLoader.getSourceFolderName();
                File file = new File(sourceFolder);
                // Assets are copied only when the folder is missing or holds no files, so later
                // launches reuse the earlier copy; a copy failure is printed and startup carries
                // on.
                if (!file.exists() || file.listFiles().length <= 0) {
                    try {
                        FileDownloader.copyAssetDir(application, PianoSourceLoader.getSourceName(), sourceFolder);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onTerminate(Application application) {

            }
        });
    }

    @Override
    public void injectActivityLifecycle(Context context, List<Application.ActivityLifecycleCallbacks> list) {
        list.add(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Each activity reports a resume here and a matching pause below, giving the
                // analytics library paired events for its session tracking.
                MobclickAgent.onResume(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                MobclickAgent.onPause(activity);
            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    /**
     * No fragment callbacks are added; the list goes back to the framework as received.
     */
    @Override
    public void injectFragmentLifecycle(Context context, List<FragmentManager.FragmentLifecycleCallbacks> list) {

    }
}
