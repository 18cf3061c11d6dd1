/*
 * Resolves road distances and times for route legs through the matrix routing service.
 * getRouteDistances, getRouteDistance and fillTargetWithRouteDistance all go through fetchMatrix.
 * It builds one request from the legs' coordinates and maps the answer back to the input order.
 * fetchMatrix always returns exactly one entry per input target. Legs that cannot be routed or
 * matched, and any failed request, come back as absent or unchanged rather than as an error.
 */
package navigation.tunnel

import app.geo.LatLon
import app.location.LocationItem
import app.service.ServiceLocator
import app.services.ServiceFactory
import distance.DistanceBaseLocation
import location.LocationManager2
import com.google.common.base.Optional
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.core.Single

class RoutingRepository(
	private val serviceMap: Map<Class<out Any>, ServiceFactory>,
	private val locationManager: LocationManager2,
	retrofitBuilder: ServiceLocator,
){
	/**
	 * Created on first use, so building the repository does not create the Retrofit service.
	 */
	private val matrixService: MatrixService by lazy {
		retrofitBuilder.createService(
			MatrixService::class.java,
			serviceMap,
		)
	}

	fun withCurrentDistance(target: LocationItem): LocationItem {
		return target.withUpdatedDistance(DistanceBaseLocation.fromLocationManager(locationManager))
	}

	fun <K : RouteLeg> fillTargetWithRouteDistance(
		target: K,
		costing: Costing = Costing.Auto,
	): Single<K> = getRouteDistances(listOf(target), costing).map {
		// The cast relies on getRouteDistances returning one element per input, so first() exists
		// for the single target.
		it.first() as K
	}

	fun getRouteDistances(
		targets: List<RouteLeg>,
		costing: Costing = Costing.Auto,
	): Single<List<RouteLeg>> = fetchMatrix(targets, costing).map { routeDistances ->
		routeDistances.mapIndexed { index, matrixRoutingData ->
			val target = targets[index]
			// Targets with no result, or whose update returns null, are kept unchanged; index
			// lines up because fetchMatrix keeps the input size.
			matrixRoutingData.orNull()?.let { rd ->
				target.withUpdatedRouteDistance(rd) ?: target
			} ?: target
		}
	}

	fun getRouteDistance(
		target: RouteLeg,
		costing: Costing = Costing.Auto,
	): Single<Optional<RoutingDistanceData>> = fetchMatrix(listOf(target), costing).map { routeDistances ->
		routeDistances.firstOrNull() ?: Optional.absent()
	}

	fun fetchMatrix(
		targets: List<RouteLeg>,
		costing: Costing,
	): Single<List<Optional<RoutingDistanceData>>> {
		// Only source/target pairs closer than 500 km are sent to the router
		val targetsWithCoordinates = targets.mapNotNull { target ->
			val source = target.sourceLocation
			val target = target.targetLocation

			if (source == null || target == null) return@mapNotNull null
			// Pairs at or beyond the limit, or with a missing end, are skipped here and later
			// resolve to absent.
			if (source.distanceTo(target) < 500_000) {
				return@mapNotNull Pair(source, target)
			}

			return@mapNotNull null
		}

		// Only the first routable pair's source is sent, so every target is measured from that one
		// location.
		val defaultSource = targetsWithCoordinates.firstOrNull()?.first
		// One empty result per target, used when nothing can be routed or the request fails
		val defaultTargets = targets.map { Optional.absent<RoutingDistanceData>() }

		if (defaultSource == null) {
			// No routable pair means no network call; every target gets an empty result.
			return Single.just(defaultTargets)
		}

		return matrixService.getMatrixRoutingData(
			buildMatrixJson(listOf(defaultSource), targetsWithCoordinates.map { it.second }, costing),
		).map { result ->
			val matrixData = result.sourcesToTargets
			if (matrixData.isNullOrEmpty()) {
				return@map targets.map { Optional.absent<RoutingDistanceData>() }
			}
			// Nested source rows are merged; with one source this is that source's single row of
			// entries.
			val results = matrixData.flatten()

			// Example: targets [A without source, B, C] give pairs [B, C], so B matches toIndex 0,
			// C matches 1, and A gets index -1 and no match. Two targets with equal locations both
			// take the first pair's index and share a result.
			return@map targets.map { target ->
				val index = targetsWithCoordinates.indexOfFirst { it.second == target.targetLocation }
				val routeDistance = results.firstOrNull { it.toIndex == index }
				Optional.fromNullable(routeDistance?.toSimpleMatrixData())
			}
		}.subscribeOn(Schedulers.io())
			.onErrorReturnItem(defaultTargets)
	}

	/**
	 * trimIndent strips the surrounding whitespace, leaving one JSON object such as
	 * {"sources":[{"lat": 1.0,"lon": 2.0}],"targets":[...],"costing":"..."}.
	 */
	private fun buildMatrixJson(sources: List<LatLon>, targets: List<LatLon>, costing: Costing): String {
		return """
                {"sources":[${formatCoordinates(sources)}],"targets":[${formatCoordinates(targets)}],"costing":"${costing.value}"} 
                """.trimIndent()
	}

	/**
	 * Coordinates are written with Kotlin's default number formatting, joined by commas with no
	 * surrounding brackets.
	 */
	private fun formatCoordinates(list: List<LatLon>): String {
		return list.joinToString(",") { coordinate ->
			"{\"lat\": ${coordinate.latitude},\"lon\": ${coordinate.longitude}}"
		}
	}

	companion object
}
