/*
 * Holds a document's id, sequence number, property map and attachments keyed by string, with
 * equality and hashing over all four fields.
 */
package app.couchbase

class Document2(val id: String, private val sequence: Long, val properties: Map<String, Any?>, private val filesMap: Map<String, Attachment>) {
    /**
     * Builds a new list from the map's values on every read, in the map's iteration order; the
     * keys are dropped.
     */
    val files: List<Attachment>
        get() = filesMap.values.toList()

    /**
     * Equality needs id, sequence, properties and attachment map all to match, so the same id at
     * two sequences compares unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Document2) return false

        if (id != other.id) return false
        if (sequence != other.sequence) return false
        if (properties != other.properties) return false
        if (filesMap != other.filesMap) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + sequence.hashCode()
        result = 31 * result + properties.hashCode()
        result = 31 * result + filesMap.hashCode()
        return result
    }

    override fun toString(): String {
        return "Document(id=$id, sequence=$sequence, properties=$properties, filesMap=$filesMap)"
    }

}
