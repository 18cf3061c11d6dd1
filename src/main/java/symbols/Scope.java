/*
 * Abstract base whose constructor gives each instance its own empty annotations list.
 */
package symbols;

import java.util.ArrayList;
import java.util.List;

public abstract class Scope {
    private final List annotations;

    public Scope() {
        this.annotations = new ArrayList();
    }
}
