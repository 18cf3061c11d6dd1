package app.datastore

import android.content.Context
import java.io.File

/**
 * @return File: data store file by the fileName argument, under "datastore/" in the application's files directory.
 */
public fun Context.datastoreFile(
    fileName: String
): File = File(applicationContext.filesDir, "datastore/$fileName")
