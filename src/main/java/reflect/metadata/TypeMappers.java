/*
 * Converts metamodel descriptions of types, functions, constructors, classes, properties, value
 * parameters and type aliases into the Info wrappers of this package. Each public to-method
 * forwards to a private create-method; createType is the shared step, recursing through type
 * arguments, and createProperty assembles a field name and up to three accessors from JVM
 * signatures. computeNullability decides a Nullability from a flag, type arguments and a return
 * type.
 */
package reflect.metadata;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

import metamodel.MetaClass;
import metamodel.MetaClassifier;
import metamodel.MetaConstructor;
import metamodel.MetaFlags;
import metamodel.MetaFunction;
import metamodel.MetaProperty;
import metamodel.MetaType;
import metamodel.MetaTypeAlias;
import metamodel.MetaTypeProjection;
import metamodel.MetaValueParameter;
import metamodel.MetaVisibility;
import parameters.ParameterNames;
import signature.FieldSignature;
import signature.MethodSignature;
import signature.Signatures;
import symbols.Nullability;

public abstract class TypeMappers {
    /**
     * This and the public methods after it add nothing to their private builders; all the work and
     * edge cases are in those builders.
     */
    public static final TypeInfo toType(MetaType $this$toType) {
        return createType($this$toType);
    }

    /**
     * Returns a MemberFunctionInfo built from the function and its converted return type.
     */
    public static final CallableInfo toTypeParameter(MetaFunction $this$toTypeParameter) {
        return createTypeParameter($this$toTypeParameter);
    }

    public static final ClassifierInfo toClassifier(MetaClass $this$toClassifier) {
        return createClassifier($this$toClassifier);
    }

    public static final ValueParameterInfo toValueParameter(MetaValueParameter $this$toValueParameter) {
        return createValueParameter($this$toValueParameter);
    }

    /**
     * The owner is passed unchanged to FunctionInfo rather than read from the constructor.
     */
    public static final FunctionInfo toFunction(MetaConstructor $this$toFunction, TypeInfo owner) {
        return createFunction($this$toFunction, owner);
    }

    public static final PropertyInfo toProperty(MetaProperty $this$toProperty) {
        return createProperty($this$toProperty);
    }

    public static final TypeAliasInfo toTypeAlias(MetaTypeAlias $this$toTypeAlias) {
        return createTypeAlias($this$toTypeAlias);
    }

    public static final Nullability toNullability(boolean isNullable, List typeArguments, TypeInfo returnType) {
        return computeNullability(isNullable, typeArguments, returnType);
    }

    private static final ClassifierInfo createClassifier(MetaClass metaClass) {
        return new ClassifierInfo(metaClass);
    }

    private static final FunctionInfo createFunction(MetaConstructor function, TypeInfo owner) {
        return new FunctionInfo(function, owner);
    }

    private static final CallableInfo createTypeParameter(MetaFunction function) {
        return new MemberFunctionInfo(function, createType(function.getReturnType()));
    }

    // Builds the property together with its getter, setter and synthetic accessor, where the JVM signatures exist.
    private static final PropertyInfo createProperty(MetaProperty property) {
        // returnType and the getter's return type come from two separate createType calls on the
        // same MetaType, so they are distinct TypeInfo objects.
        TypeInfo returnType = createType(property.getReturnType());
        FieldSignature fieldSignature = Signatures.fieldSignature(property);
        String fieldName = fieldSignature != null ? fieldSignature.getName() : null;
        MethodSignature getterSignature = Signatures.getterSignature(property);
        // The getter takes no parameters; its name comes from AccessorNames, jvmName and
        // descriptor from the JVM signature, and it passes true only in the second of its three
        // boolean positions.
        AccessorInfo getter = getterSignature != null
                ? new AccessorInfo(MetaFlags.visibilityOf(property), AccessorNames.INSTANCE.getterName(property.getName()),
                getterSignature.getName(), getterSignature.toString(), CollectionsKt.emptyList(), createType(property.getReturnType()),
                property.getName(), false, true, false, 512, null) : null;
        MethodSignature setterSignature = Signatures.setterSignature(property);
        AccessorInfo setter;
        if (setterSignature != null) {
            // Without a setter parameter, one is made named by ParameterNames.of("set-?", 0) and
            // typed with the property's return type, so the setter always has one parameter.
            MetaValueParameter setterParameter = property.getSetterParameter();
            if (setterParameter == null) {
                setterParameter = new MetaValueParameter(ParameterNames.of("set-?", 0));
                setterParameter.setType(property.getReturnType());
            }
            // The setter returns a fresh MetaType classed as Unit and passes true only in the
            // first boolean position.
            MetaType unitType = new MetaType();
            unitType.setClassifier(new MetaClassifier.ClassName("Unit"));
            setter = new AccessorInfo(MetaFlags.visibilityOf(property), AccessorNames.INSTANCE.setterName(property.getName()),
                    setterSignature.getName(), setterSignature.toString(), CollectionsKt.listOf(createValueParameter(setterParameter)),
                    createType(unitType), property.getName(), true, false, false, 512, null);
        } else {
            setter = null;
        }
        MethodSignature syntheticSignature = Signatures.syntheticMethodSignature(property);
        AccessorInfo synthetic;
        // The synthetic accessor also returns Unit with no parameters and passes true only in the
        // third boolean position; its call omits the two trailing arguments the getter and setter
        // pass.
        if (syntheticSignature != null) {
            MetaType unitType = new MetaType();
            unitType.setClassifier(new MetaClassifier.ClassName("Unit"));
            MetaVisibility visibility = MetaFlags.visibilityOf(property);
            String name = AccessorNames.INSTANCE.syntheticName(property.getName());
            String jvmName = syntheticSignature.getName();
            String descriptor = syntheticSignature.toString();
            List parameters = CollectionsKt.emptyList();
            TypeInfo unit = createType(unitType);
            String propertyName = property.getName();
            synthetic = new AccessorInfo(visibility, name, jvmName, descriptor, parameters, unit, propertyName, false,
                    false, true);
        } else {
            synthetic = null;
        }
        return new PropertyInfo(property, returnType, fieldName, getter, setter, synthetic);
    }

    private static final TypeInfo createType(MetaType type) {
        Iterable iterable = (Iterable) type.getArguments();
        ArrayList list = new ArrayList<>();
        for (MetaTypeProjection projection : (Iterable<MetaTypeProjection>) iterable) {
            MetaType argumentType = projection.getType();
            TypeInfo argument;
            // A projection without a type is dropped, so the result can be shorter than the
            // argument list: arguments (A, typeless, B) give [A', B'], and B' moves to index 1.
            if (argumentType != null) {
                argument = createType(argumentType);
            } else {
                argument = null;
            }
            if (argument != null) {
                list.add(argument);
            }
        }
        return new TypeInfo(type, list, null, null, 12, null);
    }

    private static final TypeAliasInfo createTypeAlias(MetaTypeAlias typeAlias) {
        Iterable iterable = (Iterable) typeAlias.getTypes();
        // collectionSizeOrDefault presizes with the collection's size, or 10 for a non-Collection;
        // unlike createType, every type is kept, so sizes match one to one.
        ArrayList list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (MetaType type : (Iterable<MetaType>) iterable) {
            list.add(createType(type));
        }
        return new TypeAliasInfo(typeAlias, list);
    }

    private static final ValueParameterInfo createValueParameter(MetaValueParameter parameter) {
        // The parameter must have a type, because createType dereferences it at once.
        return new ValueParameterInfo(parameter, createType(parameter.getType()));
    }

    // Nullable when marked so or when every type argument is nullable; otherwise taken from the return type.
    private static final Nullability computeNullability(boolean isNullable, List typeArguments, TypeInfo returnType) {
        if (isNullable) {
            return Nullability.NULLABLE;
        }
        // An empty list skips this test, so having no type arguments never makes the result
        // nullable by itself.
        if (!typeArguments.isEmpty()) {
            boolean allNullable = true;
            // The scan stops at the first argument that is not NULLABLE; each element must be a
            // TypeInfo or the cast throws ClassCastException.
            for (Object argument : typeArguments) {
                if (((TypeInfo) argument).getNullability() != Nullability.NULLABLE) {
                    allNullable = false;
                    break;
                }
            }
            if (allNullable) {
                return Nullability.NULLABLE;
            }
        }
        // Example: isNullable false with arguments [NULLABLE, NONNULL] falls through to the return
        // type, so a NONNULL return type gives NONNULL; a missing return type, or one reporting
        // null, also ends at NONNULL.
        if (returnType != null) {
            Nullability nullability = returnType.getNullability();
            if (nullability != null) {
                return nullability;
            }
        }
        return Nullability.NONNULL;
    }
}
