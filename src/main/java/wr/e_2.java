/*
 * A single method receiving a c_2 instance as its only argument.
 */
package wr;

public interface e_2 {
    void a(c_2 emitter);
}
