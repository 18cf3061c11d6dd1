package storage

/** Int and Boolean settings, read as VersionTracker and LocationPermissionHelper read them. */
fun KeyValueStore.getInt(key: String, default: Int): Int = preferences.getInt(key, default)

fun KeyValueStore.getBoolean(key: String, default: Boolean = false): Boolean = preferences.getBoolean(key, default)
