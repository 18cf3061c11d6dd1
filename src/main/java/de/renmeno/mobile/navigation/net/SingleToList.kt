/*
 * Moshi JSON qualifier, kept at runtime so Moshi can see it.
 */
package de.renmeno.mobile.navigation.net

import com.squareup.moshi.JsonQualifier

@JsonQualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class SingleToList
