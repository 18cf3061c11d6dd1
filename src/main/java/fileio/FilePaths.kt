/*
 * Measures a path's root prefix so that isRooted can tell rooted paths from relative ones.
 */
package fileio

import java.io.File

// Length of the path's root prefix (leading separator, UNC share or drive), 0 when the path has none.
private fun rootLength(path: String): Int {
    val firstSeparatorIndex = path.indexOf(File.separatorChar, 0)
    if (firstSeparatorIndex == 0) {
        // Two leading separators mark a UNC root that ends after the separator following the share
        // name, so //host/share/x gives 13 and //host/share gives its full length.
        if (path.length > 1 && path[1] == File.separatorChar) {
            val nextSeparatorIndex = path.indexOf(File.separatorChar, 2)
            if (nextSeparatorIndex >= 0) {
                val index = path.indexOf(File.separatorChar, nextSeparatorIndex + 1)

                return if (index >= 0) {
                    index + 1
                } else {
                    path.length
                }
            }
        }

        return 1
    } else if (firstSeparatorIndex > 0 && path[firstSeparatorIndex - 1] == ':') {
        return firstSeparatorIndex + 1
    } else {
        return if (firstSeparatorIndex == -1 && path.endsWith(':')) path.length else 0
    }
}

val File.isRooted: Boolean
    get() = rootLength(path) > 0
