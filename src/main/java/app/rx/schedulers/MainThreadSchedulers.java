package app.rx.schedulers;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;

import app.reactive2.u_2;

public abstract class MainThreadSchedulers {

    /**
     * Wrapped in a Callable so the holder class, and its scheduler, load on first call.
     */
    private static final u_2 MAIN_THREAD_SCHEDULER =
            xr.a_2.d(new Callable<u_2>() {
                @Override
                public u_2 call() throws Exception {
                    return MainThreadHolder.scheduler;
                }
            });

    public static u_2 mainThread() {
        return xr.a_2.e(MAIN_THREAD_SCHEDULER);
    }

    // Holder so the main-thread scheduler is only created on first use.
    private static abstract class MainThreadHolder {
        static final u_2 scheduler;

        static {
            final Handler handler = new Handler(Looper.getMainLooper());
            // Not async, so posted messages stay subject to the looper's synchronization barriers.
            scheduler = new HandlerScheduler(handler, false);
        }
    }
}
