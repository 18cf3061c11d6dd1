package symbols;

/**
 * A type reference whose values are arrays of a component type.
 */
public interface ArrayType2 extends TypeRef {
    //The element type of this array.
    public TypeRef getComponentType();
}
