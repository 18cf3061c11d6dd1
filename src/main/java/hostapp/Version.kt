package hostapp

import app.ext.listGetOrDefault

class Version(val versionName: String) : Comparable<Version> {

    /**
     * A component missing from versionName counts as "0", so "1.2" gets patch "0".
     */
    private val parts = versionName.split(".")
    private val major = parts.listGetOrDefault(0, "0")
    private val minor = parts.listGetOrDefault(1, "0")
    private val patch = parts.listGetOrDefault(2, "0")

    override fun compareTo(other: Version): Int = when {
        // Identical strings are equal without comparing their parts.
        this.versionName == other.versionName -> 0
        else -> (this.major.compareTo(other.major))
            .takeIf { it != 0 }
                ?: (this.minor compareTo other.minor)
                    .takeIf { it != 0 }
                ?: (this.patch compareTo other.patch)
                .takeIf { it != 0 }
                ?: 0
    }

    override fun toString() = "Version($versionName)"
}
