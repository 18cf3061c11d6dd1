/*
 * Injection hook that supplies a StaticContentActivity's dependencies through inject.
 */
package app.documents;

import de.renmeno.mobile.navigation.documents.StaticContentActivity;

public interface StaticContentActivityInjector {
  void inject(StaticContentActivity activity);
}
