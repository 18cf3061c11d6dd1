package symbols;

import java.util.List;

/**
 * A class-like declaration; its list results are raw, so callers must cast the elements.
 */
public interface ClassDecl extends  Modifiers, Named, Declared {
    public TypeRef type();

    public List getTypeArguments();

    public List getSuperTypes();

    public boolean isData();

    // Whether this type is a companion object.
    public boolean isCompanionObject();

    public boolean isInterface();

    public List getConstructors();

    // The package of this class.
    public String getPackageName();
}
