/*
 * Contract for an object that can be dismissed and asked whether it already was.
 */
package app.callback;

public interface ActionListener {
    void dismiss();

    boolean isDismissed();
}
