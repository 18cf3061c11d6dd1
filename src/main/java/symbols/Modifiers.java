/*
 * Visibility and inheritance flags shared by Member, Executable and ClassDecl.
 */
package symbols;

public interface Modifiers {

    public boolean isPrivate();

    public boolean isStatic();

    public boolean isAbstract();

    public boolean isOpen();
}
