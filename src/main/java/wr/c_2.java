/*
 * Three callbacks: completion, receiving an action, and an error that returns a boolean.
 */
package wr;

public interface c_2 {
    void onComplete();

    void c(bs.d_2 action);

    boolean e(Throwable error);
}
