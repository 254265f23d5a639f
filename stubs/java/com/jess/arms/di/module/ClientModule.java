// Stand-in for MVPArms (com.jess.arms), written from the app's callers.
package com.jess.arms.di.module;

import android.app.Application;
import android.content.Context;

import com.jess.arms.http.GlobalHttpHandler;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Builds the one Retrofit (over one OkHttpClient) and the RxErrorHandler from GlobalConfigModule.
 */
public final class ClientModule {
    private static final String SERVER_PROPERTY = "xband.server";
    private static final List<String> SERVER_HOSTS = Arrays.asList("app.example", "storage.example", "api.weixin.qq.com");

    private ClientModule() {
    }

    /**
     * Lets the app add to the Retrofit builder (converters) before it is built.
     */
    public interface RetrofitConfiguration {

        void configRetrofit(Context context, Retrofit.Builder builder);
    }

    /**
     * Adds only a host rewrite and the GlobalHttpHandler hook; MVPArms also logs each request and
     * response through its own interceptor, which this stub lacks.
     */
    public static Retrofit provideRetrofit(Application application, GlobalConfigModule config) {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        // System property xband.server (e.g. http://127.0.0.1:8123) sends the app's hosts there.
                        HttpUrl server = HttpUrl.parse(System.getProperty(SERVER_PROPERTY, ""));
                        // MVPArms has no such rewrite: a host outside SERVER_HOSTS, or an unset or
                        // unparsable property (HttpUrl.parse gives null), leaves the request as it
                        // was.
                        if (server != null && SERVER_HOSTS.contains(request.url().host())) {
                            request = request.newBuilder().url(request.url().newBuilder()
                                    .scheme(server.scheme()).host(server.host()).port(server.port()).build()).build();
                        }
                        return chain.proceed(request);
                    }
                });
        final GlobalHttpHandler handler = config.globalHttpHandler;
        if (handler != null) {
            clientBuilder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Response response = chain.proceed(handler.onHttpRequestBefore(chain, chain.request()));
                    // Only text bodies are read, from a copy, so downloads still stream to their caller.
                    String bodyString = null;
                    ResponseBody body = response.body();
                    MediaType type = body == null ? null : body.contentType();
                    if (type != null && ("text".equals(type.type()) || type.subtype().contains("json"))) {
                        bodyString = response.peekBody(Long.MAX_VALUE).string();
                    }
                    return handler.onHttpResultResponse(bodyString, chain, response);
                }
            });
        }
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(config.baseUrl)
                .client(clientBuilder.build())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        if (config.retrofitConfiguration != null) {
            config.retrofitConfiguration.configRetrofit(application, builder);
        }
        return builder.build();
    }

    public static RxErrorHandler provideRxErrorHandler(Application application, GlobalConfigModule config) {
        return new RxErrorHandler(application, config.responseErrorListener);
    }
}
