/*
 * Adds no members to AndroidInjector; it only gives that contract another type name.
 */
package core.source;

import inject.AndroidInjector;

public interface ReadableSource extends AndroidInjector {
}
