/*
 * Single-accessor interface for anything that carries a TypeRef.
 */
package symbols;

public interface TypeHolder {
    public TypeRef typeRef();
}
