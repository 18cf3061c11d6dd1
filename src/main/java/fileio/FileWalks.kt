/*
 * Creates FileTreeWalk traversals, and walkBottomUp visits children before their directories.
 */
package fileio

import java.io.File

fun File.walkBottomUp(): FileTreeWalk {
    return walk(FileWalkDirection.BOTTOM_UP)
}

fun File.walk(direction: FileWalkDirection): FileTreeWalk {
    return FileTreeWalk(this, direction)
}
