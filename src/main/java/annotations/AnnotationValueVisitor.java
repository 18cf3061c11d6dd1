package annotations;

import javax.lang.model.util.AbstractAnnotationValueVisitor8;

public final class AnnotationValueVisitor extends AbstractAnnotationValueVisitor8 {
    /**
     * Package-private, so code outside this package gets the shared instance from
     * AnnotationValueVisitors.
     */
    AnnotationValueVisitor() {
    }
}
