package de.renmeno.mobile.navigationcomponent

import app.geo.LatLon

/**
 * A traffic alert corridor along a route.
 */
class TelviVio(category: String, id: String, label: String?, location: LatLon, length: Double, weight: Double, tags: Map<*, *>?) {

    /**
     * Category of the corridor.
     */
    val category: String = category

    /**
     * Corridor ID.
     */
    val id: String = id

    /**
     * Street name or other label.
     */
    private val label: String? = label

    /**
     * Location of the corridor.
     */
    private val location: LatLon = location

    /**
     * Length of the corridor.
     */
    private val length: Double = length

    /**
     * Weight of the corridor.
     */
    private val weight: Double = weight

    /**
     * Tags of the corridor.
     */
    private val tags: Map<*, *>? = tags

    /**
     * Equality covers every field, including the private ones. Corridors with the same category
     * and id but a different label, location, length, weight or tags are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TelviVio) return false

        if (category != other.category) return false
        if (id != other.id) return false
        if (label != other.label) return false
        if (location != other.location) return false
        if (length != other.length) return false
        if (weight != other.weight) return false
        if (tags != other.tags) return false

        return true
    }

    override fun hashCode(): Int {
        var result = category.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + (label?.hashCode() ?: 0)
        result = 31 * result + location.hashCode()
        result = 31 * result + length.hashCode()
        result = 31 * result + weight.hashCode()
        result = 31 * result + (tags?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Gives "category/id" and appends " (label)" only when a label exists.
        return "$category/$id${if (label == null) "" else " ($label)"}"
    }
}
