package app.rx;

import as.b_2;

import bs.i_2;

import java.util.concurrent.Callable;

import app.reactive2.u_2;

/**
 * Utility class to inject handlers to Scheduler instances.
 */
public abstract class SchedulerPlugins {

    /**
     * Volatile, so a handler set on one thread is seen by other threads without locking.
     */
    private static volatile i_2 ioHandler;
    private static volatile i_2 computationHandler;

    /**
     * Helper method to pass a value through a function.
     * @param f the function
     * @param arg the argument
     * @return the value the function returned
     */
    static Object applyHandler(i_2 f, Object arg) {
        // Any Throwable from the handler, checked ones included, is rethrown through b_2.a.
        try {
            return f.apply(arg);
        } catch (Throwable ex) {
            throw b_2.a(ex);
        }
    }

    static u_2 initScheduler(i_2 handler, Callable schedulerCallable) {
        // A handler must return a scheduler; a null result is rejected here.
        u_2 scheduler = (u_2) applyHandler(handler, schedulerCallable);
        if (scheduler == null) {
            throw new NullPointerException("Scheduler Callable returned null");
        }
        return scheduler;
    }

    static u_2 callDefaultScheduler(Callable defaultScheduler) {
        // The NullPointerException thrown inside this try is caught below and also goes through
        // b_2.a.
        try {
            u_2 scheduler = (u_2) defaultScheduler.call();
            if (scheduler == null) {
                throw new NullPointerException("Scheduler Callable returned null");
            }
            return scheduler;
        } catch (Throwable ex) {
            throw b_2.a(ex);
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
    public static u_2 createScheduler(Callable defaultScheduler) {
        if (defaultScheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        // Read once into a local, so the null check and the call use the same handler even if the
        // field changes meanwhile.
        i_2 f = computationHandler;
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
    public static u_2 onSchedulerAssembly(u_2 scheduler) {
        if (scheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        // Same single read as above; with no handler the argument comes back unchanged.
        i_2 f = ioHandler;
        if (f == null) {
            return scheduler;
        }
        return (u_2) applyHandler(f, scheduler);
    }
}
