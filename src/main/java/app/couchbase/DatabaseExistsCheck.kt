package app.couchbase

import com.couchbase.lite.Database
import java.io.File

/**
 * Simple helper class to check database existence
 */
internal class DatabaseExistsCheck(private val databasesDir: File, private val databaseName: String) :
    () -> Boolean {
    /**
     * True only when a database named databaseName exists in databasesDir.
     */
    override fun invoke(): Boolean = Database.exists(databaseName, databasesDir)
}
