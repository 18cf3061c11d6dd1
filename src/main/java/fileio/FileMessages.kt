/*
 * Formats a file-error message as the file, then " -> other" when a second file is given, then ":
 * reason" when a reason is given, for example a.txt -> b.txt: exists.
 */
package fileio

import java.io.File

private fun formatMessage(file: File, otherFile: File?, reason: String?): String {
    val messageBuilder = StringBuilder(file.toString())
    if (otherFile != null) {
        messageBuilder.append(" -> " + otherFile)
    }

    if (reason != null) {
        messageBuilder.append(": " + reason)
    }

    return messageBuilder.toString()
}

internal fun buildMessage(file: File, otherFile: File?, reason: String?): String {
    return formatMessage(file, otherFile, reason)
}
