/*
 * Supplies an untyped Iterable of elements, leaving the element type to implementers.
 */
package symbols;

public interface ElementSource {
    public Iterable elements();
}
