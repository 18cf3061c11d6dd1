/*
 * Wraps an environments loader as a ConfigDatabase and adds no members of its own.
 */
package core

import app.couchbase.EnvironmentsLoader

class DocumentsConfigReader internal constructor(documentsRepository: EnvironmentsLoader) : ConfigDatabase {
    private val repository = documentsRepository
}
