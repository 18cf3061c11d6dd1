/*
 * Wraps accepted-document entries and tells whether a legal document is among them.
 */
package legal.acceptance

data class AcceptedDocumentList(private val documentsList: List<AcceptedDocument>) {
    fun containsDocument(legalDocument: LegalDocument) = documentsList.any { it.documentId == legalDocument.id || legalDocument.aliases.contains(it.documentId) }

    /**
     * Matches only the first alias, and throws when the aliases list is empty.
     */
    fun containsDocumentEntry(legalDocument: LegalDocument) = documentsList.any { it.documentId == legalDocument.aliases.first()}
}
