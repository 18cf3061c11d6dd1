/*
 * Function object that forwards each LatLon to the wrapped consumer.
 */
package de.renmeno.mobile.maputils

import app.geo.LatLon

internal class LastPosConsumer(private val consumer: (LatLon) -> Unit) : (LatLon) -> Unit by consumer
