/*
 * Static helper that assigns a LegalDocumentsLoader directly to a TosChangeActivity's field,
 * replacing whatever value that field already held.
 */
package app.onboarding2;

import de.renmeno.mobile.navigation.ui.onboarding.TosChangeActivity;

import app.legal.LegalDocumentsLoader;

public abstract class TosChangeActivityBinder {
    public static void injectAcceptNewestLegalDocumentsUseCase(TosChangeActivity instance, LegalDocumentsLoader acceptNewestLegalDocumentsUseCase) {
        instance.acceptNewestLegalDocumentsUseCase = acceptNewestLegalDocumentsUseCase;
    }
}
