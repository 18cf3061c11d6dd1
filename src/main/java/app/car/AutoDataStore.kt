/*
 * Exposes a Preferences DataStore named datastore-android-auto on any Context, created once by the
 * preferencesDataStore delegate.
 */
package app.car

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

val Context.dataStoreAuto: DataStore<Preferences> by preferencesDataStore(name = "datastore-android-auto")
