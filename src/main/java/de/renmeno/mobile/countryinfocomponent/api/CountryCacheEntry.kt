package de.renmeno.mobile.countryinfocomponent.api

import androidx.annotation.Keep
import org.threeten.bp.Instant
import com.squareup.moshi.JsonClass

/**
 * Data directly stored in cache.
 * */
@Keep
@JsonClass(generateAdapter = true)
data class CountryCacheEntry(val countryInfo: SimpleCountryInfo,
                             val instant: Instant)
