/*
 * Stateless singleton; the private constructor leaves INSTANCE as its only instance.
 */
package app.kotlin.support;

public final class DefaultValues {

    public static final DefaultValues INSTANCE = new DefaultValues();

    private DefaultValues() {
    }

}
