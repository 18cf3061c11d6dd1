/*
 * Supplies the main-thread Scheduler, a HandlerScheduler on the main Looper that posts synchronous
 * messages. MAIN_THREAD_SCHEDULER is whatever SchedulerPlugins.createScheduler returns for a
 * Callable that yields the holder's scheduler. Each mainThread call passes it through
 * SchedulerPlugins.onSchedulerAssembly.
 */
package app.rx.schedulers;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;

import io.reactivex.rxjava3.core.Scheduler;

public abstract class MainThreadSchedulers {

    private static final Scheduler MAIN_THREAD_SCHEDULER =
            app.rx.SchedulerPlugins.createScheduler(new Callable<Scheduler>() {
                @Override
                public Scheduler call() throws Exception {
                    return MainThreadHolder.scheduler;
                }
            });

    public static Scheduler mainThread() {
        return app.rx.SchedulerPlugins.onSchedulerAssembly(MAIN_THREAD_SCHEDULER);
    }

    // Holder so the main-thread scheduler is only created on first use.
    private static abstract class MainThreadHolder {
        static final Scheduler scheduler;

        static {
            final Handler handler = new Handler(Looper.getMainLooper());
            // Passing false keeps messages synchronous, so they wait behind looper sync barriers.
            scheduler = new HandlerScheduler(handler, false);
        }
    }
}
