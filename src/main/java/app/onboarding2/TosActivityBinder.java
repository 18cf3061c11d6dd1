/*
 * Static helper that assigns a LegalDocumentsLoader directly to a TosActivity's field, replacing
 * whatever value that field already held.
 */
package app.onboarding2;

import de.renmeno.mobile.navigation.ui.onboarding.TosActivity;

import app.legal.LegalDocumentsLoader;

public abstract class TosActivityBinder {
    public static void injectAcceptNewestLegalDocumentsUseCase(TosActivity instance, LegalDocumentsLoader acceptNewestLegalDocumentsUseCase) {
        instance.acceptNewestLegalDocumentsUseCase = acceptNewestLegalDocumentsUseCase;
    }
}
