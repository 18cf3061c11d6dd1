/*
 * Orders dotted version strings by their first three segments, comparing them as numbers when both
 * parse and as text otherwise. Identical strings compare equal without parsing.
 */
package hostapp

import app.ext.listGetOrDefault

class Version(val versionName: String) : Comparable<Version> {

    /**
     * Segments missing from short strings get "0" as the fallback, so "2" acts like "2.0.0";
     * segments after the third are ignored.
     */
    private val parts = versionName.split(".")
    private val major = parts.listGetOrDefault(0, "0")
    private val minor = parts.listGetOrDefault(1, "0")
    private val patch = parts.listGetOrDefault(2, "0")

    /**
     * The minor segment decides only if the major segments tie, and the patch only if both tie.
     * For example, "1.10" is above "1.9" because 10 > 9.
     */
    override fun compareTo(other: Version): Int = when {
        this.versionName == other.versionName -> 0
        else -> (compareParts(this.major, other.major))
            .takeIf { it != 0 }
                ?: (compareParts(this.minor, other.minor))
                    .takeIf { it != 0 }
                ?: (compareParts(this.patch, other.patch))
                .takeIf { it != 0 }
                ?: 0
    }

    private fun compareParts(a: String, b: String): Int {
        val x = a.toLongOrNull()
        val y = b.toLongOrNull()
        // If either segment is not a number, text ordering applies, so "rc" is above "10" because
        // 'r' sorts after '1'.
        return if (x != null && y != null) x.compareTo(y) else a.compareTo(b)
    }

    override fun toString() = "Version($versionName)"
}
