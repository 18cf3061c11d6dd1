/*
 * Provides a ResolvedType and nests a Backend enum that names the javac and KSP processing
 * backends.
 */
package symbols;

public interface SourceResolver {

    public ResolvedType resolvedType();

    public enum Backend {
        JAVAC,
        KSP
    }

}
