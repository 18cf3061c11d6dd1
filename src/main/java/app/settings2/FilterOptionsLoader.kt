package app.settings2

import android.app.Application
import com.squareup.moshi.Moshi
import de.renmeno.mobile.navigation_shared.ui.filters.FilterOption
import de.renmeno.mobile.navigation_shared.ui.filters.FilterOptions
import okio.buffer
import okio.source
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter

/**
 * loads [FilterOptions] from asset files and keeps the parsed options per path,
 * so the options file is not read and parsed again on later requests
 */
class FilterOptionsLoader(
    moshi: Moshi,
    private val app: Application,
) {

    /**
     * Keyed by asset path. Only successfully parsed sets are stored, so a failed read is tried
     * again on the next request.
     */
    private val optionsCache = mutableMapOf<String, Set<FilterOption>>()

    private val optionsAdapter = moshi.adapter(FilterOptions::class.java)

    // reads and parses the options file, caches the parsed options and emits them
    private fun readOptionsFromAssets(
        optionsJsonpath: String,
        emitter: SingleEmitter<Set<FilterOption>>,
    ) {
        // use closes the asset stream even when parsing throws.
        app.assets
            .open(optionsJsonpath)
            .use { jsonStream ->
                val filterOptions = optionsAdapter
                    .fromJson(jsonStream.source().buffer())
                    ?.options
                    ?.toSet()

                // Null when the file holds a JSON null or has no options list. toSet drops
                // duplicate options.
                if (filterOptions != null) {
                    optionsCache[optionsJsonpath] = filterOptions
                    emitter.onSuccess(filterOptions)
                } else {
                    emitter.onError(Exception("error: could not parse options list"))
                }
            }
    }

    /**
     * loads options for selection from the given jsonpath
     * @return a single that emits the options from the asset file at [optionsJsonpath],
     * or the cached options if they were already read and parsed
     * */
    fun loadOptions(
        optionsJsonpath: String,
    ): Single<Set<FilterOption>> {
        // short-circuit the file IO and parsing work if we already have these results
        val cachedResults = optionsCache[optionsJsonpath]
            ?.let { options -> Single.just(options) }

        // The cache is checked when this is called, not when the single is subscribed. A single
        // created before the first parse is cached still reads the file.
        return (cachedResults ?: Single
            .create { emitter ->
                readOptionsFromAssets(optionsJsonpath, emitter)
            })
    }
}
