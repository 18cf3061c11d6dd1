/*
 * Implements LegalDocumentsSource by returning the accepted-documents list loaded from
 * LegalDocumentsRepository, with no filtering or caching in this class.
 */
package app.legal3

import app.legal2.LegalDocumentsSource
import app.legal4.LegalDocumentsRepository
import de.renmeno.mobile.core.content.legal.data.AcceptedLegalDocumentsList

class GetAcceptedLegalDocumentsUseCaseImpl(
    private val legalDocumentsRepository: LegalDocumentsRepository
) : LegalDocumentsSource {

    override fun execute(): AcceptedLegalDocumentsList {
        return legalDocumentsRepository.loadAcceptedDocuments()
    }
}
