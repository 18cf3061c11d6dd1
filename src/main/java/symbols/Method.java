/*
 * Executable with a descriptor, an override check and a default flag. isSynthetic returns
 * NameUtilsKt.isValidName applied to getDescriptor().
 */
package symbols;

import app.util.NameUtilsKt;

public interface Method extends Executable {

    public String getDescriptor();

    //Checks whether this overrides another method.
    public boolean overrides(Method other, ClassDecl classDecl);

    public boolean isDefault();

    public default boolean isSynthetic(){
        return NameUtilsKt.isValidName(getDescriptor());
    };
}
