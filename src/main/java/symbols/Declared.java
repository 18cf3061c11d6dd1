/*
 * A Named element that also exposes a scope, returned as pe.a_2.
 */
package symbols;

public interface Declared extends Named {

    public pe.a_2 scope();
}
