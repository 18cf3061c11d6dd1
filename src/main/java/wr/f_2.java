/*
 * A single method receiving a d_2 instance as its only argument.
 */
package wr;

public interface f_2 {
    void a(d_2 observer);
}
