/*
 * A named callable with modifiers that exposes its return type as a Declared and a signature
 * string.
 */
package symbols;

public interface Executable extends Modifiers, Named {

    public Declared returnType();

    public String signature();
}
