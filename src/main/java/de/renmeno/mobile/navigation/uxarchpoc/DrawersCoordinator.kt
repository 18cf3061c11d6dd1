package de.renmeno.mobile.navigation.uxarchpoc

import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.withStarted
import app.state.AppStateViewModelBase
import app.state.BottomSheetConfiguration
import appstate.BottomSheetEvents
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.state.SnappingPoint
import de.renmeno.mobile.maputils.MapView2
import de.renmeno.mobile.navigation.MainActivity
import de.renmeno.mobile.navigation.uxarchpoc.bottomsheet.BottomSheetFragment
import de.renmeno.mobile.navigation.uxarchpoc.bottomsheet.behavior.CustomBottomSheetBehavior
import app.maps.model.DeeplinkHandler
import app.ext.hideKeyboard
import java.lang.ref.WeakReference
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.location.LocationItem
import app.route.state2.DrawerCallbacks
import app.route.state2.NavigationScreenState
import app.route.state2.RouteAction
import app.route.state2.StateStackStore
import app.di3.MapControlsEventsHandler
import app.di3.ScreenInjector
import app.di3.ViewIds

/**
 * Base class for drawer coordinators.
 *
 * A coordinator hosts the bottom-sheet content fragment in [sheetContainerId], configures the
 * shared [CustomBottomSheetBehavior], forwards the sheet state and offset of the bound
 * [BottomSheetFragment] as [BottomSheetEvents] and handles back presses for the sheet.
 *
 * New states arrive through [setState]. When [isContentVisible] is `true` they are applied
 * directly; otherwise the coordinator waits until the sheet is idle and then rebuilds the sheet
 * content in [applyDeferredState].
 *
 * @param fragmentManager    [FragmentManager] hosting the sheet content fragment in [sheetContainerId].
 * @param mainActivity       The host [MainActivity]; provides the sheet view, the map insets and the sheet header.
 * @param mapCoordinator     [MapView2] used to move the map and to receive map clicks.
 * @param mapControlsHandler Receives [screenInjector] when a state is applied in [applyDeferredState].
 * @param stateManager       Used by [sheetCallback] to compare the top state with [currentState].
 */
abstract class DrawersCoordinator(
    protected val fragmentManager: FragmentManager,
    protected val mainActivity: MainActivity,
    protected val mapCoordinator: MapView2,
    private val mapControlsHandler: MapControlsEventsHandler,
    open val stateManager: StateStackStore
) : BottomSheetEvents, DeeplinkHandler {

    /**
     * With `null`, the coordinator's own back callback and `navigator` are used.
     */
    protected open val callbacks: DrawerCallbacks?
        get() = null

    protected val sheetContainerId: Int get() = ViewIds.bottomSheetContent

    // ── LiveData plumbing for BottomSheetEvents ───────────────────────────────────────────────

    private val offsetData = MediatorLiveData<Float>()
    private val stateData = MediatorLiveData<Int>()

    /**
     * Exposed read-only; only `bindFragment` feeds values in, through added sources.
     */
    override val offsetLive: LiveData<Float> = offsetData
    override val stateLive: LiveData<Int> = stateData

    /**
     * Job of the currently bound fragment; cancelled when the next fragment is bound.
     */
    private var stateJob: Job? = null

    // ── Internal state ───────────────────────────────────────────────────────────────────────

    /** True while a deferred state change waits for the sheet; [setState] then only stores the state. */
    private var transitioning: Boolean = false

    /**
     * The last registered observers and sources. `unbindObservers` removes them and sets them to
     * `null`, so a second call does nothing.
     */
    private var stateObserver: Observer<Int>? = null
    private var offsetObserver: Observer<Float>? = null
    private var offsetSource: LiveData<Float>? = null
    private var stateSource: LiveData<Int>? = null

    /**
     * The [NavigationScreenState] last passed to [setState].
     */
    var currentState: NavigationScreenState? = null
        /**
         * Changed only through `setState`.
         */
        private set

    /** The state last passed to `updateSheetLayout` while a behavior was attached. */
    private var layoutState: NavigationScreenState? = null

    // ── Sheet behavior references ─────────────────────────────────────────────────────────────

    /**
     * Returns a [WeakReference] to the [CustomBottomSheetBehavior] attached to the sheet
     * container, or `null` if it has not been attached yet.
     */
    protected val behaviorReference: WeakReference<CustomBottomSheetBehavior<View>>?
        get() {
            // Read from the current layout params on each access. Two reads may return different
            // behaviors, or `null`.
            val layoutParams = sheetView.layoutParams
            val behavior = (layoutParams as? CoordinatorLayout.LayoutParams)?.behavior
            return if (behavior is CustomBottomSheetBehavior<*>) {
                @Suppress("UNCHECKED_CAST")
                WeakReference(behavior as CustomBottomSheetBehavior<View>)
            } else null
        }

    /**
     * The live [CustomBottomSheetBehavior], or `null` if not yet attached.
     *
     * Re-derived from the current layout params of the sheet on every access.
     * For the [WeakReference] variant see [behaviorReference].
     */
    protected val behavior: CustomBottomSheetBehavior<View>?
        get() = behaviorReference?.get()

    /**
     * Returns a [WeakReference] to the [BottomSheetFragment] currently occupying the sheet
     * container, or `null` if the sheet has no fragment yet.
     */
    protected val fragmentReference: WeakReference<BottomSheetFragment>?
        get() {
            val fragment = fragmentManager.findFragmentById(sheetContainerId)
            return if (fragment is BottomSheetFragment) {
                WeakReference(fragment)
            } else null
        }

    /** Shortcut for the sheet root view in [MainActivity]. */
    protected val sheetView: View get() = mainActivity.bottomSheetView()

    // ── Sheet callback ───────────────────────────────────────────────────────────────────────

    /**
     * Hides the sheet header while sliding and updates it on state changes, but only while the
     * top state of [stateManager] has the class of [currentState].
     *
     * Added to the behavior in [applyDeferredState] and on resume, removed on pause
     * (see [lifecycleObserver]).
     */
    val sheetCallback: CustomBottomSheetBehavior.BottomSheetCallback = object : CustomBottomSheetBehavior.BottomSheetCallback() {
        // Hidden on every slide step; `onStateChanged` decides whether it reappears.
        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            mainActivity.hideSheetHeader()
        }

        override fun onStateChanged(bottomSheet: View, newState: Int) {
            // Ignore state changes that do not correspond to this coordinator's current state.
            if (stateManager.topState::class.java != currentState?.javaClass) return

            // With the pill enabled, the header is shown when hidden. Hidden and settling otherwise
            // leave the header as it is, and every other state hides it.
            if (configuration.showMinimizedPill && newState == BottomSheetBehavior.STATE_HIDDEN) {
                mainActivity.showSheetHeader(configuration.minimizedPillText)
            } else if (newState != BottomSheetBehavior.STATE_HIDDEN && newState != BottomSheetBehavior.STATE_SETTLING) {
                mainActivity.hideSheetHeader()
            }
        }
    }

    // ── Lifecycle observation ───────────────────────────────────────────────────────────────

    /**
     * Observer of the bound sheet fragment's lifecycle that enables/disables the back callback
     * and adds/removes [sheetCallback] on the behavior when the fragment resumes and pauses.
     * Added inside [bindFragment].
     */
    private val lifecycleObserver = object : LifecycleObserver {

        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        fun onPause() {
            disableBackCallback()
            // Removed on pause, so header updates stop while the fragment is not resumed.
            sheetCallback?.let { behavior?.removeCallback(it) }
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        fun onResume() {
            enableBackCallback()
            // Added again on resume; `applyDeferredState` also adds it when it binds a fragment.
            sheetCallback?.let { behavior?.addCallback(it) }
        }

    }

    // ── Back pressed callback ────────────────────────────────────────────────────────────────

    /**
     * Handles back presses for the sheet:
     * 1. If the sheet is not at its default snapping point, sets up the content fragment again
     *    and resets the snapping point.
     * 2. Otherwise, or when there is no behavior or snapping point, calls [goBack].
     *
     * Replaced by [DrawerCallbacks.backPressedCallback] when [callbacks] provides one
     * (see [getBackPressedCallback]).
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // `handled` is `null` when there is no behavior or no current snapping point, so
            // `goBack` runs as the fallback below.
            val handled = behavior?.currentSnappingPoint?.let { snappingPoint ->
                if (snappingPoint != configuration.defaultSnappingPoint) {
                    // The content is set up again before the snapping point is reset, so the
                    // fragment is ready when the sheet moves back.
                    val fragment = fragmentReference?.get()
                    fragment?.setupSheet()
                    behavior?.restoreDefaultState()
                } else {
                    goBack()
                }
            }

            if (handled == null) {
                goBack()
            }
        }
    }

    /**
     * Runs the back action of [callbacks], or the back action of [navigator] when there is none,
     * and then the close action of [callbacks].
     */
    protected open fun goBack() {
        val onBackPressed = callbacks?.onBackPressed
        if (onBackPressed != null) {
            onBackPressed()
        } else {
            navigator?.dispatchAction(RouteAction.Back)
        }
        // The close action runs after either back action, even when `navigator` is `null` and
        // nothing was navigated.
        callbacks?.onClose?.invoke()
    }

    /** Disables the back callback returned by [getBackPressedCallback]. */
    protected fun disableBackCallback() {
        // Toggles the same callback that `getBackPressedCallback` hands to the dispatcher, so the
        // one that is registered is the one affected.
        val callback = callbacks?.backPressedCallback
        if (callback != null) {
            callback.isEnabled = false
        } else {
            backPressedCallback.isEnabled = false
        }
    }

    /** Enables the back callback returned by [getBackPressedCallback]. */
    protected fun enableBackCallback() {
        val callback = callbacks?.backPressedCallback
        if (callback != null) {
            callback.isEnabled = true
        } else {
            backPressedCallback.isEnabled = true
        }
    }

    /** The back callback of [callbacks], or the default one of this coordinator. */
    fun getBackPressedCallback(): OnBackPressedCallback =
        callbacks?.backPressedCallback ?: backPressedCallback

    // ── Fragment navigation ──────────────────────────────────────────────────────────────────

    /**
     * Used by [goBack] when [callbacks] provides no back action.
     */
    protected abstract val navigator: AppStateViewModelBase<*>?

    // ── State changes ───────────────────────────────────────────────────────────────────────

    /**
     * Stores [newState] as [currentState] and applies it: directly when [isContentVisible],
     * otherwise through [applyDeferredState] once the sheet is idle. While such a deferred change
     * is pending, the state is only stored.
     */
    fun setState(newState: NavigationScreenState) {
        currentState = newState
        // The deferred block applies the state captured here. Further states set while
        // `transitioning` is true only update `currentState`; the pending block does not apply
        // them, and neither does this call.
        if (!isContentVisible && !transitioning) {
            // Sources and observers of the old fragment are removed before any new binding.
            // `MediatorLiveData.addSource` throws when the same source is added again with a
            // different observer, so binding without unbinding first could fail.
            unbindObservers()
            transitioning = behavior != null
            // `true` is passed on to `runWhenIdle`; `transitioning` is cleared only after
            // `applyDeferredState` has returned.
            behavior?.hideSheet(true) {
                applyDeferredState(newState)
                transitioning = false
            }
        } else if (isContentVisible && !transitioning) {
            unbindObservers()
            onStateShown(newState)
        }
    }

    /**
     * Configures the sheet and injects the sheet content fragment for [state].
     *
     * Applies [screenInjector] to the map controls, dismisses the active sheet of the current
     * fragment and, once the sheet is idle, updates the sheet layout, creates and binds the
     * fragment from [createSheetFragment], calls [applyState] and configures the behavior.
     *
     * @param state The navigation state passed to [setState].
     */
    private fun applyDeferredState(state: NavigationScreenState) {
        // Local snapshot, so the code inside the idle block uses the same configuration as the
        // steps before it.
        val configuration = configuration

        // `screenInjector` may be `null` and is passed on as it is.
        mapControlsHandler.applyScreenInjector(screenInjector)
        mapCoordinator.setOffCenter()

        // The outgoing fragment's active sheet is dismissed before waiting for the sheet to become
        // idle.
        fragmentReference?.get()?.dismissActiveSheet()

        // Waits a second time for idle, so the dismissal above can finish before the content is
        // rebuilt.
        behavior?.hideSheet(true) {
            updateSheetLayout(configuration, state)
            behavior?.addCallback(sheetCallback)

            val fragment = createSheetFragment(state)
            bindFragment(fragment, configuration, state)
            // Called right after binding, before the behavior is configured for the new state.
            fragment.onSheetStateSettled(state)

            // The override takes precedence; `null` falls back to the configured default point.
            val expectedState = getStateOverride(state) ?: configuration.defaultSnappingPoint

            // A one-shot callback that waits for the sheet to land at the expected snapping point,
            // then lets the fragment react to it.
            val oneOffCallback = object : CustomBottomSheetBehavior.BottomSheetCallback() {
                // Only settled states matter for this callback.
                override fun onSlide(bottomSheet: View, slideOffset: Float) {}

                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // The callback removes itself on the first arrival at the expected point, so
                    // it fires at most once. If the sheet never lands there, it stays registered.
                    if (SnappingPoint.fromState(newState) == expectedState) {
                        behavior?.removeCallback(this)
                        // `launchWhenCreated` defers `onSheetReset` until the freshly created
                        // fragment is at least CREATED.
                        fragment.lifecycleScope.launchWhenCreated { fragment.onSheetReset() }
                    }
                }
            }
            // Registered before `configure` below, so the settle that `configure` may trigger is
            // already observed.
            behavior?.addCallback(oneOffCallback)

            applyState(state)
            // Configured last, after the fragment is bound and the state applied, with the same
            // override used for `expectedState`.
            behavior?.bindConfiguration(configuration, this@DrawersCoordinator, mainActivity, getStateOverride(state))
        }
    }

    /**
     * Applies [newState] while the content is visible: binds the fragment from [createFragment]
     * (if any), updates the sheet layout and calls [onStateApplied].
     *
     * @param newState The state to apply.  Already stored in [currentState] by [setState].
     */
    private fun onStateShown(newState: NavigationScreenState) {
        // Local snapshot, used for both binding and layout.
        val configuration = configuration
        // When `createFragment` returns `null`, nothing is rebound. The observers of the previous
        // fragment were already removed by `setState`, so it stays without feeds.
        createFragment(newState)?.let { bindFragment(it, configuration, newState) }
        updateSheetLayout(configuration, newState)
        onStateApplied(newState)
    }

    // ── Observer binding ────────────────────────────────────────────────────────────────────

    /**
     * Wires the given [fragment] into the bottom-sheet behavior and registers:
     * - Snapping point change listeners on the behavior.
     * - The fragment's offset / state feeds as sources of [offsetLive] / [stateLive], and
     *   observers of these that forward the values back to the fragment.
     * - The back callback in the activity dispatcher.
     * - [lifecycleObserver] on the fragment's lifecycle.
     * - [handleMapClick] as map click handler.
     *
     * @param fragment      The [BottomSheetFragment] that will receive sheet events.
     * @param configuration The [BottomSheetConfiguration] for this module.
     * @param state         The state passed to [BottomSheetFragment.onSheetStateChanged].
     */
    private fun bindFragment(fragment: BottomSheetFragment, configuration: BottomSheetConfiguration, state: NavigationScreenState) {
        // Source the LiveData feeds
        offsetSource = fragment.ratios
        // Each emission of the fragment's feed is copied into the coordinator's own LiveData.
        offsetData.addSource(fragment.ratios) { offsetData.value = it }
        stateSource = fragment.pickerValues
        stateData.addSource(fragment.pickerValues) { stateData.value = it }

        // Create observers for offset / state changes
        val stateObs = Observer<Int> { onCollapsedChanged(this, configuration, fragment, it) }
        // Kept so `unbindObservers` can remove exactly these instances.
        stateObserver = stateObs
        val offsetObs = Observer<Float> { onHalfOffsetChanged(this, configuration, fragment, it) }
        offsetObserver = offsetObs

        // The observers are attached with the owner given here, so they follow that lifecycle
        // rather than the coordinator's.
        fragment.doWhenFragmentCreated {
            behavior?.observeState(it, { sp ->
                if (configuration.adaptMapOnSnappingPoints.contains(sp)) {
                    applyCurrentInsetsToMap(true)
                }

                fragment.onSnappingPointChanged(sp)
            }, { original -> fragment.onOriginalSnappingPoint(original) })

            // These observers pass the values back to the same fragment through
            // `onCollapsedChanged` and `onHalfOffsetChanged`.
            stateLive.observe(it, stateObs)
            offsetLive.observe(it, offsetObs)
        }

        // With the fragment as owner, the dispatcher only calls the callback while the fragment is
        // started, and removes it when the fragment is destroyed.
        mainActivity.onBackPressedDispatcher.addCallback(fragment, getBackPressedCallback())
        // The same observer instance is added to every bound fragment, so each of them toggles the
        // shared back callback and `sheetCallback`.
        fragment.lifecycle.addObserver(lifecycleObserver)

        // Replaces any earlier map click handler; `unbindObservers` clears it by passing `null`.
        mapCoordinator.setOnEmptyTap { handleMapClick() }

        // Calls onSheetStateChanged each time the fragment's lifecycle reaches CREATED, once its view
        // exists (by STARTED), since the sheets apply the state to their views.
        stateJob?.cancel()
        stateJob = fragment.lifecycleScope.launch {
            fragment.lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                fragment.withStarted { fragment.onSheetStateChanged(state) }
            }
        }

    }

    /**
     * Removes every LiveData observer and source registered by [bindFragment] and clears the
     * map click handler.
     */
    private fun unbindObservers() {
        // Observers are removed before their sources; every field is reset to `null`.
        stateObserver?.let { obs -> stateLive.removeObserver(obs) }
        stateObserver = null
        offsetObserver?.let { obs -> offsetLive.removeObserver(obs) }
        offsetObserver = null
        offsetSource?.let { offsetData.removeSource(it) }
        offsetSource = null
        stateSource?.let { stateData.removeSource(it) }
        stateSource = null
        // `null` clears the map click handler set in `bindFragment`.
        mapCoordinator.setOnEmptyTap(null)
    }

    // ── Sheet layout ─────────────────────────────────────────────────────────────────────────

    /**
     * Configures the behavior if it is not attached yet and adjusts the sheet height according
     * to [BottomSheetConfiguration.fillScreen].
     *
     * The height is only adjusted when the behavior was not attached yet or when
     * [shouldReplaceState] returns `true` for the previously laid out state and [state].
     *
     * @param configuration Current module configuration.
     * @param state         The state being applied.
     */
    private fun updateSheetLayout(configuration: BottomSheetConfiguration, state: NavigationScreenState) {
        behavior?.let { behavior ->
            val previous = layoutState
            val replace = if (previous != null) shouldReplaceState(previous, state) else false
            layoutState = state

            // The height is set only on first attachment or when `shouldReplaceState` asks for it.
            // In every other case the existing height is kept.
            if (behavior.configuration == null || replace) {
                // On first attachment the behavior is configured without a state override;
                // `applyDeferredState` passes one later.
                if (behavior.configuration == null) this.behavior?.bindConfiguration(configuration, this, mainActivity)

                // Adjust height based on the screen fill mode
                (sheetView.layoutParams as? CoordinatorLayout.LayoutParams)?.let { params ->
                    params.height = if (configuration.fillScreen) {
                        // A sheet with `fillScreen` takes the full parent height.
                        ViewGroup.LayoutParams.MATCH_PARENT
                    } else {
                        // Otherwise the sheet takes the height of its content.
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    }
                    // Assigning the params back makes the view lay itself out again with the new
                    // height.
                    sheetView.layoutParams = params
                }
            }
        }
    }

    // ── LiveData observers ───────────────────────────────────────────────────────────────────

    /**
     * Lets [MainActivity] align the collapsed height of the sheet to [view].
     *
     * @param view      The view to align to.
     * @param liveData  The [MutableLiveData] handed to the activity.
     * @param observer  Callback handed to the activity.
     */
    protected fun observeWithLifecycle(view: View, liveData: MutableLiveData<*>, observer: (() -> Unit)?) {
        @Suppress("UNCHECKED_CAST")
        mainActivity.alignCollapsedHeight(view, liveData as MutableLiveData<Int>, observer)
    }

    // ── Sheet transition helpers ──────────────────────────────────────────────────────────────

    /**
     * Called when [state] has been applied, from [onStateShown] and (through [applyState])
     * from [applyDeferredState].
     *
     * @param state The state that was just applied.
     */
    abstract fun onStateApplied(state: NavigationScreenState)

    /**
     * Called by [applyDeferredState] after the fragment has been bound; calls [onStateApplied].
     *
     * @param state The state that is being applied.
     */
    open fun applyState(state: NavigationScreenState) {
        // Overrides must call `onStateApplied` themselves, or the deferred path never reaches it.
        onStateApplied(state)
    }

    /**
     * Hands [callback] to the behavior to run once the sheet settles in one of the states
     * 2, 5 or 1.
     */
    fun addSettledCallback(callback: () -> Unit) {
        // The callback fires once, after the sheet settles in 2, 5 or 1.
        behavior?.awaitState(mainActivity, setOf(2, 5, 1), callback)
    }

    // ── Fragment replacement ─────────────────────────────────────────────────────────────────

    /**
     * Replaces the fragment currently in [sheetContainerId] with [fragment].
     *
     * @param fragment The replacement fragment.
     */
    protected fun replaceSheetFragment(fragment: Fragment) {
        // `commit()` is asynchronous. `fragmentReference` sees the new fragment only after the
        // transaction has executed.
        fragmentManager.beginTransaction()
            .replace(sheetContainerId, fragment)
            .commit()
    }

    // ── Map controls ─────────────────────────────────────────────────────────────────────────

    /**
     * Applies the current insets to the map through [MainActivity.applyMapInsets].
     *
     * @param padding Passed on to [MainActivity.applyMapInsets].
     */
    protected fun applyCurrentInsetsToMap(padding: Boolean = false) {
        mainActivity.applyMapInsets(padding)
    }

    // ── Map interaction handlers ──────────────────────────────────────────────────────────────

    /**
     * Called when the user taps the map.
     * Default implementation hides the keyboard and collapses the sheet.
     */
    protected open fun handleMapClick() {
        // The keyboard is hidden before the sheet collapses.
        this.mainActivity.hideKeyboard()
        behavior?.setState(SnappingPoint.COLLAPSED.state)
    }

    // ── Map navigation ───────────────────────────────────────────────────────────────────────

    /**
     * Applies the map insets and moves the map to the location of the first selected item
     * in [items], if there is one.
     *
     * @param items   The items to search for a selected one.
     * @param yOffset Passed on to [MapView2.goToLocation].
     */
    protected fun centerOnSelectedItem(items: List<LocationItem>, yOffset: Double) {
        // The insets are applied even when no item is selected.
        applyCurrentInsetsToMap(false)
        // Only the first selected item counts; with none, or without a location, the map does not
        // move.
        items.firstOrNull { it.selected }?.location?.toGeoPoint()?.let {
            mapCoordinator.goToLocation(it, yOffset, 0.0, 0.0)
        }
    }

    // ── Sheet-visibility gate ────────────────────────────────────────────────────────────────

    /**
     * When `true`, [setState] applies a new state directly through [onStateShown]; otherwise
     * it waits until the sheet is idle and rebuilds the sheet content in [applyDeferredState].
     */
    protected abstract val isContentVisible: Boolean

    /**
     * Handed to the map controls handler in [applyDeferredState].  Default returns `null`.
     */
    protected open val screenInjector: ScreenInjector? get() = null

    // ── Sub-state transition logic ───────────────────────────────────────────────────────────

    /**
     * Returns `true` when the change from [previousAppState] to [newState] requires the sheet
     * height to be adjusted again although the behavior is already attached.
     *
     * Default implementation returns `false`.
     *
     * @param previousAppState The state that was active before the current [setState] call.
     * @param newState         The incoming state.
     */
    open fun shouldReplaceState(previousAppState: NavigationScreenState, newState: NavigationScreenState): Boolean = false

    // ── Abstract factory methods ─────────────────────────────────────────────────────────────

    /**
     * Creates the fragment to bind for [newState] in [onStateShown].
     *
     * Returning `null` means no fragment is bound for this state.
     *
     * @param newState The navigation state to apply.
     * @return The fragment to bind, or `null`.
     */
    protected abstract fun createFragment(newState: NavigationScreenState): BottomSheetFragment?

    /**
     * Creates the sheet-content fragment for [newState], used by [applyDeferredState].
     *
     * @param newState The navigation state to apply.
     * @return The sheet-content fragment.
     */
    protected abstract fun createSheetFragment(newState: NavigationScreenState): BottomSheetFragment

    /**
     * Returns the [BottomSheetConfiguration] that governs this module's sheet:
     * supported snapping points, [BottomSheetConfiguration.defaultSnappingPoint],
     * [BottomSheetConfiguration.fillScreen], etc.
     */
    abstract val configuration: BottomSheetConfiguration

    /**
     * Returns the [SnappingPoint] the sheet should settle at for [state], or `null` to use
     * the default snapping point of [configuration].
     *
     * @param state The incoming navigation state.
     */
    protected open fun getStateOverride(state: NavigationScreenState): SnappingPoint? = null

    // ── BottomSheetEvents sync ───────────────────────────────────────────────────────────────

    /**
     * Applies the map insets when the sheet is at [SnappingPoint.COLLAPSED] and that point
     * is listed in [BottomSheetConfiguration.adaptMapOnSnappingPoints].
     */
    override fun onSheetStateChanged(state: Int) {
        if (configuration.adaptMapOnSnappingPoints.contains(SnappingPoint.COLLAPSED)) {
            // The check reads `behavior.state` against the point's `state`; the `state` argument
            // is not used.
            if (behavior?.state == SnappingPoint.COLLAPSED.state) {
                applyCurrentInsetsToMap(padding = true)
            }
        }
    }

    /**
     * Applies the map insets when the sheet is at [SnappingPoint.HALF] and that point
     * is listed in [BottomSheetConfiguration.adaptMapOnSnappingPoints].
     *
     * @param offset Current slide offset.
     */
    override fun onSheetSlide(offset: Float) {
        if (configuration.adaptMapOnSnappingPoints.contains(SnappingPoint.HALF)) {
            // The check reads `behavior.state`, not `offset`; the insets are applied on every
            // slide event while the sheet reports the HALF value.
            if (behavior?.state == SnappingPoint.HALF.state) {
                applyCurrentInsetsToMap(padding = true)
            }
        }
    }

    // ── Listener callbacks ───────────────────────────────────────────────────────────────────

    /**
     * Observer of [stateLive] set up in [bindFragment]: while the sheet is at a supported
     * [SnappingPoint.COLLAPSED], applies the map insets (if configured) and passes [state]
     * to the fragment.
     *
     * @param coordinator The coordinator that bound the fragment.
     * @param config      The current [BottomSheetConfiguration].
     * @param fragment    The currently bound [BottomSheetFragment].
     * @param state       The value emitted by [stateLive].
     */
    private fun onCollapsedChanged(
        coordinator: DrawersCoordinator,
        config: BottomSheetConfiguration,
        fragment: BottomSheetFragment,
        state: Int
    ) {
        coordinator.behavior?.let {
            val currentSnappingPoint = SnappingPoint.fromState(it.state)
            // Values are forwarded only while the sheet rests at a supported COLLAPSED point;
            // emissions at any other point are dropped.
            if (currentSnappingPoint == SnappingPoint.COLLAPSED && config.supportedSnappingPoints.contains(
                    currentSnappingPoint
                )
            ) {
                if (config.adaptMapOnSnappingPoints.contains(currentSnappingPoint)) {
                    coordinator.applyCurrentInsetsToMap(true)
                }
                fragment.onSheetOffsetChanged(state)
            }
        }
    }

    /**
     * Observer of [offsetLive] set up in [bindFragment]: while the sheet is at a supported
     * [SnappingPoint.HALF], applies the map insets (if configured) and passes [offset]
     * to the fragment.
     *
     * @param coordinator The coordinator that bound the fragment.
     * @param config      The current [BottomSheetConfiguration].
     * @param fragment    The currently bound [BottomSheetFragment].
     * @param offset      The value emitted by [offsetLive].
     */
    private fun onHalfOffsetChanged(
        coordinator: DrawersCoordinator,
        config: BottomSheetConfiguration,
        fragment: BottomSheetFragment,
        offset: Float
    ) {
        coordinator.behavior?.let {
            val currentSnappingPoint = SnappingPoint.fromState(it.state)
            // Values are forwarded only while the sheet rests at a supported HALF point; emissions
            // at any other point are dropped.
            if (currentSnappingPoint == SnappingPoint.HALF && config.supportedSnappingPoints.contains(
                    currentSnappingPoint
                )
            ) {
                if (config.adaptMapOnSnappingPoints.contains(currentSnappingPoint)) {
                    coordinator.applyCurrentInsetsToMap(true)
                }
                fragment.onSheetSlide(offset)
            }
        }
    }

}
