package app.migration

/** Records that the bundled database was put in place (UpdateChecker). */
interface ConfigStore {
    fun recordUpdateTime()
}
