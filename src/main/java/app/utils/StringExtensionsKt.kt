/*
 * Builds image URLs and offers blank and URL-host helpers.
 */
package app.utils

import android.content.Context
import app.resources.StringResources
import java.net.URL
import java.util.Locale
import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.contract

/**
 * Creates a url to a resizeable cloudinary image using Android Views sizes
 */
public fun String.buildCloudinaryUrl(
    context: Context,
    cloudinaryBaseUrl: String,
    width: Int,
    cloudinaryFormat: String?,
): String {
    val dpi = context.resources.displayMetrics.densityDpi
    // Divides density by 150 and rounds to a whole number, e.g. 480 dpi gives 3.2, formatted
    // "3.00".
    val dpr = String.format(Locale.US, "%.2f", Math.round(dpi / 150f).toFloat())
    // Joins the request segment, optional f_ format and this string with slashes.
    return cloudinaryBaseUrl + listOfNotNull(
        context.getString(StringResources.cloudinary_request, width, dpr),
        cloudinaryFormat?.let { "f_$it" },
        this
    ).joinToString("/")
}

public fun String.nullIfBlank(): String? = takeUnless(String::isBlank)

public fun String.getHostOrEmpty(): String {
    // Unparseable URLs yield an empty string.
    return runCatching { URL(this).host }.getOrNull().orEmpty()
}

@OptIn(ExperimentalContracts::class)
public fun String?.isNotBlank(): Boolean {
    // Smart-casts the receiver to non-null after a true result.
    contract {
        returns(true) implies (this@isNotBlank != null)
    }

    return !isNullOrBlank()
}
