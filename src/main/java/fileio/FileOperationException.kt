/*
 * Concrete FileException whose second file and reason default to null.
 */
package fileio

import java.io.File

class FileOperationException(file: File, otherFile: File? = null, reason: String? = null) :
    FileException(file, otherFile, reason)
