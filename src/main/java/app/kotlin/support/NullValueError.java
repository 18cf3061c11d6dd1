/*
 * NullPointerException subtype that can be built with or without a message.
 */
package app.kotlin.support;

public class NullValueError extends NullPointerException {

    public NullValueError(String message) {
        super(message);
    }

    public NullValueError() {
        super();
    }
}
