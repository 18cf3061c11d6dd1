/*
 * Annotation value visitor that adds nothing to its base class; only code in this package can
 * create one.
 */
package annotations;

import javax.lang.model.util.SimpleAnnotationValueVisitor8;

public final class AnnotationValueVisitor extends SimpleAnnotationValueVisitor8 {
    AnnotationValueVisitor() {
    }
}
