package app.migration

/** Tells whether the bundled database is newer than the one last put in place (UpdateChecker). */
interface ServiceProvider {
    fun isUpdateNeeded(): Boolean
}
