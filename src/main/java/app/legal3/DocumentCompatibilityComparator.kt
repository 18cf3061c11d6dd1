/*
 * Decides whether two legal document records are compatible by taking their major versions and
 * passing them to LegalDocumentMajorVersionsComparator. Full metadata gives its major version
 * through version.getMajorVersion(), trimmed metadata through version.majorVersion, and a null
 * document gives null. The three public checks differ only in which kinds of metadata they accept.
 */
package app.legal3

import de.renmeno.mobile.core.content.legal.data.LegalDocumentMetadata
import de.renmeno.mobile.core.content.legal.data.TrimmedLegalDocumentMetadata

class DocumentCompatibilityComparator(
    private val legalDocumentMajorVersionsComparator: LegalDocumentMajorVersionsComparator
) {

    private fun areBothLegacy(a: LegalDocumentMetadata?, b: LegalDocumentMetadata?): Boolean {
        return a != null && a.isLegacy && b != null && b.isLegacy
    }

    private fun getMajorVersion(document: LegalDocumentMetadata?): String? {
        return document?.version?.getMajorVersion()
    }

    private fun getTrimmedMajorVersion(document: TrimmedLegalDocumentMetadata?): String? {
        return document?.version?.majorVersion
    }

    /**
     * Returns false unless both documents are non-null and legacy; only then does the
     * major-version comparison run.
     */
    fun isCompatible(a: LegalDocumentMetadata?, b: LegalDocumentMetadata?): Boolean {
        return areBothLegacy(a, b) && legalDocumentMajorVersionsComparator
            .isMajorVersionCompatible(getMajorVersion(a), getMajorVersion(b))
    }

    fun isCompatibleWithLast(lastLatestDocument: TrimmedLegalDocumentMetadata?, lastAcceptedDocument: LegalDocumentMetadata): Boolean {
        return legalDocumentMajorVersionsComparator
            .isMajorVersionCompatible(getTrimmedMajorVersion(lastLatestDocument), getMajorVersion(lastAcceptedDocument))
    }

    fun isCompatibleTrimmed(a: TrimmedLegalDocumentMetadata?, b: TrimmedLegalDocumentMetadata?): Boolean {
        return legalDocumentMajorVersionsComparator
            .isMajorVersionCompatible(getTrimmedMajorVersion(a), getTrimmedMajorVersion(b))
    }
}
