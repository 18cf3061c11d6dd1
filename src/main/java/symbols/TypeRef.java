package symbols;

/**
 * A type reference, backed by a class declaration and a type name.
 */
public interface TypeRef {

    //The backing class declaration.
    public ClassDecl classifier();

    public pd.g_2 getTypeName();

}
