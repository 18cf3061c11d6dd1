package app.legal2;

/**
 * Tells whether the latest version of a legal document is accepted.
 */
public interface IsLegalDocumentAcceptedUseCase {
    boolean isAccepted(String documentId);
}
