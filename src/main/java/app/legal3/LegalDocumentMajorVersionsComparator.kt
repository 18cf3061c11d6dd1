package app.legal3

/**
 * Decides whether two legal document versions are compatible: a newer minor version needs no new
 * acceptance, a new major version does. A missing version is compatible with nothing.
 */
class LegalDocumentMajorVersionsComparator {

    fun isMajorVersionCompatible(latestMajorVersion: String?, acceptedMajorVersion: String?): Boolean =
        latestMajorVersion != null && latestMajorVersion == acceptedMajorVersion
}
