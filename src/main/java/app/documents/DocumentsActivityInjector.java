/*
 * Injection hook that supplies a DocumentsActivity's dependencies through inject.
 */
package app.documents;

import de.renmeno.mobile.navigation.documents.DocumentsActivity;

public interface DocumentsActivityInjector {
  void inject(DocumentsActivity activity);
}
