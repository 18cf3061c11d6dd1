/*
 * Holds one shared AnnotationValueVisitor, built at class load, and returns it on every call.
 */
package annotations;

public abstract class AnnotationValueVisitors {
    private static final AnnotationValueVisitor instance = new AnnotationValueVisitor();

    public static final AnnotationValueVisitor getInstance() {
        return instance;
    }
}
