package app.rx;

import io.reactivex.rxjava3.exceptions.Exceptions;

import io.reactivex.rxjava3.functions.Function;

import java.util.concurrent.Callable;

import io.reactivex.rxjava3.core.Scheduler;

/**
 * Utility class to inject handlers to Scheduler instances.
 */
public abstract class SchedulerPlugins {

    /**
     * Volatile, so a handler set on one thread is seen by other threads without locking.
     */
    private static volatile Function mainThreadHandler;
    private static volatile Function initMainThreadHandler;

    /**
     * Helper method to pass a value through a function.
     * @param f the function
     * @param arg the argument
     * @return the value the function returned
     */
    static Object applyHandler(Function f, Object arg) {
        // Any Throwable from the handler, checked ones included, is rethrown through Exceptions.propagate.
        try {
            return f.apply(arg);
        } catch (Throwable ex) {
            throw Exceptions.propagate(ex);
        }
    }

    static Scheduler initScheduler(Function handler, Callable schedulerCallable) {
        // A handler must return a scheduler; a null result is rejected here.
        Scheduler scheduler = (Scheduler) applyHandler(handler, schedulerCallable);
        if (scheduler == null) {
            throw new NullPointerException("Scheduler Callable returned null");
        }
        return scheduler;
    }

    static Scheduler callDefaultScheduler(Callable defaultScheduler) {
        // The NullPointerException thrown inside this try is caught below and also goes through
        // Exceptions.propagate.
        try {
            Scheduler scheduler = (Scheduler) defaultScheduler.call();
            if (scheduler == null) {
                throw new NullPointerException("Scheduler Callable returned null");
            }
            return scheduler;
        } catch (Throwable ex) {
            throw Exceptions.propagate(ex);
        }
    }

    /**
     * Creates a new Scheduler instance based on the given Callable that provides the default scheduler instance.
     * <p>
     * If a handler is installed, it will be called with the defaultScheduler value as its argument and the resulting
     * Scheduler instance is returned (which <strong>should not be null</strong>; a NullPointerException is thrown
     * if it is).
     * @param defaultScheduler the Callable to invoke for the default scheduler if no custom handler is installed.
     * @return the new Scheduler instance
     */
    public static Scheduler createScheduler(Callable defaultScheduler) {
        if (defaultScheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        // Read once into a local, so the null check and the call use the same handler even if the
        // field changes meanwhile.
        Function f = initMainThreadHandler;
        if (f == null) {
            return callDefaultScheduler(defaultScheduler);
        }
        return initScheduler(f, defaultScheduler);
    }

    /**
     * Invokes the current handler if set, else returns the scheduler
     * that was passed as its argument
     * @param scheduler the scheduler to pass as an argument to the handler
     * @return the scheduler returned from the handler, may be {@code null}
     */
    public static Scheduler onSchedulerAssembly(Scheduler scheduler) {
        if (scheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        // Same single read as above; with no handler the argument comes back unchanged.
        Function f = mainThreadHandler;
        if (f == null) {
            return scheduler;
        }
        return (Scheduler) applyHandler(f, scheduler);
    }
}
