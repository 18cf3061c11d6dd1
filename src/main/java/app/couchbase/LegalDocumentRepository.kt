/*
 * Selects one HTML attachment of a legal document stored in Couchbase, preferring the device
 * language, then English, then any file. When the document's properties contain a versions entry,
 * they are parsed as LegalDocumentMetadata, and the language choice is made only among entries
 * with the newest version number. If that parsing or the name lookup fails, selection falls back
 * to matching attachment file names directly.
 */
package app.couchbase

import comparison.ItemComparator
import de.renmeno.mobile.core.content.legal.data.LegalDocumentMetadata
import de.renmeno.mobile.core.content.legal.data.LegalDocumentVersion
import app.ext.checkNoticeCause
import hostapp.Version
import java.util.Locale
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

class LegalDocumentRepository(
  private val couchbaseWrapper: CouchbaseRepository,
  private val adapter: JsonAdapter<LegalDocumentMetadata>
) {

  constructor(couchbaseWrapper: CouchbaseRepository, moshi: Moshi) : this(
      couchbaseWrapper,
      moshi.adapter(LegalDocumentMetadata::class.java)
  )

  /**
   * Orders attachments by name in descending order, because the arguments are swapped.
   */
  class VersionComparator : Comparator<Attachment> {
    override fun compare(attachment1: Attachment, attachment2: Attachment) : Int {
      return compareValues(attachment2.name, attachment1.name)
    }
  }

  /**
   * Text before the first ".htm", for example "terms.html" gives "terms"; a name without ".htm" is
   * returned whole.
   */
  private fun baseName(fileName: String) = fileName.split(".htm").firstOrNull()

  private fun latestVersionsOf(list: List<LegalDocumentVersion>) : List<LegalDocumentVersion> {
    // Groups entries by version number and keeps the group whose key is last after sorting with
    // ItemComparator; an empty input yields an empty list.
    return list.groupBy{it.versionNumber}
        .let{ groups -> groups[groups.keys.map{Version(it)}.sortedWith(ItemComparator()).lastOrNull()?.versionName ?: ""] }
        ?: listOf()
  }

  fun findDocument(db: UserSelector, docId: String, htmlName: String? = null) : Attachment? {
    val item = couchbaseWrapper.getDocument2(db, docId) ?: return null
    val versions = item.files ?: return null
    val language = Locale.getDefault().language
    val fallback = Locale.ENGLISH.language

    val list2 = if (htmlName == null) versions else {
      val base = baseName(htmlName)
      if (base != null) versions.filter { it.name.startsWith(base) } else versions
    }

    if (item.properties.containsKey("versions")) {
      try {
        val metadata = adapter.fromJsonValue(item.properties)
        val list = metadata?.versions?.let { latestVersionsOf(it) } ?: listOf()
        val langHit = list.find { it.attachmentName.contains(language) } ?: list.find { it.attachmentName.contains(fallback) } ?: list.firstOrNull()
        if (langHit != null) {
          // Throws when no filtered attachment has that name; the catch below then falls back to
          // name matching.
          return list2.first { it.name == langHit.attachmentName }
        }
      } catch (e: Throwable) {
        checkNoticeCause("Cought error while trying to process versions info. Will resort to sorting by filname as fallback", e)
      }
    }

    val list3 = list2.sortedWith(VersionComparator())
    // The language match uses the descending order, while the English and first-element fallbacks
    // use the filtered, unsorted order.
    return list3.find { it.name.contains(language) } ?: list2.find { it.name.contains(fallback) } ?: list2.firstOrNull()
  }

  companion object
}
