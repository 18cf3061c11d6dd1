/*
 * Like its readable counterpart, adds nothing to AndroidInjector beyond a distinct type name.
 */
package core.source;

import inject.AndroidInjector;

public interface WritableSource extends AndroidInjector {
}
