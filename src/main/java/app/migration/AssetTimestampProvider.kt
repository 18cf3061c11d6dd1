/*
 * Reports the newest last-modified time, in milliseconds, among the entries of the bundled zip
 * asset, or Long.MIN_VALUE when the archive has no entries.
 */
package app.migration

import android.content.Context
import core.CoreSettings
import app.ext.foldEntries
import java.util.zip.ZipInputStream

class AssetTimestampProvider(private val context: Context) : UpdateTimeProvider {
    override fun invoke(): Long {
        val assetsUpdateTimes = ZipInputStream(context.assets.open(CoreSettings.SYNCED_DB_ZIP))
            .foldEntries(emptyList<Long>()) { acc, zipEntry -> acc + zipEntry.lastModifiedTime.toMillis() }

        return assetsUpdateTimes.maxOrNull() ?: Long.MIN_VALUE
    }
}
