/*
 * Lazy whose value is fixed at construction and returned unchanged; toString prints it, giving
 * "null" for a null value.
 */
package app.kotlin.support;

import java.io.Serializable;

public final class InitializedLazy implements Lazy, Serializable {

    private final Object value;

    public InitializedLazy(Object value) {
        this.value = value;
    }

    @Override
    public Object getValue() {
        return this.value;
    }

    public String toString() {
        return String.valueOf(getValue());
    }
}
