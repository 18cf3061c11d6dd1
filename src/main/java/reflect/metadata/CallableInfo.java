/*
 * Describes a callable by owner, name, descriptor, visibility, parameters, return type and type
 * parameters; the default methods derive their flags by testing whether the implementing object is
 * an AccessorInfo or a MemberFunctionInfo.
 */
package reflect.metadata;

import java.util.List;

import metamodel.MetaFunction;
import metamodel.MetaType;

public interface CallableInfo {
    String getOwner();

    /**
     * Returns true exactly for AccessorInfo instances, whatever kind of callable the object
     * describes.
     */
    default boolean isFunctionType() {
        return this instanceof AccessorInfo;
    }

    /**
     * True only for a MemberFunctionInfo whose function is non-null and has a non-null receiver
     * type; every other implementer gets false.
     */
    default boolean hasReceiverType() {
        boolean isFunction = this instanceof MemberFunctionInfo;
        MetaType receiverType = null;
        MemberFunctionInfo functionInfo;
        if (isFunction) {
            functionInfo = (MemberFunctionInfo) this;
        } else {
            functionInfo = null;
        }
        if (functionInfo != null) {
            MetaFunction function = functionInfo.getFunction();
            if (function != null) {
                receiverType = function.getReceiverType();
            }
        }
        return receiverType != null;
    }

    String getVisibilityName();

    default boolean isInlineClassMember() {
        AccessorInfo accessor;
        if (this instanceof AccessorInfo) {
            accessor = (AccessorInfo) this;
        } else {
            accessor = null;
        }
        return accessor != null && accessor.isInlineClassMember();
    }

    String getDescriptor();

    String getName();

    List getParameters();

    TypeInfo getReturnType();

    List getTypeParameters();

    boolean isSuspend();
}
