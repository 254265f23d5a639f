/*
 * Checks the error texts shown by the app's global error handling by sending a download request
 * through the Retrofit service of the application's AppComponent and reading the toast raised on
 * the RxErrorHandler path. errorShownFor makes one request and returns the latest toast text. The
 * test calls it once with TestSupport.server() in place and again after the xband.server property
 * names a port with no listener.
 */
package com.talvivik.xband;

import static org.junit.Assert.assertEquals;

import com.jess.arms.base.App;
import com.jess.arms.di.component.AppComponent;
import com.talvivik.xband.mvp.model.api.AppService;

import java.net.ServerSocket;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * GlobalConfiguration's error texts, reached as every presenter reaches them: a request through
 * the app's Retrofit client whose error goes to the RxErrorHandler.
 */
@RunWith(RobolectricTestRunner.class)
public class GlobalConfigurationTest {

    private String errorShownFor(String url) {
        // Earlier toasts are cleared first, so the text read at the end can only come from this
        // request's error.
        ShadowToast.reset();
        AppComponent component = ((App) RuntimeEnvironment.getApplication()).getAppComponent();
        component.repositoryManager().obtainRetrofitService(AppService.class)
                .downloadStreamByUrl(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<ResponseBody>(component.rxErrorHandler()) {
                    // The body is ignored: only the error path, handled by ErrorHandleSubscriber
                    // with the component's rxErrorHandler, produces what is checked.
                    @Override
                    public void onNext(ResponseBody body) {
                    }
                });
        // The request runs on the io scheduler, so the toast comes later; the read is held back
        // until TestSupport.waitFor sees a toast.
        TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void httpAndNetworkErrorsShowTheirTexts() throws Exception {
        TestSupport.server();
        assertEquals("请求地址不存在", errorShownFor("http://storage.example/no/such/file.mid"));

        int closedPort;
        // Port 0 lets the system pick a free port, and closing the socket at the end of the try
        // block leaves nothing listening there, so a connection to it is refused instead of
        // answered.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // With xband.server naming the closed port, the same kind of storage URL is now expected
        // to give the network-unavailable text instead of the not-found text.
        System.setProperty("xband.server", "http://127.0.0.1:" + closedPort);
        assertEquals("网络不可用", errorShownFor("http://storage.example/a.mid"));
    }
}
