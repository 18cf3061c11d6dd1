/*
 * Keeps the current route options in memory, stores them as JSON in shared preferences and
 * publishes every save through a BehaviorProcessor. Each setter compares the new value with the
 * current one and calls saveOptions only when it differs, so unchanged setters cause no emission.
 * observeRouteOptions combines the stored options with a separate route-time processor to build
 * router requests. That processor is never persisted. The options field is loaded at construction
 * and pushed to the processor at once, so later subscribers receive the current value straight
 * away.
 */
package navigation.tunnel

import android.app.Application
import android.content.SharedPreferences
import de.renmeno.mobile.navigation_shared.logic.routing.MelleVanList
import de.renmeno.mobile.navigation_shared.logic.routing.SerializedRouteOptions
import de.renmeno.mobile.navigationcomponent.NavigationRouter.RouteOptions
import com.squareup.moshi.Moshi
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.processors.BehaviorProcessor
import okio.buffer
import okio.source
import vehicle.VehicleType

/**
 * Saves all route options in one place. The chosen options are persisted in shared preferences.
 */
class RouteOptionsRepository2(
    private val sharedPreferences: SharedPreferences,
    moshi: Moshi,
    private val app: Application,
) : RouteOptionsRepository {
    private val optionsAdapter = moshi.adapter(SerializedRouteOptions::class.java)
    private val countryAdapter = moshi.adapter(MelleVanList::class.java)
    /**
     * This starts empty and gets its first value from the options initializer below, so it must
     * stay declared before that property.
     */
    private val optionsSubject: BehaviorProcessor<SerializedRouteOptions> = BehaviorProcessor.create()
    /**
     * Route time lives only in memory: every instance starts at Unspecified, and saveOptions never
     * writes it.
     */
    private val timeStateSubject: BehaviorProcessor<RouteTime> = BehaviorProcessor.createDefault(RouteTime.Unspecified)

    /**
     * A missing preference, or a null result from parsing, falls back to a default
     * SerializedRouteOptions.
     */
    private var options: SerializedRouteOptions = (
        sharedPreferences
            .getString(ROUTE_OPTIONS, null)
            .let { it?.let { optionsAdapter.fromJson(it) } }
            ?: SerializedRouteOptions()
        )
        .also { optionsSubject.onNext(it) }

    override fun setTunnelAvoidance(tunnelAvoidanceOption: TunnelAvoidance) {
        // Only lengthMeters is stored; applyRouteOptions turns a length back into an option
        // through fromLengthMeters.
        if (options.maxTunnelLength != tunnelAvoidanceOption.lengthMeters) {
            saveOptions(options.copy(maxTunnelLength = tunnelAvoidanceOption.lengthMeters))
        }
    }

    override val countryList: List<TunnelAvoidance>
        get() = TunnelAvoidance.values().toList()

    fun setMelleVan(enabled: Boolean) {
        if (options.calculateCharges != enabled) {
            saveOptions(options.copy(calculateCharges = enabled))
        }
    }

    override fun setVehicleType(vehicleType: VehicleType) {
        if (options.vehicleType != vehicleType) {
            saveOptions(options.copy(vehicleType = vehicleType))
        }
    }

    override fun setTollAvoidance(enabled: Boolean) {
        if (options.avoidTolls != enabled) {
            saveOptions(options.copy(avoidTolls = enabled))
        }
    }

    override fun setHighwayAvoidance(enabled: Boolean) {
        if (options.avoidMotorways != enabled) {
            saveOptions(options.copy(avoidMotorways = enabled))
        }
    }

    override fun setFerryAvoidance(enabled: Boolean) {
        if (options.avoidFerries != enabled) {
            saveOptions(options.copy(avoidFerries = enabled))
        }
    }

    /**
     * distinctUntilChanged drops emissions where other options changed but the vehicle type stayed
     * the same.
     */
    override fun observeVehicleType(): Flowable<VehicleType> =
        optionsSubject.hide().map { it.vehicleType }
            .distinctUntilChanged()

    override fun setAvoidedCountries(countries: List<String>) {
        if (options.avoidCountries != countries) {
            saveOptions(options.copy(avoidCountries = countries))
        }
    }

    /**
     * Allowed countries are stored in the avoidVignettes field, and both applyRouteOptions and
     * setRouteOptions pass avoidVignetteCountries here.
     */
    override fun setAllowedCountries(countries: List<String>) {
        if (options.avoidVignettes != countries) {
            saveOptions(options.copy(avoidVignettes = countries))
        }
    }

    override fun observeRouteOptions(vehicleType: VehicleType?): Flowable<RouteOptions> {
        val vehicleTypeObservable = if (vehicleType != null) {
            // A given vehicle type overrides the stored one for this stream only; the stored
            // options stay unchanged.
            optionsSubject.map { it.copy(vehicleType = vehicleType) }
        } else {
            optionsSubject
        }
        // Both processors already hold a value, so combineLatest emits at once on subscription and
        // then again whenever either source changes.
        return Flowable.combineLatest(listOf(vehicleTypeObservable, timeStateSubject)) {
            Pair(it[0] as SerializedRouteOptions, it[1] as RouteTime)
        }.map { it.first.toRequest(it.second) }
    }

    override fun loadCountryList(): Single<List<String>> = Single
        .create<List<String>> { emitter ->
            app.assets.open("country_avoidance/countries.json").use {
                // The asset is read anew on each subscription. A null parse result or a null
                // countries list becomes an error, and exceptions from opening or parsing reach
                // the subscriber as errors through Single.create.
                val countryObject: MelleVanList? = countryAdapter.fromJson(it.source().buffer())

                val countries = countryObject?.countries

                if (countries != null) {
                    emitter.onSuccess(countries)
                } else {
                    emitter.onError(Exception("error: could not parse country list"))
                }
            }
        }

    /**
     * This emits on every save, including saves that change nothing, such as resetOptions.
     */
    override fun observeOptions(): Flowable<Boolean> = optionsSubject
        .hide()
        .map { it.isDefault }

    /**
     * Every option returns to its default except the vehicle type, which is kept. This always
     * saves and emits, even when nothing changes.
     */
    override fun resetOptions() = saveOptions(SerializedRouteOptions().copy(vehicleType = options.vehicleType))

    override val defaultCountries: Single<List<String>>
        get() = Single.just(
            listOf(
                "AT",
                "CH",
                "SI",
                "HU",
                "CZ",
                "SK",
                "RO",
                "BG",
            ),
        )

    override fun resetRouteTime() {
        timeStateSubject.onNext(RouteTime.Unspecified)
    }

    /**
     * Only non-null fields are applied, and each one goes through its own setter, so every changed
     * field triggers a separate save and emission. A tunnel length for which fromLengthMeters
     * finds nothing is ignored.
     */
    override fun applyRouteOptions(routeOptions: RouteOptions?, vehicleType: VehicleType?) {
        vehicleType?.let { setVehicleType(it) }
        routeOptions?.apply {
            avoidCountries?.let { setAvoidedCountries(it.toList()) }
            avoidVignetteCountries?.let { setAllowedCountries(it.toList()) }
            avoidAllTolls?.let { setTollAvoidance(it) }
            avoidMotorways?.let { setHighwayAvoidance(it) }
            avoidFerries?.let { setFerryAvoidance(it) }
            calculateCharges?.let { setMelleVan(it) }
            maxTunnelLength?.let { TunnelAvoidance.fromLengthMeters(it) }?.let { setTunnelAvoidance(it) }
        }
    }

    override fun hasChanged(
        routeOptions: RouteOptions,
        vehicleType: VehicleType,
    ): Boolean {
        val currentRouteOptions = options.toRequest(RouteTime.Unspecified)
        return !currentRouteOptions.sameRouteOptions(routeOptions) || options.vehicleType != vehicleType
    }

    override fun setRouteTimeState(routeTimeState: RouteTime) {
        timeStateSubject.onNext(routeTimeState)
    }

    /**
     * Unlike applyRouteOptions, absent fields reset here: booleans become false, country lists
     * become empty, and findClosest receives null when there is no length. Charges and vehicle
     * type are left as they are.
     */
    override fun setRouteOptions(routeOptions: RouteOptions?) {
        setFerryAvoidance(routeOptions?.avoidFerries == true)
        setHighwayAvoidance(routeOptions?.avoidMotorways == true)
        setTollAvoidance(routeOptions?.avoidAllTolls == true)
        setTunnelAvoidance(TunnelAvoidance.findClosest(routeOptions?.maxTunnelLength?.toInt()))
        setAvoidedCountries(routeOptions?.avoidCountries?.toList() ?: emptyList())
        setAllowedCountries(routeOptions?.avoidVignetteCountries?.toList() ?: emptyList())
    }

    /**
     * Memory is updated first, then preferences are written asynchronously with apply, then the
     * new options are emitted. Subscribers therefore see the new options before the disk write has
     * finished.
     */
    private fun saveOptions(options: SerializedRouteOptions) {
        this.options = options
        sharedPreferences.edit()
            .putString(ROUTE_OPTIONS, optionsAdapter.toJson(options))
            .apply()
        optionsSubject.onNext(options)
    }

    companion object {

        private const val ROUTE_OPTIONS = "route_options"
    }
}
