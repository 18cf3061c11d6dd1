/*
 * Wraps one document id as a data class, so equality compares that id.
 */
package legal.acceptance

data class AcceptedDocument(val documentId: String)
