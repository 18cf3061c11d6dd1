/*
 * Single-method source that returns the list of accepted legal documents.
 */
package app.legal2;

import de.renmeno.mobile.core.content.legal.data.AcceptedLegalDocumentsList;

public interface LegalDocumentsSource {
    AcceptedLegalDocumentsList execute();
}
