/*
 * Callbacks for completion, for an error and for a resource handed in.
 */
package wr;

public interface d_2 {
    void onComplete();

    void a(Throwable error);

    void c(zr.c_2 resource);
}
