/*
 * Subtype of ClassDecl that adds no members of its own.
 */
package symbols;

public interface DeclaredClass extends ClassDecl {
}
