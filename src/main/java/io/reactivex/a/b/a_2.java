/*
 * Keeps one main-thread Scheduler. It is created lazily by a holder class, passed once through the
 * init hook, and passed through the request hook on every tR call.
 */
package io.reactivex.a.b;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.Scheduler;

import java.util.concurrent.Callable;

/**
 * Rx2 的主线程调度器
 */
public final class a_2 {

    private static final Scheduler aoZ = io.reactivex.a.a.a_2.b(
        new Callable<Scheduler>() {
            @Override public Scheduler call() throws Exception {
                return tS();
            }

            public Scheduler tS() throws Exception {
                return a_3.apa;
            }
        }
    );

    public static Scheduler tR() {
        return io.reactivex.a.a.a_2.a(aoZ);
    }

    // Creates the main thread scheduler only when it is first needed
    private static final class a_3 {
        static final Scheduler apa = new HandlerScheduler(new Handler(Looper.getMainLooper()));
    }
}
