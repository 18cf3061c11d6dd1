/*
 * Callbacks for completion, for an error and for each value passed in.
 */
package wr;

public interface g_2 {
    void onComplete();

    void a(Throwable error);

    void e(Object value);
}
