package io.reactivex.a.a;

import io.reactivex.Scheduler;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Function;

import java.util.concurrent.Callable;

/**
 * Hooks applied to the main thread Scheduler.
 */
public final class a_2 {


    /**
     * Hook to call when the Scheduler for the main thread is initialized.
     */
    private volatile static Function<Callable<Scheduler>, Scheduler> aoX;

    /**
     * Hook to call when the Scheduler is requested.
     */
    private volatile static Function<Scheduler, Scheduler> aoY;


    /**
     * Returns the initial Scheduler, applying the init hook if one is set.
     * @param defaultScheduler the default supplier of the current Scheduler
     * @return the current Scheduler after applying the hook
     * @throws NullPointerException if defaultScheduler is null
     */
    public static Scheduler b(Callable<Scheduler> defaultScheduler) {
        // Checked before the hook is read, so a null supplier fails even when no hook is
        // installed.
        if (defaultScheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        // The volatile hook is read once into a local, so a concurrent reset between the null
        // check and the call cannot pass null onward.
        Function<Callable<Scheduler>, Scheduler> h = aoX;
        if (h == null) {
            // Without a hook the supplier is called directly, and c rejects a null result.
            return c(defaultScheduler);
        }
        return a(h, defaultScheduler);
    }

    /**
     * Calls the associated hook function.
     * @param handler the hook function to call
     * @param defaultScheduler the value to pass to the hook function
     * @return the value returned by the hook function
     * @throws NullPointerException if the hook function returned null
     */
    static Scheduler a(Function<Callable<Scheduler>, Scheduler> handler, Callable<Scheduler> defaultScheduler) {
        // the casts select the generic overload instead of this method
        Scheduler scheduler = (Scheduler) a((Function) handler, (Object) defaultScheduler);
        // A hook returning null is rejected here, because the generic overload does not check its
        // result.
        if (scheduler == null) {
            throw new NullPointerException("Scheduler Callable returned null");
        }
        return scheduler;
    }

    /**
     * Applies the request hook, if one is set, to the given Scheduler.
     * @param scheduler the default Scheduler
     * @return the Scheduler after applying the hook
     * @throws NullPointerException if scheduler is null
     */
    public static Scheduler a(Scheduler scheduler) {
        if (scheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        // The volatile field is read once, as in b.
        Function<Scheduler, Scheduler> c = aoY;
        if (c == null) {
            return scheduler;
        }
        return (Scheduler) a(c, scheduler);
    }

    /**
     * Calls the given supplier and returns its Scheduler.
     * @param scheduler the supplier of the Scheduler
     * @return the Scheduler returned by the supplier
     * @throws NullPointerException if the supplier returned null
     */
    static Scheduler c(Callable<Scheduler> scheduler) {
        // The NullPointerException thrown inside the try also passes through Exceptions.propagate.
        // That call rethrows runtime exceptions and errors unchanged and wraps checked ones, such
        // as those from call(), in a RuntimeException.
        try {
            Scheduler d = scheduler.call();
            if (d == null) {
                throw new NullPointerException("Scheduler Callable returned null");
            }
            return d;
        } catch (Throwable ex) {
            throw Exceptions.propagate(ex);
        }
    }

    /**
     * Calls the associated hook function.
     * @param handler the hook function to call
     * @param defaultValue the value to pass to the hook function
     * @return the value returned by the hook function
     */
    static <T, R> R a(Function<T, R> handler, T defaultValue) {
        // Hook failures are wrapped the same way as in c.
        try {
            return handler.apply(defaultValue);
        } catch (Throwable ex) {
            throw Exceptions.propagate(ex);
        }
    }
}
