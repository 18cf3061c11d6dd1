/*
 * Loads the FAQ for the device language from a bundled JSON asset and parses it with Moshi.
 */
package faq

import android.app.Application
import app.reactive.RxBinder
import app.utils.readText
import com.squareup.moshi.Moshi
import de.renmeno.mobile.navigation.business.faq.Faq
import formatting.DateFormatter
import java.io.IOException
import io.reactivex.rxjava3.disposables.CompositeDisposable

class FaqRepository(private val app: Application, private val moshi: Moshi) : RxBinder {
    override val disposables = CompositeDisposable()

    // --- Faq -------------------------------------------------------------------------------------------
    private val faqAdapter by lazy { moshi.adapter(Faq::class.java) }

    fun getFaqForDeviceLanguage(): Faq {
        val deviceLanguage = DateFormatter.getLocale(app).language
        return loadFaq(deviceLanguage)
    }

    // falls back to the German FAQ when the asset for the language can't be read
    private fun loadFaq(language: String): Faq {
        // For example, language "EN" reads faq/android_faq_en.json.
        val fileName = "faq/android_faq_${language.lowercase()}.json"
        return try {
            val json = app.assets.open(fileName).readText()
            // A null parse result yields an empty FAQ instead of an error.
            faqAdapter.fromJson(json) ?: Faq(emptyList())
        } catch (e: IOException) {
            // Only read failures fall back. The language check stops the retry from recursing when
            // the German asset itself is missing, and that case returns an empty FAQ.
            if (language != "de") {
                loadFaq("de")
            } else {
                Faq(emptyList())
            }
        }
    }

    companion object
}
