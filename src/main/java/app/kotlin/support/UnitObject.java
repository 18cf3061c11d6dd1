/*
 * Singleton unit value with a single shared instance; toString prints it as kotlin.Unit.
 */
package app.kotlin.support;

public final class UnitObject {

    public static final UnitObject INSTANCE = new UnitObject();

    private UnitObject() {
    }

    public String toString() {
        return "kotlin.Unit";
    }
}
