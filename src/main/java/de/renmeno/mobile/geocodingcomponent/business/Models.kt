/*
 * Turns decoded geocoding features into Feature objects. toFeatures walks the list in order and
 * derives type, center, bounding box, accuracy and country code through the private extract
 * helpers. It drops any feature that lacks an id, a center, a name or a type. A postal address is
 * built only when a country code is found; it uses the feature's context items keyed by
 * FeatureType and is then passed through PostalAddressFormat.formatStreet.
 */
package de.renmeno.mobile.geocodingcomponent.business

import app.ext.checkInfo
import app.geo2.BoundingBox
import app.geo2.GeoTarget
import java.util.Locale

/**
 * The list is read as [north, west, south, east] (the order extractBbox gives). Any size other than 4 gives null
 * rather than a partial box.
 */
internal fun List<Double>.asBBox(): BoundingBox? =
    when {
        size == 4 -> BoundingBox(this[0], this[1], this[2], this[3])
        else -> null
    }

/**
 * Rotates a four-element box so that input index 3 comes first, followed by 0, 1 and 2; [1.0, 2.0,
 * 3.0, 4.0] becomes [4.0, 1.0, 2.0, 3.0]. Any other size gives null.
 */
private fun extractBbox(feature: GeocodingService.MapBoxFeature) =
    feature.mapBbox
        ?.takeIf { it.size == 4 }
        ?.let { listOf(it[3], it[0], it[1], it[2]) }

/**
 * Index 1 is taken as latitude and index 0 as longitude.
 */
private fun extractCenter(feature: GeocodingService.MapBoxFeature) =
    feature.mapBoxCenter?.let { GeoTarget(latitude = it[1], longitude = it[0]) }

/**
 * Prefers the properties' country code; otherwise it uses the first context item whose id starts
 * with "country.". Locale.ROOT keeps the uppercasing independent of the device locale, so "de"
 * becomes "DE".
 */
private fun extractCountryCode(feature: GeocodingService.MapBoxFeature) =
    (feature.properties?.countryCode
        ?: feature
            .addressInfoList
            ?.firstOrNull { it.id?.startsWith("country.") == true }
            ?.countryCode)
        ?.uppercase(Locale.ROOT)

/**
 * Only the first place type counts; the result is null when the list is missing or empty, or when
 * FeatureType.from gives null.
 */
private fun extractFeatureType(feature: GeocodingService.MapBoxFeature) =
    feature
        .placeType
        ?.firstOrNull()
        ?.let { FeatureType.from(it) }

internal fun GeocodingService.MapBoxFeature.extractPostalAddress(
    type: FeatureType,
    countryCode: String,
): PostalAddress {
    // Items without text or id, or whose id maps to no FeatureType, are dropped; if two items
    // share a type, toMap keeps the later one.
    val featuresData = addressInfoList
        ?.mapNotNull { it.mapToAddressContext() }
        ?.map { it.type to it }
        ?.toMap()
        .orEmpty()

    val stateCode = featuresData[FeatureType.REGION]?.isoCode
    val address = featuresData[FeatureType.ADDRESS]

    val formattedAddress = PostalAddress(
        street = when (type) {
            FeatureType.ADDRESS -> matchingName ?: name
            // For a POI the street is the properties' address, falling back to the name of the
            // ADDRESS context entry.
            FeatureType.POI -> properties?.address ?: address?.name
            else -> address?.name
        },
        formattedStreet = null,
        houseNumber = when (type) {
            // this.address is the feature's own field, not the local ADDRESS context declared
            // above, which shadows it.
            FeatureType.ADDRESS -> this.address
            else -> null
        },
        isoCountryCode = countryCode,
        isoStateCode = stateCode,
        featuresData = featuresData,
    )

    return PostalAddressFormat.formatStreet(formattedAddress)
}

private fun GeocodingService.AddressInfoItem.mapToAddressContext(): AddressContext? {
    // Both fields are required: the id yields the type, and the text is the second AddressContext
    // argument.
    if (text == null || id == null) return null
    val type = FeatureType.from(id) ?: return null
    return AddressContext(type, text, countryCode)
}

fun List<GeocodingService.MapBoxFeature>.toFeatures(): List<Feature> =
    fold(ArrayList<Feature>()) { acc, cur ->
        val type = extractFeatureType(cur)
        val center = extractCenter(cur)
        val bbox = extractBbox(cur)?.asBBox()
        val accuracy = Accuracy.from(cur.accuracy)

        // A rejected feature is logged through checkInfo and left out of the result instead of
        // failing the whole list.
        val feature = when {
            cur.id == null ||
                    center == null ||
                    cur.name == null ||
                    type == null ->
                null.also { cur.checkInfo("Parsing feature failed: $cur") }

            else -> {
                val countryCode = extractCountryCode(cur)
                // Without a country code, postalAddress stays null, because PostalAddress requires
                // a non-null isoCountryCode.
                val address = if (countryCode != null) {
                    cur.extractPostalAddress(type, countryCode)
                } else null
                Feature(
                    id = cur.id,
                    type = type,
                    center = center,
                    name = cur.name,
                    matchingName = cur.matchingName,
                    fullPlaceName = cur.placeName,
                    matchingPlaceName = cur.matchingPlaceName,
                    postalAddress = address,
                    category = cur.properties?.category,
                    countryCode = countryCode,
                    accuracy = accuracy,
                    bbox = bbox,
                    imxId = cur.properties?.imxId,
                    deliveryChannelIds = cur.properties?.deliveryChannelIds,
                    productLineIds = cur.properties?.productLineIds,
                    clazz = cur.properties?.clazz,
                    subclass = cur.properties?.subclass,
                    isStandalone = cur.properties?.isStandalone
                )
            }
        }
        if (feature != null) acc += feature
        acc
    }
