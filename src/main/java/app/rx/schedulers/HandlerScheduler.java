/*
 * RxJava scheduler that runs work by posting messages to an Android Handler, optionally marking
 * them asynchronous. scheduleDirect and each HandlerWorker wrap a task in a ScheduledRunnable,
 * which is both the message callback and the Disposable handed back. A worker tags its messages
 * with itself as the token, so disposing the worker drops every message it still has pending.
 * Disposing one ScheduledRunnable removes only that runnable.
 */
package app.rx.schedulers;

import android.os.Handler;
import android.os.Message;

import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.Disposable;

final class HandlerScheduler extends Scheduler {
    private final Handler handler;
    /**
     * When true, posted messages are marked asynchronous, so looper synchronization barriers do
     * not hold them back.
     */
    private final boolean async;

    HandlerScheduler(Handler handler, boolean async) {
        this.handler = handler;
        this.async = async;
    }

    @Override
    public Scheduler.Worker createWorker() {
        return new HandlerWorker(handler, async);
    }

    @Override public io.reactivex.rxjava3.disposables.Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
        if (run == null) throw new NullPointerException("run == null");
        if (unit == null) throw new NullPointerException("unit == null");

        // Lets RxJavaPlugins hooks wrap or replace the task before it is posted.
        run = io.reactivex.rxjava3.plugins.RxJavaPlugins.onSchedule(run);

        ScheduledRunnable scheduled = new ScheduledRunnable(handler, run);
        // The ScheduledRunnable becomes the message callback, so the Handler runs it on delivery
        // and removeCallbacks can find it by identity.
        Message message = Message.obtain(handler, scheduled);
        if (async) {
            message.setAsynchronous(true);
        }
        // toMillis truncates, so a 500-microsecond delay posts with 0 ms; sendMessageDelayed
        // treats a negative delay as zero.
        handler.sendMessageDelayed(message, unit.toMillis(delay));

        return scheduled;
    }

    private static final class HandlerWorker extends Scheduler.Worker {
        private final Handler handler;
        private final boolean async;

        /**
         * Volatile so a dispose on one thread is seen by schedule on another; once true it is
         * never reset.
         */
        private volatile boolean disposed;

        HandlerWorker(Handler handler, boolean async) {
            this.handler = handler;
            this.async = async;
        }

        @Override public void dispose() {
            disposed = true;
            // Drops all pending messages from this worker in one call, because schedule sets each
            // message's obj to this worker.
            handler.removeCallbacksAndMessages(this /* token */);
        }

        @Override public boolean isDisposed() {
            return disposed;
        }

        @Override public io.reactivex.rxjava3.disposables.Disposable schedule(Runnable run, long delay, TimeUnit unit) {
            if (run == null) throw new NullPointerException("run == null");
            if (unit == null) throw new NullPointerException("unit == null");

            if (disposed) {
                // A disposed worker posts nothing and returns an already-disposed Disposable.
                return Disposable.disposed();
            }

            run = io.reactivex.rxjava3.plugins.RxJavaPlugins.onSchedule(run);

            ScheduledRunnable scheduled = new ScheduledRunnable(handler, run);
            Message message = Message.obtain(handler, scheduled);
            message.obj = this; // Used as token for batch disposal of this worker's runnables.
            if (async) {
                message.setAsynchronous(true);
            }
            handler.sendMessageDelayed(message, unit.toMillis(delay));

            // Re-check disposed state for removing in case we were racing a call to dispose.
            if (disposed) {
                // Only this runnable is removed, and the caller gets an already-disposed
                // Disposable instead of the runnable.
                handler.removeCallbacks(scheduled);
                return Disposable.disposed();
            }

            return scheduled;
        }
    }

    private static final class ScheduledRunnable implements Runnable, io.reactivex.rxjava3.disposables.Disposable {
        private final Handler handler;
        private final Runnable runnable;

        private volatile boolean disposed; // Tracked solely for the disposed check.

        ScheduledRunnable(Handler handler, Runnable runnable) {
            this.handler = handler;
            this.runnable = runnable;
        }

        @Override public void dispose() {
            // Removing the callback stops a pending run; a task that is already running or has
            // finished is not affected, only the flag changes.
            handler.removeCallbacks(this);
            disposed = true;
        }

        @Override public boolean isDisposed() {
            return disposed;
        }

        @Override public void run() {
            // Any Throwable is caught and passed to RxJavaPlugins.onError instead of leaving run directly.
            try {
                runnable.run();
            } catch (Throwable t) {
                io.reactivex.rxjava3.plugins.RxJavaPlugins.onError(t);
            }
        }
    }
}
