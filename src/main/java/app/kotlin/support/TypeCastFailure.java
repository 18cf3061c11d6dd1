/*
 * ClassCastException subtype that only carries the message string it is given.
 */
package app.kotlin.support;

public class TypeCastFailure extends ClassCastException {

    public TypeCastFailure(String s) {
        super(s);
    }

}
