package storage

/** Int and Boolean settings, read as VersionTracker and LocationPermissionHelper read them. */
fun KeyValueStore.getInt(key: String, default: Int): Int = preferences.getInt(key, default)

fun KeyValueStore.getBoolean(key: String, default: Boolean = false): Boolean = preferences.getBoolean(key, default)

/** Writes as AppUsageTracker and ZoomToastPreferences call them, with the key and value as a pair. */
fun KeyValueStore.putInt(entry: Pair<String, Int>) = put(entry)

fun KeyValueStore.putBoolean(entry: Pair<String, Boolean>) = put(entry)

/** Stores each entry as put does, as PoiTypeStore writes its type. */
fun KeyValueStore.putAll(entries: Array<Pair<String, Any>>) = entries.forEach { put(it) }
