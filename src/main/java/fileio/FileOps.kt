/*
 * Extension helpers for joining paths, deleting directory trees and stripping a file extension.
 */
package fileio

import java.io.File

fun File.resolve(relative: File): File {
    if (relative.isRooted) {
        return relative
    } else {
        val base = this.toString()
        return when {
            base.isEmpty() -> File(base + relative)
            // Adds a separator only when the base lacks a trailing one, so dir/ plus a gives
            // dir/a.
            base[base.length - 1] == File.separatorChar -> File(base + relative)
            else -> File(base + File.separatorChar + relative)
        }
    }
}

fun File.resolve(relative: String): File {
    return this.resolve(File(relative))
}

fun File.deleteRecursively(): Boolean {
    val files = walkBottomUp()
    var result = true

    for (file in files) {
        // A failed delete counts as failure only if the file still exists. Walking bottom-up
        // empties each directory before it is deleted.
        if (!file.delete() && file.exists()) {
            result = false
        }
    }

    return result
}

fun File.nameWithoutExtension(): String {
    return name.substringBeforeLast('.', name)
}
