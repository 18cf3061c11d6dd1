/*
 * Abstract IOException whose message, built by buildMessage, joins a file, an optional second file
 * and an optional reason.
 */
package fileio

import java.io.File
import java.io.IOException

abstract class FileException(
    private val file: File,
    private val otherFile: File?,
    private val reason: String?
) : IOException(buildMessage(file, otherFile, reason))
