/*
 * Injection hook that supplies a DeleteAccountActivity's dependencies through inject.
 */
package app.documents;

import de.renmeno.mobile.navigation.documents.DeleteAccountActivity;

public interface DeleteAccountActivityInjector {
  void inject(DeleteAccountActivity activity);
}
