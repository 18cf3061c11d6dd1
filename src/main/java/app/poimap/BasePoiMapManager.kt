/*
 * Loads a list of map POIs from one or more request sources, decorates it with selection, distance
 * and favorite flags, and publishes the outcome through Rx processors. A subclass supplies the
 * source stream from createPoiSource, which can be built with loadWithRequests, and supplies the
 * reload interval. subscribeToPois runs subscribe, which combines that stream with the selected
 * POI and currentPois, and pushes each PoiLoadResult into resultSubject and poisSubject.
 * loadWithRequests reuses cachedPois while lastFetchTime is within the reload interval; otherwise
 * it runs the requests, saves their merged data and restarts the auto-reload timer. The shared
 * changed flag and the FavoritesUpdater caches let the apply helpers skip remapping a list whose
 * key has not changed.
 */
package app.poimap

import android.app.Application
import de.renmeno.mobile.navigation_shared.logic.couchbase.datasources.CouchbaseFavorite
import distance.DistanceBaseLocation
import app.common.ErrorUtils
import async.state.Failed
import async.state.ListDefaults as Idle
import async.state.Loadable
import async.state.Loaded
import async.state.Loading
import location.LocationManager2
import org.threeten.bp.Instant
import app.location.LocationItem
import app.reactive.RxBinder
import app.reactive.disposeIfNotDisposed
import app.ext.computationToMainFlowable
import app.support.createIntervalObservable
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference

/**
 * BasePoiMapManager is the generic map of POIs manager
 */
abstract class BasePoiMapManager(
    protected val app: Application,
    protected val locationManager: LocationManager2
) : RxBinder {

    companion object

    /**
     * Set only by savePoisFromApiResponse after a loaded round; null means nothing has been
     * fetched yet, which loadWithRequests treats as stale.
     */
    protected var lastFetchTime: Instant? = null
        private set
    /**
     * Shared by every applyCache call: while true, each cache remaps whatever its key is.
     * subscribeToPois overwrites it after every result, setting false for Loaded and true for any
     * other state.
     */
    protected var changed = false

    override val disposables = io.reactivex.rxjava3.disposables.CompositeDisposable()

    // if auto-reload is enabled
    protected open fun isAutoReloadEnabled(): Boolean = true

    /**
     * Starts disposed so that the first startAutoReload call creates the timer.
     */
    private var autoReloadDisposable: io.reactivex.rxjava3.disposables.Disposable = io.reactivex.rxjava3.disposables.Disposable.disposed()

    /**
     * Starts disposed so that the first refresh subscribes; subscribeToPois replaces it on each
     * run.
     */
    protected var loadDisposable: io.reactivex.rxjava3.disposables.Disposable = io.reactivex.rxjava3.disposables.Disposable.disposed()
        private set

    /**
     * Merged list from the last loaded round; the UseCachedData branch emits it as Loaded, or an
     * empty list when it is null.
     */
    private val cachedPois = AtomicReference<List<LocationItem>?>()


    // cache favorites along with pois
    private val favoritesCache = FavoritesUpdater { favorites: List<CouchbaseFavorite>, pois: List<LocationItem> ->
        pois.map { poi ->
            val isFavorited = favorites.any { it.type == poi.locationType?.searchType && poi.id == it.id }
            // Copies a POI only when its flag actually differs, so unchanged items keep their
            // instance; a favorite matches on both searchType and id.
            if (poi.isFavorited != isFavorited) {
                poi.asFavorited(isFavorited, poi.customName)
            } else {
                poi
            }
        }
    }

    // cache poi item POIs along with distance to the selected location
    private val poiItemsCache = FavoritesUpdater { distance: DistanceBaseLocation?, pois: List<LocationItem> ->
        pois.map { poi -> poi.withUpdatedDistance(distance) }
    }

    // cache selected poi
    private val distanceCache = FavoritesUpdater { selectedItem: LocationItem?, pois: List<LocationItem> ->
        pois.map { poi ->
            val selected = poi.id == selectedItem?.id
            // Only a POI whose id equals the selection's id is marked; the others are unselected
            // if needed.
            if (poi.selected != selected) poi.asSelected(selected) else poi
        }
    }

    /**
     * Wraps the selection in Optional so the processor never carries null; it starts absent,
     * meaning nothing is selected.
     */
    protected val selectedPoi: io.reactivex.rxjava3.processors.BehaviorProcessor<com.google.common.base.Optional<LocationItem>> = io.reactivex.rxjava3.processors.BehaviorProcessor.createDefault(com.google.common.base.Optional.absent())

    /**
     * Re-emitting an equal selection is dropped here, so it does not trigger another combine pass
     * in subscribe.
     */
    private val observedSelectedPoi = selectedPoi.hide().distinctUntilChanged().observeOn(io.reactivex.rxjava3.schedulers.Schedulers.computation())

    protected val resultSubject = io.reactivex.rxjava3.processors.BehaviorProcessor.create<Loadable<List<LocationItem>>>()
    /**
     * Debounced by 10 ms after dropping duplicates, so a Loading followed within that window by a
     * result delivers only the later state.
     */
    val debouncedResults = resultSubject.hide().distinctUntilChanged().computationToMainFlowable().debounce(10, TimeUnit.MILLISECONDS)

    // this is the most important subject containing all POIs
    protected val poisSubject = io.reactivex.rxjava3.processors.BehaviorProcessor.createDefault<List<LocationItem>>(emptyList())
    /**
     * Consecutive equal lists are dropped before delivery.
     */
    val poisStream = poisSubject.hide().distinctUntilChanged().computationToMainFlowable()

    /**
     * Fed by removeStalePois, and subscribe overlays these entries on the loaded items by id; it
     * is emptied whenever a new request round subscribes.
     */
    private val currentPois = io.reactivex.rxjava3.processors.BehaviorProcessor.createDefault<List<LocationItem>>(emptyList())



    /**
     * Called again on every subscribeToPois, so each reload builds a fresh source stream.
     */
    protected abstract fun createPoiSource(): io.reactivex.rxjava3.core.Flowable<out Loadable<List<LocationItem>>>

    /**
     * Read as seconds by the freshness check through plusSeconds, and passed as both arguments of
     * the auto-reload interval.
     */
    protected abstract fun getReloadInterval(): Long



    /**
     * Combines the POI source with the selected POI and the current POIs.
     */
    protected open fun subscribe(): io.reactivex.rxjava3.core.Flowable<PoiLoadResult> {
        // The source is debounced by 10 ms and paired with the latest selection; a selected POI
        // missing from the loaded list is appended so it stays on the map, and then the selection
        // flags are refreshed through distanceCache.
        val poisWithSelection = io.reactivex.rxjava3.kotlin.Flowables.combineLatest(createPoiSource().debounce(10L, TimeUnit.MILLISECONDS).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.computation()), observedSelectedPoi)
                .map { (response, distanceResult) ->
                    val selectedItem = distanceResult.orNull()
                    Loadable.mapLoaded(response) {
                        val withSelectedPoi = appendPoiIfAbsent(selectedItem, it)
                        withSelectedPoi.applyDistanceCache(selectedItem)
                    }
                }
        // Each loaded item whose id matches a currentPois entry is replaced by that entry,
        // carrying over the item's selected, favorite and customName values. Example: loaded id 7
        // is selected and currentPois holds id 7, so the currentPois object is emitted, marked
        // selected.
        return io.reactivex.rxjava3.kotlin.Flowables.combineLatest(poisWithSelection, currentPois.distinctUntilChanged()) // combined with the current POIs
                .map { (pois, currentPois) ->
                    val mergedPois: Loadable<List<LocationItem>> = Loadable.mapLoaded(pois) { poiRespItems ->
                        poiRespItems.map { poiResp ->
                            val selectedPoi = currentPois.find { it.id == poiResp.id }
                            selectedPoi?.asSelected(poiResp.selected)?.asFavorited(poiResp.isFavorited, poiResp.customName) ?: poiResp
                        }
                    }
                    // A Failed state still goes downstream; only its original exception is printed
                    // here.
                    if (pois is Failed) {
                        pois.exception.original?.printStackTrace()
                    }
                    // pois falls back to empty whenever the merged state has no data.
                    PoiLoadResult(
                            mergedPois.data ?: emptyList(),
                            mergedPois
                    )
                }
                .onErrorReturn(::toErrorResult)
    }

    // convert exception into 0 pois and Failed state
    private fun toErrorResult(exception: Throwable): PoiLoadResult {
        // Only the cause is printed; the exception itself is still turned into the Failed model.
        exception.cause?.printStackTrace()
        return PoiLoadResult(
                emptyList(),
                Failed(ErrorUtils.toErrorModel(exception))
        )
    }

    // adds POI if absent in list
    private fun appendPoiIfAbsent(poi: LocationItem?, list: List<LocationItem>): List<LocationItem> {
        // Returns a new list with the POI at the end, or the input list as it is when poi is null
        // or its id is already present.
        return if (poi != null && list.none { it.id == poi.id }) {
            list.toMutableList().apply { add(poi) }
        } else list
    }

    // applies cached assignment to the POI list
    // note, we recompute only if current value differs which prevents firing a map state change
    protected fun <T, I : LocationItem> List<I>.applyCache(cacheValue: T, cachedPoiItemsParam: FavoritesUpdater<T, I>): List<I> {
        // Example: selecting A and then A again with changed false returns the stored result
        // without mapping. Selecting B, or changed being true, remaps the list and sets changed,
        // so later applyCache calls also remap until subscribeToPois resets the flag.
        return if (shouldRecompute(cacheValue, cachedPoiItemsParam.cachedValue)) {
            changed = true
            cachedPoiItemsParam.apply(cacheValue, this)
        } else {
            // The stored result is reused whatever list it is called on, so only the key and
            // changed decide whether to reuse it; the receiver is the fallback when nothing is
            // stored.
            cachedPoiItemsParam.value ?: this
        }
    }

    private fun List<LocationItem>.applyDistanceCache(poi: LocationItem?): List<LocationItem> {
        return applyCache(poi, distanceCache)
    }

    protected fun List<LocationItem>.applyDistances(distance: DistanceBaseLocation?): List<LocationItem> {
        return applyCache(distance, poiItemsCache)
    }

    protected fun List<LocationItem>.applyFavorites(favorites: List<CouchbaseFavorite>): List<LocationItem> {
        return applyCache(favorites, favoritesCache)
    }

    /**
     * The base compares with equals, so two equal favorite lists count as unchanged; subclasses
     * may widen this.
     */
    protected open fun shouldRecompute(cacheValue: Any?, knownValue: Any?): Boolean {
        return changed || cacheValue != knownValue
    }

    /**
     * Dropping all three caches forces the next applyCache on each to remap.
     */
    open fun clearCaches() {
        favoritesCache.clear()
        poiItemsCache.clear()
        distanceCache.clear()
    }

    protected open fun reset() {
        // Clears the stored list before publishing Idle and an empty list, so a UseCachedData pass
        // that follows emits empty data.
        cachedPois.set(null)
        // Idle is async.state.ListDefaults, imported under that alias.
        resultSubject.onNext(Idle)
        poisSubject.onNext(emptyList())
        clearCaches()
        clearDisposables()
    }

    fun clearSelectedPoi() {
        selectedPoi.onNext(com.google.common.base.Optional.absent())
    }

    fun resetAll() {
        // The load and the timer are disposed before reset, so no late emission refills the
        // processors that were just cleared.
        disposeLoadSubscription()
        cancelAutoReload()
        clearDisposables()
        reset()
    }

    fun selectPoi(poi: LocationItem) {
        selectedPoi.onNext(com.google.common.base.Optional.of(poi))
    }

    /**
     * Error callback of the load subscription: for a CompositeException only the first inner
     * exception becomes the Failed model, while the whole error is printed.
     */
    protected open fun handleError(error: Throwable) {
        poisSubject.onNext(emptyList())
        val exception = if (error is io.reactivex.rxjava3.exceptions.CompositeException) {
            error.exceptions.first()
        } else {
            error
        }
        resultSubject.onNext(Failed(ErrorUtils.toErrorModel(exception)))
        error.printStackTrace()
    }

    fun stopAutoReload() {
        cancelAutoReload()
    }

    private fun setResult(result: Loadable<List<LocationItem>>) {
        resultSubject.onNext(result)
    }

    private fun setPois(pois: List<LocationItem>) {
        poisSubject.onNext(pois)
    }

    // Called by the auto-reload timer. Base implementation just refreshes the Pois.
    protected open fun onAutoReloadTick() {
        subscribeToPois()
    }

    /**
     * Refresh API request if not already running.
     */
    fun refresh () {
        // A running timer is kept, and loading resumes only if no load subscription is active, so
        // repeated refresh calls do not restart a request that is in progress.
        startAutoReload()
        resumeLoading()
    }

    protected open fun savePoisFromApiResponse (cacheReset: Boolean = false, listOfPois: List<LocationItem>? = null) {
        // A failed round passes true here, so the previous lastFetchTime is kept and the freshness
        // window is not extended.
        if (!cacheReset) {
            lastFetchTime = Instant.now()
        }
        clearCaches()
        // Null clears the stored list, so a later UseCachedData pass emits an empty Loaded list.
        cachedPois.set(listOfPois)
    }

    /**
     * Resume loading if the load subscription is disposed.
     */
    private fun resumeLoading () {
        if (loadDisposable.isDisposed) {
            subscribeToPois()
        }
    }

    /**
     * Disposes the auto-reload subscription if it is still active.
     */
    private fun cancelAutoReload () {
        if (!autoReloadDisposable.isDisposed) {
            autoReloadDisposable.dispose()
        }
    }

    fun stop () {
        cancelAutoReload()
        disposeLoadSubscription()
    }

    private fun disposeLoadSubscription () {
        if (!loadDisposable.isDisposed) {
            loadDisposable.disposeIfNotDisposed()
        }
    }

    private fun subscribeToPois() {
        // The previous chain is disposed first, so at most one load subscription feeds the
        // processors.
        loadDisposable.dispose()
        val subscribable = this.subscribe()
        loadDisposable = subscribable.subscribe(
                { apiResult ->
                    // mark as changed unless the result is loaded
                    val fillState = apiResult.resultState
                    // A Loaded result clears changed so the next pass can reuse cached lists;
                    // Loading or Failed keeps the caches remapping.
                    val isChanged = fillState !is Loaded<*>
                    changed = isChanged
                    setResult(apiResult.resultState)
                    setPois(apiResult.pois)
                },
                this::handleError
        )
    }

    /**
     * Each factory builds an ApiResultSource from the input; equal consecutive inputs are dropped
     * before any decision is made.
     */
    protected fun <I : Any> io.reactivex.rxjava3.core.Flowable<I>.loadWithRequests (vararg apiRequests: (I) -> ApiResultSource<*, *>): io.reactivex.rxjava3.core.Flowable<ApiResult<List<LocationItem>>> {
        return this.distinctUntilChanged()
                .map { inputData ->
                    val lastFetch = lastFetchTime
                    // Before the reload interval has passed:
                    // we don't cause any new API request, but only populate the last saved results.
                    val isStillFresh = when {
                        // Example: with an interval of 60 and a last fetch at time t, data is
                        // fresh up to t+60 s and stale after it; no fetch at all counts as stale.
                        lastFetch == null -> false
                        Instant.now().isAfter(lastFetch.plusSeconds(getReloadInterval())) -> false
                        else -> true
                    }

                    val requests = apiRequests.map { it(inputData) }
                    val requestStates = requests.map { it.loadState }

                    val diff =
                            // if time is not yet exceeded, but we are in failed state, we need to retry
                            if (isStillFresh && resultSubject.value !is Failed) {

                                    // if load has completed, we know the result
                                    if (requestStates.all { it == LoadState.Loaded }) {
                                        // Reached only when every source reports Loaded; with no
                                        // sources, all() is true, so the cached data is used.
                                        ApiRequestDiff.UseCachedData
                                    } else if (requestStates.all { it == LoadState.Loading }) {
                                        // Mixed states such as one Loaded and one Failed fall
                                        // through to a new request.
                                        ApiRequestDiff.LoadingInProgress
                                    } else {
                                        // still fresh, but some loads are neither loaded nor loading
                                        ApiRequestDiff.NewApiRequestRequired
                                    }

                            } else {
                                // reload interval exceeded or the last result has failed
                                ApiRequestDiff.NewApiRequestRequired
                            }

                        ApiRequestState(
                                inputData,
                                requests,
                                diff
                        )
                    }
                .filter { it.apiRequestDiff != ApiRequestDiff.LoadingInProgress }
                .switchMapSingle { requestState ->
                    when (requestState.apiRequestDiff) {

                        // switchMapSingle drops a round that is still in flight when a newer input
                        // arrives.
                        ApiRequestDiff.UseCachedData -> {
                            io.reactivex.rxjava3.core.Single.just(
                                    ApiResult(
                                            requestState.input,
                                            Loaded(cachedPois.get() ?: emptyList())
                                    )
                            )

                        }

                        else -> {
                            // Sources whose createRequest() returns null are left out of the
                            // merge, but they are still marked loaded or failed below. With none
                            // left the merge is Loaded([]).
                            requestState.apiRequests
                                    .mapNotNull { it.createRequest()?.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()) }
                                    .let { requests ->
                                        if (requests.isEmpty()) io.reactivex.rxjava3.core.Single.just(mergeResults(emptyArray()))
                                        else io.reactivex.rxjava3.core.Single.zip(requests) { values -> mergeResults(values) }
                                    }
                                    .doOnSuccess {
                                        // Every source shares the round's outcome: all are marked
                                        // loaded, or all failed if the merged state is Failed.
                                        val failed = it is Failed
                                        requestState.apiRequests.forEach { request ->
                                            if (!failed) {
                                                request.markLoaded()
                                            } else {
                                                request.markFailed()
                                            }
                                        }
                                        // Caches are cleared so the next pass remaps against the
                                        // new data.
                                        clearCaches()
                                        if (it is Loaded<*>) {
                                            // A loaded round stamps lastFetchTime and stores the
                                            // merged list; any other state clears the stored list
                                            // and leaves the timestamp alone.
                                            savePoisFromApiResponse(false, it.data)
                                        } else {
                                            savePoisFromApiResponse(true, null)
                                        }
                                        // Restarting the timer puts the next auto-reload a full
                                        // interval after this response.
                                        startAutoReload(true)
                                    }
                                    .doOnError { ErrorUtils.report(it) }
                                    .doOnSubscribe {
                                        // Runs before the requests start, so sources report
                                        // Loading, and subscribers get Loading and an emptied
                                        // currentPois before any response.
                                        requestState.apiRequests.forEach { request ->
                                            request.markLoading()
                                        }
                                        // publish the loading state
                                        resultSubject.onNext(Loading())
                                        currentPois.onNext(emptyList())
                                    }
                                    .map { results -> ApiResult(requestState.input, results) }
                        }

                    }
                }
    }

    /**
     * The first non-Loaded result decides the state through mapNotLoaded; otherwise the Loaded
     * lists are concatenated in request order. Example: [Loaded([a]), Loaded([b, c])] gives
     * Loaded([a, b, c]), while [Loaded([a]), Failed(e)] gives the converted Failed. Values that
     * are not Loadable are ignored.
     */
    private fun mergeResults(values: Array<Any>): Loadable<List<LocationItem>> {
        return values.filterIsInstance<Loadable<*>>().let { results ->
            val result = results.find { it !is Loaded }
            result?.let { Loadable.mapNotLoaded(it) } ?: results
                    .filterIsInstance<Loaded<List<LocationItem>>>()
                    .map { it.data }
                    .flatten()
                    .let { Loaded(it) }
        }
    }

    /**
     * startAutoReload
     * @param isReset if true, the timer is restarted even if it is still running
     * Since the timer is "recurrent" this code must run only once until it is canceled.
     */
    private fun startAutoReload(isReset: Boolean = false) {
        // When a subclass returns false, no timer is ever created and reloads happen only through
        // refresh.
        if (!isAutoReloadEnabled()) return

        // Without isReset, a live timer is left running.
        if (isReset || autoReloadDisposable.isDisposed) {
            autoReloadDisposable.dispose()
            // Each tick calls onAutoReloadTick, which by default rebuilds the whole load chain.
            autoReloadDisposable = bindObservableWithDefaults(
                    createIntervalObservable(getReloadInterval(), getReloadInterval()),
                    onNext = {
                        onAutoReloadTick()
                    }
            )
        }
    }

    fun removeStalePois(pois: List<LocationItem>) {
        // Entries whose id appears in pois are removed, then pois are appended. Example: current
        // [1, 2] with pois [2', 3] gives [1, 2', 3].
        val staleItemsRemoved = currentPois.value
                .orEmpty()
                .filterNot { poi -> pois.any { it.id == poi.id } }
        currentPois.onNext(staleItemsRemoved + pois)
    }

    protected fun ensureRequestParam (request: ApiResultSource<*, *>, newParam: Any): ApiResultSource<*, *> {
        val existingParam = request.requestParam
        // The existing param is kept when isSameRequest reports it equivalent, so an unchanged request
        // keeps its param instance.
        if (existingParam == null || !existingParam.isSameRequest(newParam, app)) {
            // newParam must be an ApiRequest, or the cast throws ClassCastException; app is passed
            // along to isSameRequest for its comparison.
            request.requestParam = newParam as ApiRequest
        }
        return request
    }
}
