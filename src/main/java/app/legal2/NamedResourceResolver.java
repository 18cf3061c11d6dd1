/*
 * Single-method lookup that maps a name string to a SaveState.
 */
package app.legal2;

import app.legal4.SaveState;

public interface NamedResourceResolver {
    SaveState resolve(String name);
}
