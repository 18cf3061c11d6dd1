/*
 * Exposes a resolver object of type pe.b_2 through a single accessor.
 */
package symbols;

public interface ResolverHolder {
    public pe.b_2 resolver();
}
