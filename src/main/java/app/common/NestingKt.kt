package app.common

import app.geo.BoundingBox

/**
 * Null never matches. Equality is checked too, so an identical box counts even if
 * contains rejects it.
 */
fun BoundingBox.isSameOrNested(other: BoundingBox?): Boolean =
    other != null && (contains(other) || this == other)
