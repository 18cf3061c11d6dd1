package core

import app.couchbase.EnvironmentsLoader

class DocumentsConfigReader(documentsRepository: EnvironmentsLoader) : ConfigDatabase {
    private val repository = documentsRepository
}
