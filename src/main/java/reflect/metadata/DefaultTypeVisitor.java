/*
 * Stateless visitor over javax.lang.model type mirrors: TypeMirror.accept and the inherited visit
 * methods dispatch to the matching method here, and each one returns null and ignores its
 * parameter.
 */
package reflect.metadata;

import javax.lang.model.type.ArrayType;
import javax.lang.model.type.DeclaredType;
import javax.lang.model.type.ErrorType;
import javax.lang.model.type.ExecutableType;
import javax.lang.model.type.IntersectionType;
import javax.lang.model.type.NoType;
import javax.lang.model.type.NullType;
import javax.lang.model.type.PrimitiveType;
import javax.lang.model.type.TypeVariable;
import javax.lang.model.type.UnionType;
import javax.lang.model.type.WildcardType;
import javax.lang.model.util.AbstractTypeVisitor8;

final class DefaultTypeVisitor extends AbstractTypeVisitor8 {
    /**
     * Single shared instance; the private constructor keeps it the only one, and with no fields no
     * state carries over between visits.
     */
    public static final DefaultTypeVisitor INSTANCE = new DefaultTypeVisitor();

    private DefaultTypeVisitor() {
    }

    // Every kind of type is visited without producing a result.
    @Override
    public Object visitPrimitive(PrimitiveType type, Object parameter) {
        return null;
    }

    @Override
    public Object visitNull(NullType type, Object parameter) {
        return null;
    }

    @Override
    public Object visitArray(ArrayType type, Object parameter) {
        return null;
    }

    @Override
    public Object visitDeclared(DeclaredType type, Object parameter) {
        return null;
    }

    /**
     * Error types reach visitError, not visitDeclared, even though ErrorType extends DeclaredType.
     */
    @Override
    public Object visitError(ErrorType type, Object parameter) {
        return null;
    }

    @Override
    public Object visitTypeVariable(TypeVariable type, Object parameter) {
        return null;
    }

    @Override
    public Object visitWildcard(WildcardType type, Object parameter) {
        return null;
    }

    @Override
    public Object visitExecutable(ExecutableType type, Object parameter) {
        return null;
    }

    @Override
    public Object visitNoType(NoType type, Object parameter) {
        return null;
    }

    /**
     * visitUnion and visitIntersection are abstract in AbstractTypeVisitor7 and
     * AbstractTypeVisitor8, so both must be defined here like the older kinds.
     */
    @Override
    public Object visitUnion(UnionType type, Object parameter) {
        return null;
    }

    /**
     * Kinds outside these methods fall to the inherited visitUnknown, which throws
     * UnknownTypeException instead of returning null.
     */
    @Override
    public Object visitIntersection(IntersectionType type, Object parameter) {
        return null;
    }
}
