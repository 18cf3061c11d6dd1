/*
 * Moves a bottom sheet child of a CoordinatorLayout between expanded, half-expanded, collapsed and
 * hidden top offsets, driven by touch drags, nested scrolling of inner content and programmatic
 * calls. onLayoutChild captures the view, measures the parent and computes every offset. Drag
 * releases, nested-scroll stops, settleTo and setState each pick a target state plus offset and
 * pass it to startSettling. startSettling runs a ViewDragHelper animation that SettleRunnable
 * steps frame by frame until setStateInternal records the final state. Every recorded state goes
 * through applyState, which keeps the state field and stateLiveData in step. bindConfiguration
 * replaces the allowed snapping points that isStateAllowed checks, and wires two content LiveData
 * streams that feed the collapsed peek height and the half-expanded ratio.
 */
package de.renmeno.mobile.navigation.uxarchpoc.bottomsheet.behavior

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.math.MathUtils
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.view.accessibility.AccessibilityViewCommand
import androidx.customview.view.AbsSavedState
import androidx.customview.widget.ViewDragHelper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.viewpager2.widget.ViewPager2
import app.common.getCurrentInnerView
import logging2.debug
import logging2.verbose
import app.state.BottomSheetConfiguration
import appstate.BottomSheetEvents as ContentInterface
import app.state.SnappingPoint
import app.state.SnappingPoint.COLLAPSED
import app.state.SnappingPoint.FULL
import app.state.SnappingPoint.HALF
import app.state.SnappingPoint.HIDDEN
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_COLLAPSED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_DRAGGING
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HALF_EXPANDED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HIDDEN
import com.google.android.material.internal.ViewUtils
import com.google.android.material.resources.MaterialResources
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import java.lang.ref.WeakReference
import kotlin.math.abs
import kotlin.math.max

/**
 * A bottom sheet that supports half states.
 * Adds states like HALF to store that state.
 *
 * In general it is important to distinguish the **snapping points** and **sheet states**.
 * Snapping points represents the update apis or what the user expects to be able to snap to.
 * However reality is often times different -> For example when animating or scrolling the sheets
 * actual state, aka offset might be different.
 * The state represents the actual situation on screen, instead of what is expected by the behavior (snapping point).
 *
 * The sheets position is stored as an offset (TOP = 0; Bottom = parent height).
 * So visually it goes like this:
 *
 * 1) # Full Height  ↦ [expandedOffset]
 * 2) # Half Height  ↦ [halfExpandedOffset]
 * 3) # Collapsed    ↦ [collapsedOffset]
 * 4) # Hidden       ↦ Height of screen
 *
 *
 * So for expanding the sheet, these offsets need to get smaller.
 * In contrast to that, for collapsing the sheet, the offset needs
 * to increase.
 *
 * A bottom sheet can only be in a single state of all the states.
 * A Bottom sheet can only be between two snapping points.
 *
 */
class CustomBottomSheetBehavior<V : View> : CoordinatorLayout.Behavior<V> {

    /**
     * Leaves all field defaults in place: no shape drawable or background animator is created, and
     * minTouchTargetSize stays 0, so the gesture-inset branch of computePeekHeight adds nothing
     * beyond the inset itself.
     */
    constructor() : super()

    /**
     * Reads the Material BottomSheetBehavior_Layout attributes; viewRef is still null here, so
     * setters that recalculate offsets only store values and leave the offset math to the first
     * onLayoutChild.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        minTouchTargetSize = context.resources.getDimensionPixelSize(R.dimen.mtrl_min_touch_target_size)


        val a = context.obtainStyledAttributes(
            attrs,
            R.styleable.BottomSheetBehavior_Layout
        )
        // Must be set before initBackground runs, because initBackground only builds the shape
        // drawable when this flag is true.
        hasShapeAppearance =
            a.hasValue(
                R.styleable.BottomSheetBehavior_Layout_shapeAppearance
            )

        val hasBackgroundTint =
            a.hasValue(R.styleable.BottomSheetBehavior_Layout_backgroundTint)
        // An explicit backgroundTint is handed to initBackground as a ColorStateList to use as
        // fill color; otherwise null is passed and the theme's colorBackground is used instead.
        if (hasBackgroundTint) {
            initBackground(
                context,
                attrs,
                hasBackgroundTint,
                MaterialResources.getColorStateList(
                    context,
                    a,
                    R.styleable.BottomSheetBehavior_Layout_backgroundTint
                )
            )
        } else {
            initBackground(context, attrs, hasBackgroundTint, null)
        }
        // Created even without a shape drawable; its update listener writes interpolation through
        // a null-safe call, so it has no effect when materialShapeDrawable is null.
        createBackgroundAnimator()
        // -1 marks "no explicit elevation"; onLayoutChild then copies the child's own elevation
        // into the drawable.
        elevation = a.getDimension(R.styleable.BottomSheetBehavior_Layout_android_elevation, -1f)
        // peekValue exposes the raw attribute data so the auto marker can be recognised before any
        // dimension conversion; anything else is read as pixels, falling back to auto when the
        // attribute is absent.
        val value =
            a.peekValue(
                R.styleable.BottomSheetBehavior_Layout_behavior_peekHeight
            )

        // PeekHeight is auto when the attribute is set to `WRAP_CONTENT` (AKA `-1`)
        peekHeight =
            if (value != null && value.data == PEEK_HEIGHT_AUTO) value.data
            else a.getDimensionPixelSize(R.styleable.BottomSheetBehavior_Layout_behavior_peekHeight, PEEK_HEIGHT_AUTO)

        // Going through setHideable rather than the field also refreshes accessibility actions,
        // which returns early while no view is attached.
        setHideable(
            a.getBoolean(
                R.styleable.BottomSheetBehavior_Layout_behavior_hideable,
                false
            )
        )
        gestureInsetBottomIgnored =
            a.getBoolean(
                R.styleable.BottomSheetBehavior_Layout_gestureInsetBottomIgnored,
                false
            )
        // fitToContents starts false, so the default true passes the setter's equality check;
        // since state starts at HALF_EXPANDED, the setter then switches state to EXPANDED through
        // setStateInternal.
        setFitToContents(
            a.getBoolean(
                R.styleable.BottomSheetBehavior_Layout_behavior_fitToContents,
                true
            )
        )
        skipCollapsed = a.getBoolean(
            R.styleable.BottomSheetBehavior_Layout_behavior_skipCollapsed,
            false
        )
        draggable = a.getBoolean(R.styleable.BottomSheetBehavior_Layout_behavior_draggable, true)

        // Selects which fields applySavedState copies back after a restore; with SAVE_NONE none
        // are copied and only the sheet state is restored.
        saveFlags = a.getInt(
            R.styleable.BottomSheetBehavior_Layout_behavior_saveFlags,
            BottomSheetBehavior.SAVE_NONE
        )

        // setHalfExpandedRatio ignores values outside the open interval 0 to 1, so an out-of-range
        // XML value leaves the 0.5 default in place.
        setHalfExpandedRatio(
            a.getFloat(
                R.styleable.BottomSheetBehavior_Layout_behavior_halfExpandedRatio,
                DEFAULT_HALF_EXPANDED_RATIO
            )
        )

        // Defaults to zero if attribute is not set
        val offsetValue =
            a.peekValue(
                R.styleable.BottomSheetBehavior_Layout_behavior_expandedOffset
            )
        // A plain integer value is taken as raw pixels, a dimension is converted to pixels;
        // setExpandedOffset throws IllegalArgumentException for a negative result.
        setExpandedOffset(
            if (offsetValue != null && offsetValue.type == TypedValue.TYPE_INT_DEC) {
                offsetValue.data
            } else {
                a.getDimensionPixelOffset(
                    R.styleable.BottomSheetBehavior_Layout_behavior_expandedOffset,
                    0
                )
            }
        )
        a.recycle()
        val configuration = ViewConfiguration.get(context)
        // Caps the velocity computed in getYVelocity, which feeds the hide decision in
        // onStopNestedScroll.
        maximumVelocity = configuration.scaledMaximumFlingVelocity.toFloat()

    }


    /**
     * The peek height in pixels, or -1 when the peek height is determined automatically.
     */
    var peekHeight: Int
        get() = if (peekHeightAuto) -1 else peekHeightMin
        set(peekHeight) {
            // Routes through applyPeekHeight without animation; the getter reports -1 in auto
            // mode, otherwise peekHeightMin, not the inset-adjusted value computePeekHeight uses.
            applyPeekHeight(peekHeight, false)
        }

    /**
     * Pixel height of the half-expanded sheet, e.g. ratio 0.5 and parent 2000 gives 1000; it is 0
     * before the first layout because parentHeight starts at 0.
     */
    val initialHeight: Float
        get() = halfExpandedRatio * parentHeight.toFloat()

    /**
     * Filled from the design peek-height resource on first layout; lower bound for the
     * automatically computed peek height.
     */
    private var minPeekHeight = 0

    /**
     * Added to the bottom system inset in computePeekHeight so the collapsed sheet stays touchable
     * above the gesture area.
     */
    private var minTouchTargetSize = 0


    /**
     * Replaced by bindConfiguration; isStateAllowed checks states against the union with
     * extraSnappingPoints.
     */
    private var supportedSnappingPoints: Set<SnappingPoint> = setOf(SnappingPoint.FULL, SnappingPoint.HALF, SnappingPoint.COLLAPSED)
    /**
     * Only hideInternal adds to this set (HIDDEN); restoreHiddenState and bindConfiguration empty
     * it again.
     */
    private var extraSnappingPoints: Set<SnappingPoint> = setOf()

    /**
     * Target for restoreHiddenState when the remembered state is itself hidden, and for hideSheet
     * when the sheet is moving without a usable settle target.
     */
    private var defaultSnappingPoint: SnappingPoint = HALF

    /**
     * Explicit peek height in pixels, clamped to at least 0 by applyPeekHeight; it is what
     * SavedState persists as peekHeight.
     */
    private var peekHeightMin = 0

    private var peekHeightAuto = false

    private var hasShapeAppearance = false

    private var gestureInsetBottomIgnored = false

    /**
     * Tracks whether the shape animation last aimed at the expanded look, so animateBackground
     * only starts an animation when that side changes.
     */
    private var isExpandedForBackground = false

    private var materialShapeDrawable: MaterialShapeDrawable? = null

    private var shapeAppearanceModel: ShapeAppearanceModel? = null

    /**
     * Top offset of the collapsed sheet, parentHeight minus the computed peek height, recalculated
     * by updateCollapsedOffset.
     */
    var collapsedOffset = 0
        private set

    /**
     * Top offset used for the expanded state when fitToContents is off; setExpandedOffset keeps it
     * non-negative.
     */
    private var expandedOffset = 0

    /**
     * Top offset of the half-expanded sheet, parentHeight times one minus halfExpandedRatio.
     */
    var halfExpandedOffset = 0
        private set

    /**
     * Ratio that drives halfExpandedOffset; only values strictly between 0 and 1 are accepted.
     */
    private var halfExpandedRatio = DEFAULT_HALF_EXPANDED_RATIO
    /**
     * Last ratio received from the content's offsetLive stream, used by heightForState; a value
     * outside 0 to 1 is stored here while halfExpandedRatio keeps its previous value.
     */
    var halfExpandedRatioValue = DEFAULT_HALF_EXPANDED_RATIO
        private set

    private var elevation = -1f

    private var fitToContents = false

    /**
     * Governs the drag clamp range and the hide branches; separate from whether HIDDEN is among
     * the allowed snapping points.
     */
    private var hideable = false

    @Suppress("MemberVisibilityCanBePrivate")
    var skipCollapsed = false
        private set

    var draggable = true

    /**
     * One of the BottomSheetBehavior STATE_ constants; written only by applyState, which also
     * pushes the value to stateLiveData.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    var state = STATE_HALF_EXPANDED
        private set

    /**
     * Created lazily by startSettling and then reused; later settles overwrite its targetState
     * instead of posting a second runnable.
     */
    private var settleRunnable: SettleRunnable? = null

    private var backgroundAnimator: ValueAnimator? = null

    /**
     * setStateInternal and onLayoutChild iterate over copies, so a callback such as
     * OneShotStateCallback can remove itself while being notified.
     */
    private val callbacks = mutableListOf<BottomSheetCallback>()


    /**
     * Top offset at which the whole sheet is visible, parentHeight minus sheetHeight, floored at
     * 0.
     */
    var fitToContentsOffset = 0
        private set

    @Suppress("MemberVisibilityCanBePrivate")
    var viewRef: WeakReference<View?>? = null
        private set

    @Suppress("MemberVisibilityCanBePrivate")
    var nestedScrollingChildRef: WeakReference<View?>? = null
        private set

    private var velocityTracker: VelocityTracker? = null

    @Suppress("MemberVisibilityCanBePrivate")
    var activePointerId = 0
        private set

    /**
     * Y of the last ACTION_DOWN, compared with later moves against the drag helper's touch slop.
     */
    private var initialTouchY = 0

    @Suppress("MemberVisibilityCanBePrivate")
    var viewDragHelper: ViewDragHelper? = null
        private set

    /**
     * Set when a down lands outside both the sheet and its scrolling child, or the sheet is hidden
     * or not draggable; it blocks interception until the next up or cancel clears it.
     */
    private var ignoreEvents = false

    /**
     * Holds earlier importantForAccessibility values of sibling views; a restore only touches
     * siblings with an entry, and the map is dropped afterwards.
     */
    private var importantForAccessibilityMap: MutableMap<View?, Int?>? = null

    private var saveFlags = BottomSheetBehavior.SAVE_NONE

    /**
     * setChildrenImportantForAccessibility skips every sibling while this is false.
     */
    private var modal = false


    /**
     * Bottom system window inset captured by the insets listener on API 29 and above; used by
     * computePeekHeight.
     */
    private var systemWindowInsetBottom = 0

    private var parentWidth = 0

    /**
     * Parent height measured in onLayoutChild; it is also the top offset of a hidden sheet.
     */
    var parentHeight = 0
        private set


    private var maximumVelocity = 0f


    /**
     * NO_ID means there is no extra accessibility action to remove.
     */
    private val extraActionId = View.NO_ID


    /**
     * Returns the accepted ratio used for the offset, not halfExpandedRatioValue from the content
     * stream.
     */
    fun getHalfExpandedRatio(): Float {
        return halfExpandedRatio
    }

    /**
     * Removes the collapse, expand and dismiss actions, then re-adds the ones valid for the
     * current state; each action's command calls setState with its target, so isStateAllowed still
     * applies when it is triggered.
     */
    private fun updateAccessibilityActions() {
        val view = viewRef?.get() ?: return
        ViewCompat.removeAccessibilityAction(view, AccessibilityNodeInfoCompat.ACTION_COLLAPSE)
        ViewCompat.removeAccessibilityAction(view, AccessibilityNodeInfoCompat.ACTION_EXPAND)
        ViewCompat.removeAccessibilityAction(view, AccessibilityNodeInfoCompat.ACTION_DISMISS)

        if (extraActionId != View.NO_ID) {
            ViewCompat.removeAccessibilityAction(view, extraActionId)
        }


        // Dismiss is offered whenever hideable is set and the sheet is not hidden, even if HIDDEN
        // is not allowed; setState then ignores the request.
        if (hideable && state != BottomSheetBehavior.STATE_HIDDEN) {
            replaceAccessibilityAction(
                view,
                AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_DISMISS,
                BottomSheetBehavior.STATE_HIDDEN
            )
        }

        when (state) {
            BottomSheetBehavior.STATE_EXPANDED -> {

                // Collapsing from expanded goes to half-expanded only when HALF is allowed and
                // fitToContents is off, e.g. with points FULL and COLLAPSED it targets collapsed
                // directly.
                val newState =
                    if (fitToContents || !allowedSnappingPoints().contains(HALF)) {
                        BottomSheetBehavior.STATE_COLLAPSED
                    } else {
                        BottomSheetBehavior.STATE_HALF_EXPANDED
                    }
                replaceAccessibilityAction(
                    view,
                    AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_COLLAPSE,
                    newState
                )
            }

            BottomSheetBehavior.STATE_COLLAPSED -> {

                // Mirror of the expanded case: expanding from collapsed stops at half-expanded
                // when HALF is allowed and fitToContents is off.
                val newState =
                    if (fitToContents || !allowedSnappingPoints().contains(HALF)) {
                        BottomSheetBehavior.STATE_EXPANDED
                    } else {
                        BottomSheetBehavior.STATE_HALF_EXPANDED
                    }
                replaceAccessibilityAction(
                    view,
                    AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_EXPAND,
                    newState
                )
            }

            BottomSheetBehavior.STATE_HALF_EXPANDED -> {
                // From half-expanded both directions are offered, collapse to collapsed and expand
                // to expanded.
                replaceAccessibilityAction(
                    view,
                    AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_COLLAPSE,
                    BottomSheetBehavior.STATE_COLLAPSED
                )
                replaceAccessibilityAction(
                    view,
                    AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_EXPAND,
                    BottomSheetBehavior.STATE_EXPANDED
                )
            }

            else -> {}
        }
    }


    private fun replaceAccessibilityAction(
        child: View,
        action: AccessibilityNodeInfoCompat.AccessibilityActionCompat,
        state: Int
    ) {
        // A null label keeps the platform's default label for the standard action.
        ViewCompat.replaceAccessibilityAction(child, action, null, accessibilityCommand(state))
    }

    private fun initBackground(
        context: Context,
        attrs: AttributeSet?,
        hasBackgroundTint: Boolean,
        bgTint: ColorStateList?
    ) {
        // Without a shapeAppearance attribute no drawable is built; materialShapeDrawable stays
        // null, which turns off both the background assignment in onLayoutChild and the shape
        // animation.
        if (hasShapeAppearance) {
            shapeAppearanceModel =
                ShapeAppearanceModel.builder(
                    context,
                    attrs,
                    R.attr.bottomSheetStyle,
                    DEF_STYLE_RES
                )
                    .build()

            materialShapeDrawable = MaterialShapeDrawable(shapeAppearanceModel!!)
            materialShapeDrawable!!.initializeElevationOverlay(context)
            if (hasBackgroundTint && bgTint != null) {
                // If the tint is explicitly set, apply it as fill color
                materialShapeDrawable!!.setFillColor(bgTint)
            } else {
                // Default the tint of MaterialShapeDrawable to the platform background color attribute. This
                // allows it to be defined by a theme's ?android:attr/colorBackground attribute.
                val defaultColor = TypedValue()
                context.theme.resolveAttribute(android.R.attr.colorBackground, defaultColor, true)
                materialShapeDrawable!!.setTint(defaultColor.data)
            }
        }
    }


    private fun createBackgroundAnimator() {
        // Runs over ANIMATION_DURATION milliseconds; animateBackground rewrites its start and end
        // values before each start.
        backgroundAnimator = ValueAnimator.ofFloat(0f, 1f)
        backgroundAnimator!!.duration = ANIMATION_DURATION.toLong()

        backgroundAnimator!!.addUpdateListener { animator ->
            val valueAnimatorFloat: Float = animator.animatedValue as Float
            materialShapeDrawable?.interpolation = valueAnimatorFloat
        }
    }


    /**
     * Stable states map to snapping points and must be in allowedSnappingPoints; DRAGGING and
     * SETTLING map to null and always pass. Example: with supported points FULL and HALF,
     * STATE_COLLAPSED returns false.
     */
    private fun isStateAllowed(state: Int): Boolean {
        val newSnappingPoint = when (state) {
            BottomSheetBehavior.STATE_EXPANDED -> FULL
            BottomSheetBehavior.STATE_COLLAPSED -> COLLAPSED
            BottomSheetBehavior.STATE_HIDDEN -> HIDDEN
            BottomSheetBehavior.STATE_HALF_EXPANDED -> HALF
            else -> null
        }
        if (newSnappingPoint != null) {
            return (newSnappingPoint in allowedSnappingPoints())
        }
        return true
    }

    private fun allowedSnappingPoints(): Set<SnappingPoint> {
        // The union is rebuilt on every call, so changes to either set take effect at once.
        return supportedSnappingPoints.union(extraSnappingPoints)
    }

    /**
     * Interpolation 0 gives the expanded shape, 1 every other shape; transitions between
     * non-expanded states, such as half to collapsed, start no animation.
     */
    private fun animateBackground(newState: Int) {
        if (newState == BottomSheetBehavior.STATE_SETTLING) {
            // Ignore the settling state
            return
        }
        val willBeExpanded = newState == BottomSheetBehavior.STATE_EXPANDED
        if (isExpandedForBackground != willBeExpanded) {
            isExpandedForBackground = willBeExpanded
            if (materialShapeDrawable != null && backgroundAnimator != null) {
                // Reversing a running animation turns it back from where it is, avoiding a jump to
                // the other end.
                if (backgroundAnimator!!.isRunning) {
                    backgroundAnimator!!.reverse()
                } else {
                    // Expanding animates 1 to 0, leaving expanded animates 0 to 1.
                    val to = if (willBeExpanded) 0.0f else 1f
                    val from = if (willBeExpanded) 1f else 0.0f
                    backgroundAnimator!!.setFloatValues(from, to)
                    backgroundAnimator!!.start()
                }
            }
        }
    }

    /** Restores the state the sheet had before it was hidden **/
    private fun restoreHiddenState(callback: (() -> Unit)?) {
        // Returns to the state remembered before hiding; the callback runs once that state is
        // reported, then the temporary HIDDEN grant is withdrawn and hideable is recomputed from
        // the allowed points.
        val targetState = if (previousState == STATE_HIDDEN) defaultSnappingPoint.state else previousState
        setState(targetState) {
            extraSnappingPoints = setOf()
            hideable = SnappingPoint.HIDDEN in allowedSnappingPoints()
            callback?.invoke()
        }
    }

    /** Keep track of previous state to restore when unhiding **/
    private var previousState: Int = STATE_HALF_EXPANDED

    /**
     * Walks the sibling views in the CoordinatorLayout, hiding them from accessibility while
     * expanded or restoring their stored values otherwise; the sheet itself is skipped.
     */
    private fun setChildrenImportantForAccessibility(hideFromAccessibility: Boolean) {
        val viewRef = viewRef ?: return
        val view = viewRef.get() ?: return
        val parent = view.parent
        if (parent is CoordinatorLayout) {
            val childCount = parent.childCount
            for (i in 0 until childCount) {
                val child = parent.getChildAt(i)
                if (child === viewRef.get()) {
                    continue
                }
                if (!modal) {
                    continue
                }
                if (!hideFromAccessibility) {
                    // Only children whose previous value was stored can be restored
                    if (importantForAccessibilityMap == null) {
                        continue
                    }
                    if (!importantForAccessibilityMap!!.containsKey(child)) {
                        continue
                    }
                }

                // Hidden siblings get NO_HIDE_DESCENDANTS; restored siblings get their stored
                // value, or NO when the stored entry is null.
                val previousImportantForAccessibilityValue =
                    if (hideFromAccessibility) {
                        ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
                    } else {
                        importantForAccessibilityMap?.get(child) ?: ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO
                    }
                ViewCompat.setImportantForAccessibility(
                    child,
                    previousImportantForAccessibilityValue
                )
            }
            // After a restore the map is dropped; after hiding in modal mode the sheet requests
            // accessibility focus.
            if (!hideFromAccessibility) {
                importantForAccessibilityMap = null
            } else if (modal) {
                view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
            }
        }
    }

    /**
     * Recomputes collapsedOffset, then moves the sheet only if it is collapsed (animated settle or
     * a new layout pass, where onLayoutChild applies the offset) or is settling toward collapsed;
     * in other states the new offset is just stored.
     */
    private fun updatePeekHeight(animate: Boolean) {

        val viewRef = viewRef ?: return
        val view = viewRef.get()
        updateCollapsedOffset()

        val currentState = state
        val settleTarget = settleRunnable?.targetState
        verbose("updating peekHeight when current state is $currentState and settling target state is $settleTarget")
        if (currentState == STATE_COLLAPSED) {
            if (view == null) {
                return
            }
            when {
                // scheduleSettle is used instead of setState because setState returns early when
                // the state is unchanged.
                animate -> scheduleSettle(state)
                else -> view.requestLayout()
            }

        } else if (currentState == BottomSheetBehavior.STATE_SETTLING && settleTarget == STATE_COLLAPSED && view != null) {
            // Re-settle to the updated collapsed offset
            startSettling(view, STATE_COLLAPSED, collapsedOffset, false)
        }
    }

    /**
     * Offsets for the three resting states; any other state, including dragging and settling,
     * yields 0.
     */
    private fun offsetForState(state: Int): Int {
        return when (state) {
            BottomSheetBehavior.STATE_EXPANDED -> expandedOffset
            BottomSheetBehavior.STATE_COLLAPSED -> collapsedOffset
            BottomSheetBehavior.STATE_HALF_EXPANDED -> halfExpandedOffset
            else -> 0
        }
    }

    /** The effective offset of the sheet expanded state */
    val effectiveExpandedOffset: Int
        get() = if (fitToContents) fitToContentsOffset else expandedOffset

    /**
     * Visible sheet height in pixels for the current state, not its top offset. Example:
     * half-expanded with halfExpandedRatioValue 0.4 and parent 2000 gives 800; collapsed uses the
     * content-reported collapsedPeekHeight.
     */
    fun heightForState(): Int {
        return when (state) {
            BottomSheetBehavior.STATE_EXPANDED -> {
                val configuration = configuration
                // Expanded covers the full parent unless a bound configuration says not to fill
                // the screen, in which case the measured sheet height is used.
                if (configuration != null && !configuration.fillScreen) {
                    sheetHeight
                } else {
                    parentHeight
                }
            }
            BottomSheetBehavior.STATE_COLLAPSED -> collapsedPeekHeight

            BottomSheetBehavior.STATE_HIDDEN -> 0
            BottomSheetBehavior.STATE_HALF_EXPANDED -> (parentHeight * halfExpandedRatioValue).toInt()
            else -> collapsedPeekHeight
        }
    }


    /**
     * Replaces any earlier observer and turns the raw state stream into snapping-point events:
     * resting states call onSnappingPoint, and entering DRAGGING calls onDraggingStarted with the
     * point the drag left.
     */
    fun observeState(
        owner: LifecycleOwner,
        onSnappingPoint: (SnappingPoint) -> Unit,
        onDraggingStarted: (SnappingPoint) -> Unit
    ) {
        stateObserver?.let { stateLiveData.removeObserver(it) }
        val observer = object : Observer<Int> {
            // Seeded with the current state so LiveData's immediate delivery of the current value
            // fires nothing.
            private var lastState = state
            private var lastSnappingPoint = SnappingPoint.fromState(lastState)
            override fun onChanged(t: Int) {

                val currentState = t
                if (currentState != lastState) {
                    // Example: HALF_EXPANDED then DRAGGING reports onDraggingStarted(HALF); states
                    // for which SnappingPoint.fromState gives null report nothing and keep
                    // lastSnappingPoint.
                    if (currentState == STATE_DRAGGING) {
                        // fire callback only if it came from a defined snapping point
                        if (lastState != STATE_DRAGGING) {
                            lastSnappingPoint?.let(onDraggingStarted)
                        }
                    } else {
                        SnappingPoint.fromState(currentState)?.let { snappingPoint ->
                            onSnappingPoint(snappingPoint)
                            lastSnappingPoint = snappingPoint
                        }
                    }
                    lastState = currentState
                }
            }
        }
        stateObserver = observer
        stateLiveData.observe(owner, observer)
    }

    /**
     * Kept so a second observeState call can detach the previous observer first.
     */
    private var stateObserver: Observer<Int>? = null


    /**
     * Ignores repeats and disallowed states; otherwise records the state and, once a view is
     * attached, updates sibling accessibility, the shape animation, callbacks and accessibility
     * actions in that order. Before layout only state and stateLiveData change.
     */
    private fun setStateInternal(state: Int) {

        if (this.state == state || !isStateAllowed(state)) {
            return
        }
        applyState(state)

        val view = viewRef?.get() ?: return


        // Expanded hides siblings from accessibility, the other resting states restore them;
        // DRAGGING and SETTLING leave them as they are.
        when (state) {
            BottomSheetBehavior.STATE_EXPANDED -> setChildrenImportantForAccessibility(true)
            BottomSheetBehavior.STATE_HALF_EXPANDED,
            BottomSheetBehavior.STATE_COLLAPSED,
            BottomSheetBehavior.STATE_HIDDEN -> setChildrenImportantForAccessibility(false)

        }

        animateBackground(state)


        // Iterates over a copy so callbacks removing themselves during notification do not disturb
        // the loop.
        for (callback in callbacks.toList()) {
            callback.onStateChanged(view, state)
        }

        updateAccessibilityActions()

    }

    /**
     * Clears lifecycleActive when the bound owner is destroyed; bindConfiguration sets it again.
     */
    private val lifecycleObserver = object : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun updateActiveSetup() {
            lifecycleActive = false
        }
    }

    var lifecycleActive = false
        private set

    /**
     * Set by bindConfiguration and null before; heightForState, restoreDefaultState and
     * isAtSupportedSnappingPoint read it.
     */
    var configuration: BottomSheetConfiguration? = null
        private set

    private fun setupWindowInsetsListener(child: View) {
        // Registers only on API 29 and above, when gesture insets are not ignored and the peek
        // height is not automatic; each insets pass stores the bottom inset and recalculates the
        // peek height without animation, returning the insets unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !gestureInsetBottomIgnored && !peekHeightAuto) {
            ViewUtils.doOnApplyWindowInsets(child) { _, insets, _ ->
                systemWindowInsetBottom = insets.systemWindowInsets.bottom
                updatePeekHeight(false)
                insets
            }
        }
    }

    /**
     * Last dy seen by onNestedPreScroll, positive for upward finger movement; onStopNestedScroll
     * uses its sign to pick the settle direction.
     */
    private var lastNestedScrollDy = 0

    /**
     * Set when a down lands on the nested scrolling child; tryCaptureView then refuses to capture
     * so the content scrolls.
     */
    var nestedScrollingChildTouched = false
        private set

    /**
     * Becomes true only after onNestedPreScroll handled a move; onStopNestedScroll settles only
     * when it is set.
     */
    private var nestedScrollInProgress = false

    /**
     * Called on each ACTION_DOWN so velocity tracking starts fresh for every gesture.
     */
    private fun reset() {
        activePointerId = ViewDragHelper.INVALID_POINTER
        velocityTracker?.recycle()
        velocityTracker = null
    }

    private fun getYVelocity(): Float {
        val tracker = velocityTracker ?: return 0f
        // Velocity in pixels per second for the active pointer, capped at maximumVelocity; 0 when
        // no tracker exists.
        tracker.computeCurrentVelocity(1000, maximumVelocity)
        return tracker.getYVelocity(activePointerId)
    }

    private fun scheduleSettle(targetState: Int) {
        // Expects viewRef to be non-null; if the parent has a layout pending and the child was
        // already laid out, the settle is posted so it uses the offsets from the coming layout
        // pass.
        val child: View = viewRef!!.get() ?: return
        if (!isStateAllowed(targetState)) {
            return
        }

        val parent = child.getParent()
        // Wait for a pending layout pass before settling
        if (parent != null && parent.isLayoutRequested && ViewCompat.isLaidOut(child)) {
            child.post {
                settleTo(child, targetState)
            }
        } else {
            settleTo(child, targetState)
        }
    }

    /**
     * Measured height of the sheet view, taken on each layout; bounds the automatic peek height
     * and feeds fitToContentsOffset.
     */
    private var sheetHeight = 0

    @Suppress("MemberVisibilityCanBePrivate")
    var collapsedPeekHeight = 0
        private set

    private fun updateCollapsedOffset() {
        val peekHeight = computePeekHeight()
        // Example: parent 2000 and peek 300 gives 1700; with fitToContents and a 200-pixel sheet,
        // fitToContentsOffset is 1800 and wins, so collapsed never sits above the content's own
        // top.
        collapsedOffset =
            if (fitToContents) max(parentHeight - peekHeight, fitToContentsOffset) else parentHeight - peekHeight
    }

    private fun updateHalfExpandedOffset() {
        // Example: parent 2000 and ratio 0.6 gives 2000 times 0.4, offset 800.
        halfExpandedOffset = (parentHeight * (1 - halfExpandedRatio)).toInt()
    }

    private fun computePeekHeight(): Int {
        return when {
            peekHeightAuto -> {
                // Auto mode subtracts a 16:9 area of the width from the parent height. Example:
                // parent 2000 by 1080 gives 2000 minus 607, 1393, raised to minPeekHeight if
                // smaller and capped at a 1200 sheet height, so 1200.
                val desiredHeight = (parentHeight - parentWidth * 9 / 16).coerceAtLeast(minPeekHeight)
                desiredHeight.coerceAtMost(sheetHeight)
            }
            !gestureInsetBottomIgnored && systemWindowInsetBottom > 0 -> {
                // With a bottom gesture inset the peek is at least inset plus touch target, e.g.
                // inset 40 and target 48 lift a peekHeightMin of 0 to 88.
                peekHeightMin.coerceAtLeast(systemWindowInsetBottom + minTouchTargetSize)
            }
            else -> peekHeightMin
        }
    }

    /**
     * Reports slide progress to callbacks: 0 to 1 between collapsed and expanded, 0 to -1 between
     * collapsed and the parent bottom. Example: collapsed 1700, expanded 0 and top 850 give 0.5;
     * parent 2000 and top 1850 give -150 over 300, -0.5.
     */
    fun dispatchOnSlide(top: Int) {
        val bottomSheet = viewRef!!.get()
        if (bottomSheet != null && callbacks.isNotEmpty()) {
            val offset = collapsedOffset
            val slideOffset = if (top <= offset && offset != effectiveExpandedOffset) {
                (offset - top) / (offset - effectiveExpandedOffset).toFloat()
            } else {
                (offset - top) / (parentHeight - offset).toFloat()
            }

            for (i in callbacks.indices) {
                callbacks[i].onSlide(bottomSheet, slideOffset)
            }
        }
    }

    /**
     * DRAGGING and SETTLING are restored as collapsed; applyState is used directly, so neither
     * isStateAllowed nor the callbacks are involved.
     */
    override fun onRestoreInstanceState(parent: CoordinatorLayout, child: V, state: Parcelable) {
        val ss = state as SavedState
        super.onRestoreInstanceState(parent, child, ss.getSuperState()!!)
        applySavedState(ss)
        // Restore state
        applyState(if (ss.state == STATE_DRAGGING || ss.state == BottomSheetBehavior.STATE_SETTLING) STATE_COLLAPSED else ss.state)
    }

    private fun applySavedState(ss: SavedState) {
        val flags = saveFlags
        if (flags == BottomSheetBehavior.SAVE_NONE) {
            return
        }
        // Each field is restored when SAVE_ALL is set or its own flag bit is present in saveFlags.
        if (flags == BottomSheetBehavior.SAVE_ALL || (flags and BottomSheetBehavior.SAVE_PEEK_HEIGHT) == BottomSheetBehavior.SAVE_PEEK_HEIGHT) {
            peekHeightMin = ss.peekHeight
        }
        if (flags == BottomSheetBehavior.SAVE_ALL || (flags and BottomSheetBehavior.SAVE_FIT_TO_CONTENTS) == BottomSheetBehavior.SAVE_FIT_TO_CONTENTS) {
            fitToContents = ss.fitToContents
        }
        if (flags == BottomSheetBehavior.SAVE_ALL || (flags and BottomSheetBehavior.SAVE_HIDEABLE) == BottomSheetBehavior.SAVE_HIDEABLE) {
            hideable = ss.hideable
        }
        if (flags == BottomSheetBehavior.SAVE_ALL || (flags and BottomSheetBehavior.SAVE_SKIP_COLLAPSED) == BottomSheetBehavior.SAVE_SKIP_COLLAPSED) {
            skipCollapsed = ss.skipCollapsed
        }
    }

    /**
     * Keeps the state field and stateLiveData in step; setting a MutableLiveData value must happen
     * on the main thread.
     */
    private fun applyState(targetState: Int) {
        state = targetState
        mutableStateLiveData.value = targetState
        SnappingPoint.fromState(targetState)?.let {
            verbose("reached snapping point: $it")
        }
    }

    /**
     * Seeded with the state as it is when the properties initialise; constructor setters then
     * update it through applyState.
     */
    private val mutableStateLiveData = MutableLiveData<Int>().apply { value = state }

    val stateLiveData: LiveData<Int> = mutableStateLiveData

    val currentSnappingPoint
        get() = SnappingPoint.fromState(state)

    /**
     * The command returns true, so the action reports handled even when setState rejects the
     * target.
     */
    private fun accessibilityCommand(targetState: Int) =
        AccessibilityViewCommand { _, _ ->
            setState(targetState)
            true
        }


    override fun onSaveInstanceState(parent: CoordinatorLayout, child: V): Parcelable {
        // Snapshots state, peekHeightMin, fitToContents, hideable and skipCollapsed whatever
        // saveFlags says; saveFlags only matters on restore.
        return SavedState(super.onSaveInstanceState(parent, child), this)
    }


    /**
     * Accepts vertical nested scrolls only and clears the bookkeeping that onStopNestedScroll
     * reads.
     */
    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: V,
        directTargetChild: View,
        target: View, axes: Int,
        type: Int
    ): Boolean {
        lastNestedScrollDy = 0
        nestedScrollInProgress = false
        return (axes and ViewCompat.SCROLL_AXIS_VERTICAL) != 0
    }


    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout, child: V, target: View, dx: Int, dy: Int, consumed: IntArray,
        type: Int
    ) {
        // Fling-driven scrolling is left to the content; only touch scrolling moves the sheet.
        if (type == ViewCompat.TYPE_NON_TOUCH) {
            return
        }

        val scrollingChild = nestedScrollingChildRef?.get()
        if (target !== scrollingChild) {
            return
        }

        val currentTop = child.top
        val newTop = currentTop - dy

        // Upward: the sheet takes all of dy until it reaches the expanded offset. Example:
        // expanded 0, top 20, dy 50 puts newTop at -30, so only 20 is consumed, the sheet stops at
        // 0 and the remaining 30 scrolls the content.
        if (dy > 0) { // Upward
            if (newTop >= effectiveExpandedOffset) {
                if (!draggable) {
                    // Prevent dragging
                    return
                }
                consumed[1] = dy
                ViewCompat.offsetTopAndBottom(child, -dy)
                setStateInternal(BottomSheetBehavior.STATE_DRAGGING)
            } else {
                consumed[1] = currentTop - effectiveExpandedOffset
                ViewCompat.offsetTopAndBottom(child, -consumed[1])
                setStateInternal(BottomSheetBehavior.STATE_EXPANDED)
            }
        } else if (dy < 0) { // Downward
            // Downward moves reach the sheet only when the content is already at its top, so the
            // content scrolls back first.
            if (!target.canScrollVertically(-1)) {
                // Below collapsed only when hideable. Example: collapsed 1700, top 1690, dy -30
                // gives newTop 1720; when not hideable, -10 is consumed and the sheet stops at
                // 1700 as collapsed.
                if (newTop <= collapsedOffset || hideable) {
                    // Prevent dragging
                    if (!draggable) {
                        return
                    }
                    consumed[1] = dy
                    ViewCompat.offsetTopAndBottom(child, -dy)
                    setStateInternal(BottomSheetBehavior.STATE_DRAGGING)
                } else {
                    consumed[1] = currentTop - collapsedOffset
                    ViewCompat.offsetTopAndBottom(child, -consumed[1])
                    setStateInternal(BottomSheetBehavior.STATE_COLLAPSED)
                }
            }
        }
        // Runs even when no branch moved the sheet, so nestedScrollInProgress is set for any touch
        // pre-scroll from the tracked child.
        dispatchOnSlide(child.top)
        lastNestedScrollDy = dy
        nestedScrollInProgress = true
    }

    /**
     * Scroll left over by the content does not move the sheet.
     */
    override fun onNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: V,
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        type: Int,
        consumed: IntArray
    ) {
    }


    /**
     * Picks a resting state once a nested scroll ends: exactly at the expanded offset it becomes
     * expanded at once, otherwise the last scroll direction and the nearest allowed offset decide.
     */
    override fun onStopNestedScroll(coordinatorLayout: CoordinatorLayout, child: V, target: View, type: Int) {
        val currentTop = child.top
        if (currentTop == effectiveExpandedOffset && isStateAllowed(STATE_EXPANDED)) {
            setStateInternal(BottomSheetBehavior.STATE_EXPANDED)
            return
        }

        val scrollingChildRef = nestedScrollingChildRef ?: return

        if (target !== scrollingChildRef.get() || !nestedScrollInProgress) {
            return
        }
        var targetState = BottomSheetBehavior.STATE_EXPANDED
        val targetOffset: Int
        // Last move was upward: fit-to-contents expanded, else half-expanded if the sheet is still
        // below it, else expanded, else collapsed as the only remaining choice.
        if (lastNestedScrollDy > 0) {
            if (fitToContents && isStateAllowed(STATE_EXPANDED)) {
                targetOffset = fitToContentsOffset
            } else if (child.top > halfExpandedOffset && isStateAllowed(STATE_HALF_EXPANDED)) {
                targetOffset = halfExpandedOffset
                targetState = BottomSheetBehavior.STATE_HALF_EXPANDED
            } else if (isStateAllowed(STATE_EXPANDED)) {
                targetOffset = expandedOffset
            } else {
                targetOffset = collapsedOffset
                targetState = BottomSheetBehavior.STATE_COLLAPSED
            }
        } else if (hideable && isStateAllowed(STATE_HIDDEN) && shouldHide(child, getYVelocity())) {
            targetOffset = parentHeight
            targetState = BottomSheetBehavior.STATE_HIDDEN
        } else if (lastNestedScrollDy != 0) {
            if (fitToContents && isStateAllowed(STATE_COLLAPSED)) {
                targetOffset = collapsedOffset
                targetState = BottomSheetBehavior.STATE_COLLAPSED
            } else {
                val top = child.top
                if (abs(top - halfExpandedOffset) < abs(top - collapsedOffset) && isStateAllowed(STATE_HALF_EXPANDED)) {
                    targetOffset = halfExpandedOffset
                    targetState = BottomSheetBehavior.STATE_HALF_EXPANDED
                } else if (isStateAllowed(STATE_COLLAPSED)) {
                    targetOffset = collapsedOffset
                    targetState = BottomSheetBehavior.STATE_COLLAPSED
                } else {
                    targetOffset = expandedOffset
                }
            }
        } else {
            // No movement recorded: nearest allowed offset, comparing the top with
            // halfExpandedOffset, collapsedOffset or fitToContentsOffset depending on
            // fitToContents.
            val top = child.top
            if (!fitToContents) {
                if (top < halfExpandedOffset) {
                    if (top < abs(top - collapsedOffset) && isStateAllowed(STATE_EXPANDED)) {
                        targetOffset = expandedOffset
                    } else if (isStateAllowed(STATE_HALF_EXPANDED)) {
                        targetOffset = halfExpandedOffset
                        targetState = BottomSheetBehavior.STATE_HALF_EXPANDED
                    } else {
                        targetOffset = collapsedOffset
                        targetState = BottomSheetBehavior.STATE_COLLAPSED
                    }
                } else if (abs(top - halfExpandedOffset) < abs(top - collapsedOffset)
                    && isStateAllowed(STATE_HALF_EXPANDED) ||
                    !isStateAllowed(STATE_COLLAPSED)
                ) {
                    targetOffset = halfExpandedOffset
                    targetState = BottomSheetBehavior.STATE_HALF_EXPANDED
                } else {
                    targetOffset = collapsedOffset
                    targetState = BottomSheetBehavior.STATE_COLLAPSED
                }
            } else if (abs(top - fitToContentsOffset) < abs(top - collapsedOffset) && isStateAllowed(STATE_EXPANDED)) {
                // Target the correct offset dependent on which one is closer.
                targetOffset = fitToContentsOffset
            } else if (!isStateAllowed(STATE_COLLAPSED)) {
                targetOffset = halfExpandedOffset
                targetState = BottomSheetBehavior.STATE_HALF_EXPANDED
            } else {
                targetOffset = collapsedOffset
                targetState = BottomSheetBehavior.STATE_COLLAPSED
            }
        }

        // false selects smoothSlideViewTo because no view is captured by the drag helper during
        // nested scrolling.
        startSettling(child, targetState, targetOffset, false)
        nestedScrollInProgress = false
    }

    override fun onTouchEvent(parent: CoordinatorLayout, child: V, event: MotionEvent): Boolean {
        // A sheet that is not shown consumes no touches.
        if (!child.isShown) {
            return false
        }
        val action = event.actionMasked
        // A new down while the sheet is still being dragged is consumed before reaching the drag
        // helper.
        if (state == BottomSheetBehavior.STATE_DRAGGING && action == MotionEvent.ACTION_DOWN) {
            return true
        }
        viewDragHelper?.processTouchEvent(event)

        // Record the velocity
        if (action == MotionEvent.ACTION_DOWN) {
            reset()
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain()
        }
        velocityTracker!!.addMovement(event)

        // The ViewDragHelper tries to capture only the top-most View. We have to explicitly tell it
        // to capture the bottom sheet in case it is not captured and the touch slop is passed.
        val helper = viewDragHelper
        if (helper != null && action == MotionEvent.ACTION_MOVE && !ignoreEvents) {
            // Once the finger has moved beyond the touch slop from the down position, the sheet is
            // captured explicitly with the current pointer.
            if (abs(initialTouchY - event.y) > helper.touchSlop) {
                helper.captureChildView(child, event.getPointerId(event.actionIndex))
            }
        }
        return !ignoreEvents
    }


    /**
     * Decides whether a downward release hides the sheet: skipCollapsed always hides, above
     * collapsed never does, otherwise the top projected by 0.1 times velocity must pass beyond
     * collapsed by more than half the peek. Example: collapsed 1700, peek 300, top 1750, yvel 1500
     * projects 1900, 200 over 300 is 0.67, so hide.
     */
    fun shouldHide(child: View, yvel: Float): Boolean {
        if (skipCollapsed) {
            return true
        }
        if (child.top < collapsedOffset) {
            // It should not hide, but collapse.
            return false
        }
        val peek = computePeekHeight()
        val newTop = child.top + yvel * HIDE_FRICTION
        return abs(newTop - collapsedOffset) / peek > HIDE_THRESHOLD
    }

    /**
     * A released drag settles the captured view, other callers slide it; if an animation started
     * the state becomes SETTLING and SettleRunnable finishes the job, otherwise (no helper or
     * already there) the target state is set directly.
     */
    fun startSettling(child: View, state: Int, offset: Int, isReleasingView: Boolean) {
        val started = viewDragHelper?.let {
            when {
                isReleasingView -> it.settleCapturedViewAt(child.left, offset)
                else -> it.smoothSlideViewTo(child, child.left, offset)
            }
        } ?: false
        if (started) {
            setStateInternal(BottomSheetBehavior.STATE_SETTLING)
            // animateBackground ignores SETTLING, so this call starts the shape animation toward
            // the final state right away.
            animateBackground(state)
            // A runnable already posted is only retargeted, so one animation loop serves
            // successive settles.
            if (settleRunnable == null) {
                settleRunnable = SettleRunnable(child, state)
            }
            settleRunnable?.let {
                val alreadyPosted = it.isPosted
                it.targetState = state
                if (!alreadyPosted) {
                    // Post if not already updating
                    ViewCompat.postOnAnimation(child, it)
                    it.isPosted = true
                }
            }

        } else {
            setStateInternal(state)
        }
    }

    override fun onInterceptTouchEvent(parent: CoordinatorLayout, child: V, event: MotionEvent): Boolean {
        // Hidden or non-draggable sheets set ignoreEvents and intercept nothing.
        if (!child.isShown || !draggable) {
            ignoreEvents = true
            return false
        }
        val action: Int = event.getActionMasked()
        // Record the velocity
        if (action == MotionEvent.ACTION_DOWN) {
            reset()
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain()
        }
        velocityTracker!!.addMovement(event)
        when (action) {
            // Up and cancel clear the touch flags; the first up after an ignored gesture also
            // clears ignoreEvents and returns without intercepting.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                nestedScrollingChildTouched = false
                activePointerId = MotionEvent.INVALID_POINTER_ID
                // Reset the ignore flag
                if (ignoreEvents) {
                    ignoreEvents = false
                    return false
                }
            }

            MotionEvent.ACTION_DOWN -> {
                val initialX = event.x.toInt()
                initialTouchY = event.y.toInt()
                // Only intercept nested scrolling events here if the view not being moved by the
                // ViewDragHelper.
                if (state != BottomSheetBehavior.STATE_SETTLING) {
                    val scroll = nestedScrollingChildRef?.get()
                    if (scroll != null && parent.isPointInChildBounds(scroll, initialX, initialTouchY)) {
                        activePointerId = event.getPointerId(event.actionIndex)
                        nestedScrollingChildTouched = true
                    }
                }
                // A down outside the sheet that did not land on the scrolling child marks the
                // whole gesture as ignored.
                ignoreEvents = (activePointerId == MotionEvent.INVALID_POINTER_ID && !parent.isPointInChildBounds(
                    child,
                    initialX,
                    initialTouchY
                ))
            }

            else -> {}
        }
        if (!ignoreEvents) {
            val helper = viewDragHelper
            // The drag helper decides first; it intercepts once it recognises a drag on a
            // capturable view.
            if (helper != null && helper.shouldInterceptTouchEvent(event)) {
                return true
            }
        }
        // We have to handle cases that the ViewDragHelper does not capture the bottom sheet because
        // it is not the top-most view of its parent. This is not necessary when the touch event is
        // happening over the scrolling content as nested scrolling logic handles that case.
        val scroll = nestedScrollingChildRef?.get()
        // Fallback interception: a vertical move beyond touch slop, outside the scrolling content,
        // while not already dragging, is taken by the sheet.
        return action == MotionEvent.ACTION_MOVE && scroll != null && !ignoreEvents && state != BottomSheetBehavior.STATE_DRAGGING && !parent.isPointInChildBounds(
            scroll, event.x.toInt(), event.y.toInt()
        ) &&
                viewDragHelper != null &&
                abs(initialTouchY - event.y) > viewDragHelper!!.touchSlop
    }

    /**
     * Lays out the sheet and applies the top offset for the current state; the first call after
     * attaching also captures the view, sets the background and accessibility, and creates the
     * drag helper.
     */
    override fun onLayoutChild(parent: CoordinatorLayout, child: V, layoutDirection: Int): Boolean {

        if (ViewCompat.getFitsSystemWindows(parent) && !ViewCompat.getFitsSystemWindows(child)) {
            child.fitsSystemWindows = true
        }

        // First-time setup is keyed on viewRef being null, so it runs again after layout params
        // are re-attached.
        if (viewRef == null) {
            minPeekHeight =
                parent.getResources().getDimensionPixelSize(R.dimen.design_bottom_sheet_peek_height_min)

            setupWindowInsetsListener(child)
            viewRef = WeakReference(child)
            if (hasShapeAppearance && materialShapeDrawable != null) {
                ViewCompat.setBackground(child, materialShapeDrawable)
            }

            if (materialShapeDrawable != null) {
                // Use the elevation of the child if no elevation was set explicitly.
                materialShapeDrawable!!.setElevation(if (elevation == -1f) ViewCompat.getElevation(child) else elevation)
                // Update the material shape based on initial state.
                isExpandedForBackground = state == STATE_EXPANDED
                // Matches animateBackground's convention: 0 for the expanded shape, 1 otherwise.
                materialShapeDrawable!!.interpolation = if (isExpandedForBackground) 0f else 1f
            }

            updateAccessibilityActions()
            // AUTO is promoted to YES so the sheet itself is reported to accessibility services.
            if (ViewCompat.getImportantForAccessibility(child)
                == ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_AUTO
            ) {
                ViewCompat.setImportantForAccessibility(
                    child,
                    ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_YES
                )
            }
        }

        if (viewDragHelper == null) {
            viewDragHelper = ViewDragHelper.create(parent, dragCallback)
        }


        // Read before the parent layout resets the position; restored for DRAGGING and SETTLING
        // and passed to onLayoutChanged.
        val initialTop = child.top

        // First let the parent lay it out
        parent.onLayoutChild(child, layoutDirection)
        parentWidth = parent.width
        parentHeight = parent.height
        sheetHeight = child.height

        // Offset should not be bigger than the size of the parent coordinator layout
        fitToContentsOffset = max(0, parentHeight - sheetHeight)

        // Callbacks receive the height visible before this layout, e.g. parent 2000 and previous
        // top 1700 give 300.
        callbacks
            .toList()
            .forEach { cb -> cb.onLayoutChanged(parentHeight - initialTop) }



        // Must come after parentHeight, sheetHeight and fitToContentsOffset are updated, since
        // both offsets derive from them.
        updateHalfExpandedOffset()
        updateCollapsedOffset()

        // Offset the bottom sheet
        when (state) {
            BottomSheetBehavior.STATE_EXPANDED -> {
                ViewCompat.offsetTopAndBottom(child, effectiveExpandedOffset)
            }

            BottomSheetBehavior.STATE_HALF_EXPANDED -> {
                ViewCompat.offsetTopAndBottom(child, halfExpandedOffset)
            }

            BottomSheetBehavior.STATE_HIDDEN -> {
                // When not hideable a hidden state leaves the sheet where the parent placed it.
                if (hideable) {
                    ViewCompat.offsetTopAndBottom(child, parentHeight)
                }
            }

            BottomSheetBehavior.STATE_COLLAPSED -> {
                ViewCompat.offsetTopAndBottom(child, collapsedOffset)
            }

            BottomSheetBehavior.STATE_DRAGGING,
            BottomSheetBehavior.STATE_SETTLING -> {
                // Puts the sheet back at its pre-layout top so a layout pass mid-gesture does not
                // make it jump.
                ViewCompat.offsetTopAndBottom(child, initialTop - child.top)
            }

            else -> {}
        }


        // Finally update the nested scrolling view
        nestedScrollingChildRef = WeakReference(findScrollingChild(child))
        return true
    }

    /**
     * Swallows flings from the tracked scrolling child unless the sheet is expanded, where the
     * default behavior decides; so content flings only once the sheet is fully open.
     */
    override fun onNestedPreFling(
        coordinatorLayout: CoordinatorLayout,
        child: V,
        target: View,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        val scrollingChildRef = nestedScrollingChildRef ?: return false
        return target === scrollingChildRef.get()
                && (state != BottomSheetBehavior.STATE_EXPANDED
                || super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY))

    }


    fun setExpandedOffset(expandedOffset: Int) {
        require(expandedOffset >= 0) { "offset must be greater than or equal to 0" }
        this.expandedOffset = expandedOffset
    }

    /**
     * When fitToContents turns on in the half-expanded state, the state becomes expanded because
     * the half offset is not used in that mode.
     */
    fun setFitToContents(fitToContents: Boolean) {
        if (this.fitToContents == fitToContents) {
            return
        }

        this.fitToContents = fitToContents

        // If sheet is already laid out, recalculate the collapsed offset based on new setting.
        // Otherwise, let onLayoutChild handle this later.
        if (viewRef != null) {
            updateCollapsedOffset()
        }
        setStateInternal(
            if (this.fitToContents && state == BottomSheetBehavior.STATE_HALF_EXPANDED) BottomSheetBehavior.STATE_EXPANDED else state
        )

        updateAccessibilityActions()
    }

    fun setHalfExpandedRatio(ratio: Float) {
        // 0 and 1 are excluded as well, so the half offset stays strictly between the top and the
        // bottom of the parent.
        if (ratio <= 0 || ratio >= 1) {
            return
        }
        halfExpandedRatio = ratio
        // If sheet is already laid out, recalculate the half expanded offset based on new setting.
        // Otherwise, let onLayoutChild handle this later.
        if (viewRef != null) {
            updateHalfExpandedOffset()
        }
    }


    /**
     * Becoming non-hideable while hidden moves the sheet to collapsed through setState, which
     * still requires COLLAPSED to be allowed.
     */
    fun setHideable(hideable: Boolean) {
        if (this.hideable != hideable) {
            this.hideable = hideable
            if (!this.hideable && this.state == BottomSheetBehavior.STATE_HIDDEN) {
                // Lift up to collapsed state
                setState(BottomSheetBehavior.STATE_COLLAPSED)
            }
            updateAccessibilityActions()
        }
    }

    /**
     * Recalculates only when something changes: switching into auto mode, leaving it, or a new
     * explicit value. Negative explicit values other than the auto marker clamp to 0, e.g. -5
     * becomes 0.
     */
    fun applyPeekHeight(peekHeight: Int, animate: Boolean) {
        val layout = when (peekHeight) {
            PEEK_HEIGHT_AUTO -> {
                if (!peekHeightAuto) {
                    peekHeightAuto = true
                    true
                } else {
                    false
                }
            }
            else -> {
                if (peekHeightAuto || peekHeightMin != peekHeight) {
                    peekHeightAuto = false
                    peekHeightMin = max(0, peekHeight)
                    true
                } else {
                    false
                }
            }
        }

        if (layout) {
            updatePeekHeight(animate)
        }
    }

    /** Settles the bottom sheet to a given target snapping point.  */
    fun settleTo(child: View, targetState: Int) {
        // Half-expanded under fitToContents turns into expanded when its offset is at or above the
        // content top, e.g. half 1000 and fit 1200 settle at 1200 as expanded; disallowed targets
        // are logged and given the expanded offset.
        var adjustedState = targetState
        val targetOffset: Int
        if (adjustedState == BottomSheetBehavior.STATE_COLLAPSED && isStateAllowed(adjustedState)) {
            targetOffset = collapsedOffset
        } else if (adjustedState == BottomSheetBehavior.STATE_HALF_EXPANDED && isStateAllowed(adjustedState)) {
            var offset = halfExpandedOffset
            if (fitToContents && offset <= fitToContentsOffset) {
                // Skip to the expanded state if we would scroll past the height of the contents.
                adjustedState = BottomSheetBehavior.STATE_EXPANDED
                offset = fitToContentsOffset
            }
            targetOffset = offset
        } else if (adjustedState == BottomSheetBehavior.STATE_EXPANDED && isStateAllowed(adjustedState)) {
            targetOffset = effectiveExpandedOffset
        } else if (hideable && adjustedState == BottomSheetBehavior.STATE_HIDDEN && isStateAllowed(adjustedState)) {
            targetOffset = parentHeight
        } else {
            debug("illegal state argument: $adjustedState")
            targetOffset = effectiveExpandedOffset
        }

        startSettling(child, adjustedState, targetOffset, false)
    }

    fun addCallback(callback: BottomSheetCallback) {
        // Duplicates are not added, so each callback is notified once per event.
        if (!callbacks.contains(callback)) {
            callbacks.add(callback)
        }
    }

    fun removeCallback(callback: BottomSheetCallback) {
        callbacks.remove(callback)
    }

    /**
     * Resets the per-configuration values, applies the allowed points, wires the content streams
     * for peek height and half ratio, then moves to the requested or default snapping point.
     */
    fun bindConfiguration(
        configuration: BottomSheetConfiguration,
        contentInterface: ContentInterface,
        lifecycleOwner: LifecycleOwner,
        snappingPoint: SnappingPoint? = null
    ) {

        lifecycleActive = true

        this.configuration = configuration

        halfExpandedRatioValue = 0f
        collapsedPeekHeight = 0


        supportedSnappingPoints = configuration.supportedSnappingPoints
        extraSnappingPoints = emptySet()
        defaultSnappingPoint = configuration.defaultSnappingPoint
        // A single allowed point disables dragging, e.g. only FULL locks the sheet open.
        draggable = configuration.supportedSnappingPoints.size > 1
        // Removing first keeps a rebind from registering the destroy observer twice.
        lifecycleOwner.lifecycle.removeObserver(lifecycleObserver)
        lifecycleOwner.lifecycle.addObserver(lifecycleObserver)

        if (COLLAPSED in configuration.supportedSnappingPoints) {
            skipCollapsed = false
            contentInterface.stateLive.removeObservers(lifecycleOwner)
            peekHeight = 0
            // checks for peek height changes inside content to animate the collapsed sheet height
            val observer = Observer<Int> { peekHeight ->
                if (collapsedPeekHeight != peekHeight) {
                    verbose("setting peekHeight from ${this.peekHeight} to $peekHeight")
                    collapsedPeekHeight = peekHeight
                    if (state == COLLAPSED.state) {
                        ObjectAnimator.ofInt(
                            this,
                            "peekHeight",
                            collapsedPeekHeight
                        ).apply {
                            duration = 100
                            start()
                        }
                    } else {
                        this.peekHeight = collapsedPeekHeight
                    }
                    contentInterface.onSheetStateChanged(peekHeight)
                }
            }
            contentInterface.stateLive.observe(lifecycleOwner, observer)
        } else {
            // Without COLLAPSED, skipCollapsed makes shouldHide true for every downward release
            // when the sheet is hideable.
            contentInterface.stateLive.removeObservers(lifecycleOwner)
            skipCollapsed = true
            peekHeightMin = 0
            collapsedPeekHeight = 0
            peekHeight = 0
        }

        if (HALF in configuration.supportedSnappingPoints) {
            setFitToContents(false)
            contentInterface.offsetLive.removeObservers(lifecycleOwner)
            // A new half ratio from the content updates the offset and, when the sheet rests at
            // half, re-settles it to the new position before notifying the content.
            val observer = Observer<Float?> { ratio ->
                if (ratio != halfExpandedRatioValue) {
                    verbose("setting halfHeightRatio from ${this.halfExpandedRatio} to $ratio")
                    halfExpandedRatioValue = ratio!!
                    setHalfExpandedRatio(halfExpandedRatioValue)

                    if (state == HALF.state && viewRef != null) {
                        scheduleSettle(state)
                    }
                    contentInterface.onSheetSlide(ratio)
                }
            }
            contentInterface.offsetLive.observe(lifecycleOwner, observer)
        } else {
            halfExpandedRatioValue = 0f
            contentInterface.offsetLive.removeObservers(lifecycleOwner)
        }


        // The HALF branch first forces fitToContents off, then the configured value is applied;
        // turning it on while half-expanded moves the state to expanded.
        setFitToContents(configuration.fitToContents)

        // HIDDEN or COLLAPSED as the starting point both map to collapsed.
        val initialState = when (snappingPoint ?: configuration.defaultSnappingPoint) {
            FULL -> BottomSheetBehavior.STATE_EXPANDED
            HALF -> BottomSheetBehavior.STATE_HALF_EXPANDED
            else -> BottomSheetBehavior.STATE_COLLAPSED
        }
        // hideable is set only once the initial state is reached, or at once if no move is needed
        // or the state is rejected.
        setState(initialState) {
            hideable = HIDDEN in configuration.supportedSnappingPoints
        }
        // Settling is asynchronous; while it runs, its target is recorded instead of SETTLING.
        previousState = if (state == BottomSheetBehavior.STATE_SETTLING) settleRunnable?.targetState ?: state else state
    }


    /**
     * Does nothing when no configuration has been bound.
     */
    fun restoreDefaultState() {
        configuration?.defaultSnappingPoint?.let { snappingPoint ->
            setState(snappingPoint.state)
        }
    }

    /**
     * Runs the callback now if the current value is not in illegalStates; otherwise a StateWaiter
     * runs it once on the first acceptable value.
     */
    fun awaitState(owner: LifecycleOwner, illegalStates: Set<Int>, callback: () -> Unit) {
        if (stateLiveData.value !in illegalStates) {
            callback()
        } else {
            stateLiveData.observe(owner, StateWaiter(illegalStates, callback, this))
        }
    }

    fun isAtSupportedSnappingPoint(): Boolean {
        val snappingPoint = currentSnappingPoint
        val configuration = configuration
        // Compares only with configuration.findFirstSupportedSnappingPoint(), not with every supported
        // point.
        return snappingPoint != null && configuration != null && snappingPoint == configuration.findFirstSupportedSnappingPoint()
    }

    /**
     * Toggles: hides and remembers where to come back to, or restores that state if already
     * hidden. While dragging or settling, the settle target is remembered if it is a resting
     * state, otherwise the default point.
     */
    fun hideSheet(allowHidden: Boolean = true, callback: (() -> Unit)? = null) {
        if (state != STATE_HIDDEN) {
            previousState = if (state == BottomSheetBehavior.STATE_SETTLING || state == STATE_DRAGGING) {
                settleRunnable?.targetState?.takeIf { it != STATE_DRAGGING && it != BottomSheetBehavior.STATE_SETTLING }
                    ?: defaultSnappingPoint.state
            } else {
                state
            }
            hideInternal(allowHidden, callback)
        } else {
            restoreHiddenState(callback)
        }
    }

    /**
     * allowHidden grants HIDDEN and hideable until the next restore; without it, setState refuses
     * HIDDEN unless configured and runs the callback immediately.
     */
    fun hideInternal(allowHidden: Boolean, callback: (() -> Unit)?) {
        if (allowHidden) {
            // If not yet set, allow this to be a hideable bottomsheet
            extraSnappingPoints += SnappingPoint.HIDDEN
            hideable = true
        }
        setState(STATE_HIDDEN, callback)
    }

    /**
     * The callback runs at once when no move is needed or the state is refused. Before layout only
     * resting states (hidden only when hideable) are recorded, with the callback; other requests
     * are dropped without calling it. After layout a OneShotStateCallback fires it when the state
     * is reported.
     */
    fun setState(newState: Int, callback: (() -> Unit)? = null) {

        verbose("setting bottomsheet state to: $newState")
        if (newState == state || !isStateAllowed(newState)) {
            callback?.invoke()
            return
        }

        if (viewRef == null) {
            // The view is not laid out yet; modify the state and let onLayoutChild handle it later
            if (newState == BottomSheetBehavior.STATE_COLLAPSED || newState == BottomSheetBehavior.STATE_EXPANDED || newState == BottomSheetBehavior.STATE_HALF_EXPANDED || (hideable && newState == BottomSheetBehavior.STATE_HIDDEN)) {
                applyState(newState)
                callback?.invoke()
            }

            return
        }

        callback?.let { cb ->
            lateinit var callbackRef: BottomSheetCallback
            val callback = OneShotStateCallback(newState, cb, { callbackRef }, this)
            callbackRef = callback
            addCallback(callback)
        }



        scheduleSettle(newState)


    }


    /**
     * Depth-first search for the first view with nested scrolling enabled; for a ViewPager2 only
     * the current page is searched.
     */
    fun findScrollingChild(view: View?): View? {
        val scrollingImplementation = view ?: return null
        if (ViewCompat.isNestedScrollingEnabled(scrollingImplementation)) {
            return scrollingImplementation
        }
        if (scrollingImplementation is ViewPager2) {
            scrollingImplementation.getCurrentInnerView()?.let {
                findScrollingChild(it)?.let { scroller ->
                    return scroller
                }
            }
        } else if (scrollingImplementation is ViewGroup) {
            for (i in 0 until scrollingImplementation.childCount) {
                findScrollingChild(scrollingImplementation.getChildAt(i))
                    ?.let { scrollingChild ->
                        return scrollingChild
                    }
            }
        }

        // this view is not scrolling
        return null
    }


    private val dragCallback: ViewDragHelper.Callback = object : ViewDragHelper.Callback() {
        // True when the sheet top lies lower on screen than the midpoint between the expanded
        // offset and the parent bottom, e.g. expanded 0 and parent 2000 give top greater than
        // 1000.
        private fun isAboveHalfway(view: View) =
            view.top > ((parentHeight + effectiveExpandedOffset) / 2)


        // Refuses capture while already dragging or while the touch went to the scrolling content,
        // so the content keeps the gesture.
        override fun tryCaptureView(child: View, pointerId: Int): Boolean {
            if (state == BottomSheetBehavior.STATE_DRAGGING) {
                // Already being dragged
                return false
            }
            if (nestedScrollingChildTouched) {
                // Let the nested scrolling child scroll.
                return false
            }
            // When expanded and the pointer is the one on scrollable content that can still scroll
            // up, the content scrolls instead of the sheet.
            if (state == BottomSheetBehavior.STATE_EXPANDED && activePointerId == pointerId) {
                val scroll = nestedScrollingChildRef?.get()
                if (scroll != null && scroll.canScrollVertically(-1)) {
                    // Let the content scroll up.
                    return false
                }
            }
            return viewRef != null && viewRef!!.get() === child
        }

        override fun onViewPositionChanged(changedView: View, left: Int, top: Int, dx: Int, dy: Int) {
            dispatchOnSlide(top)
        }

        // Only entering drag is mapped; the resting state after release comes from onViewReleased
        // and SettleRunnable.
        override fun onViewDragStateChanged(state: Int) {
            if (state == ViewDragHelper.STATE_DRAGGING && draggable) {
                setStateInternal(BottomSheetBehavior.STATE_DRAGGING)
            }
        }

        override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
            // Upward fling: fit-to-contents expanded, else half-expanded if the sheet is below it,
            // else expanded, else collapsed.
            val (adjustedState, targetOffset) = if (yvel < 0) {
                // Upward fling
                when {
                    fitToContents && isStateAllowed(STATE_EXPANDED) -> STATE_EXPANDED to fitToContentsOffset
                    releasedChild.top > halfExpandedOffset && isStateAllowed(STATE_HALF_EXPANDED) ->
                        STATE_HALF_EXPANDED to halfExpandedOffset
                    isStateAllowed(STATE_EXPANDED) -> STATE_EXPANDED to expandedOffset
                    else -> STATE_COLLAPSED to collapsedOffset
                }
            } else if (hideable && shouldHide(releasedChild, yvel)) {
                // Hide passes shouldHide: a fast mostly vertical fling beyond
                // SNAP_VELOCITY_THRESHOLD or a low position hides; otherwise the sheet goes to
                // expanded or half-expanded, whichever is nearer and allowed.
                when {
                    ((abs(xvel) < abs(yvel) && yvel > SNAP_VELOCITY_THRESHOLD) ||
                            isAboveHalfway(releasedChild)) && isStateAllowed(STATE_HIDDEN) ->
                        STATE_HIDDEN to parentHeight
                    fitToContents && isStateAllowed(STATE_EXPANDED) -> STATE_EXPANDED to fitToContentsOffset
                    (abs(releasedChild.top - expandedOffset) < abs(releasedChild.top - halfExpandedOffset) ||
                            !isStateAllowed(STATE_HALF_EXPANDED)) && isStateAllowed(STATE_EXPANDED) ->
                        STATE_EXPANDED to expandedOffset
                    isStateAllowed(STATE_HALF_EXPANDED) -> STATE_HALF_EXPANDED to halfExpandedOffset
                    else -> STATE_COLLAPSED to collapsedOffset
                }
            } else if (yvel != 0f && !(abs(xvel) > abs(yvel))) {
                // Mostly vertical downward swipe
                if (fitToContents && isStateAllowed(STATE_COLLAPSED)) {
                    STATE_COLLAPSED to collapsedOffset
                } else {
                    // Picks the nearer of half-expanded and collapsed; with neither allowed the
                    // current state is kept with its offset.
                    val currentTop = releasedChild.top
                    when {
                        abs(currentTop - halfExpandedOffset) < abs(currentTop - collapsedOffset) &&
                                isStateAllowed(STATE_HALF_EXPANDED) -> STATE_HALF_EXPANDED to halfExpandedOffset
                        isStateAllowed(STATE_COLLAPSED) -> STATE_COLLAPSED to collapsedOffset
                        isStateAllowed(STATE_HALF_EXPANDED) -> STATE_HALF_EXPANDED to halfExpandedOffset
                        else -> state to offsetForState(state)
                    }
                }
            } else {
                // If the Y velocity is 0 or the swipe was mostly horizontal indicated by the X velocity being
                // greater than the Y velocity, settle to the nearest correct height.
                val currentTop = releasedChild.top
                // Slow or mostly horizontal release: the sheet settles to the nearest allowed
                // resting offset for the current fitToContents mode.
                if (fitToContents) {
                    when {
                        abs(currentTop - fitToContentsOffset) < abs(currentTop - collapsedOffset) &&
                                isStateAllowed(STATE_EXPANDED) -> STATE_EXPANDED to fitToContentsOffset
                        isStateAllowed(STATE_COLLAPSED) -> STATE_COLLAPSED to collapsedOffset
                        isStateAllowed(STATE_HALF_EXPANDED) -> STATE_HALF_EXPANDED to halfExpandedOffset
                        else -> state to offsetForState(state)
                    }
                } else if (currentTop < halfExpandedOffset) {
                    when {
                        (currentTop < abs(currentTop - collapsedOffset) || !isStateAllowed(STATE_HALF_EXPANDED)) &&
                                isStateAllowed(STATE_EXPANDED) -> STATE_EXPANDED to expandedOffset
                        isStateAllowed(STATE_HALF_EXPANDED) -> STATE_HALF_EXPANDED to halfExpandedOffset
                        isStateAllowed(STATE_COLLAPSED) -> STATE_COLLAPSED to collapsedOffset
                        else -> state to offsetForState(state)
                    }
                } else {
                    when {
                        abs(currentTop - halfExpandedOffset) < abs(currentTop - collapsedOffset) &&
                                isStateAllowed(STATE_HALF_EXPANDED) -> STATE_HALF_EXPANDED to halfExpandedOffset
                        isStateAllowed(STATE_COLLAPSED) -> STATE_COLLAPSED to collapsedOffset
                        isStateAllowed(STATE_HALF_EXPANDED) -> STATE_HALF_EXPANDED to halfExpandedOffset
                        else -> state to offsetForState(state)
                    }
                }
            }
            // true selects settleCapturedViewAt, which the drag helper uses for a view it has just
            // released.
            startSettling(releasedChild, adjustedState, targetOffset, true)
        }


        override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int {
            // Drags cannot go above the expanded offset nor, unless hideable, below collapsed,
            // e.g. top stays in 0 to 1700.
            return MathUtils.clamp(top, effectiveExpandedOffset, if (hideable) parentHeight else collapsedOffset)
        }

        override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int {
            // Horizontal movement is cancelled by keeping the current left.
            return child.left
        }

        // A positive range lets ViewDragHelper treat vertical moves on the sheet as drags.
        override fun getViewVerticalDragRange(child: View): Int {
            return if (hideable) {
                parentHeight
            } else {
                collapsedOffset
            }
        }
    }


    override fun onAttachedToLayoutParams(layoutParams: CoordinatorLayout.LayoutParams) {
        // Both references are dropped so the next onLayoutChild redoes first-time setup.
        super.onAttachedToLayoutParams(layoutParams)
        // Release references so we don't run unnecessary codepaths while not attached to a view.
        viewRef = null
        viewDragHelper = null
    }

    override fun onDetachedFromLayoutParams() {
        super.onDetachedFromLayoutParams()
        // Release references so we don't run unnecessary codepaths while not attached to a view.
        viewRef = null
        viewDragHelper = null
    }


    /**
     * Callback for monitoring events about bottom sheets.
     */
    abstract class BottomSheetCallback {
        /**
         * Called when the bottom sheet changes its state.
         *
         * @param bottomSheet The bottom sheet view.
         * @param newState    The new state. This will be one of [BottomSheetBehavior.STATE_DRAGGING],
         * [BottomSheetBehavior.STATE_SETTLING], [BottomSheetBehavior.STATE_EXPANDED],
         * [BottomSheetBehavior.STATE_COLLAPSED], [BottomSheetBehavior.STATE_HIDDEN], or
         * [BottomSheetBehavior.STATE_HALF_EXPANDED].
         */
        abstract fun onStateChanged(bottomSheet: View, newState: Int)

        /**
         * Called when the bottom sheet is being dragged.
         *
         * @param bottomSheet The bottom sheet view.
         * @param slideOffset The new offset of this bottom sheet within its range, from 0 to 1
         * when it is moving upward, and from 0 to -1 when it moving downward.
         */
        abstract fun onSlide(bottomSheet: View, slideOffset: Float)

        /**
         * Receives the sheet height visible before the latest layout; the default does nothing.
         */
        open fun onLayoutChanged(sheetHeight: Int) {}
    }

    /**
     * Steps the drag helper each animation frame; when settling ends it records targetState, which
     * startSettling may have changed while the runnable was posted.
     */
    private inner class SettleRunnable(private val view: View, var targetState: Int) :
        Runnable {

        var isPosted: Boolean = false

        override fun run() {
            if (viewDragHelper != null && viewDragHelper!!.continueSettling(true)) {
                ViewCompat.postOnAnimation(view, this)
            } else {
                setStateInternal(targetState)
            }
            isPosted = false
        }
    }

    /**
     * Sheet state to be persisted. Intended for internal use.
     */
    protected class SavedState : AbsSavedState {
        val state: Int
        val peekHeight: Int
        val fitToContents: Boolean
        val hideable: Boolean
        val skipCollapsed: Boolean

        /**
         * Copies the behavior's live fields; superState must not be null.
         */
        constructor(superState: Parcelable?, behavior: CustomBottomSheetBehavior<*>) : super(superState!!) {
            state = behavior.state
            peekHeight = behavior.peekHeightMin
            fitToContents = behavior.fitToContents
            hideable = behavior.hideable
            skipCollapsed = behavior.skipCollapsed
        }

        /**
         * Reads in the same order writeToParcel writes.
         */
        constructor(source: Parcel, loader: ClassLoader?) : super(source, loader) {
            state = source.readInt()
            peekHeight = source.readInt()
            fitToContents = source.readInt() == 1
            hideable = source.readInt() == 1
            skipCollapsed = source.readInt() == 1
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeInt(state)
            out.writeInt(peekHeight)
            // Booleans are stored as 1 or 0 ints.
            out.writeInt(if (fitToContents) 1 else 0)
            out.writeInt(if (hideable) 1 else 0)
            out.writeInt(if (skipCollapsed) 1 else 0)
        }

        companion object {
            /**
             * JvmField exposes CREATOR as the static field Android looks up when unparcelling.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = object : Parcelable.ClassLoaderCreator<SavedState> {
                override fun createFromParcel(parcel: Parcel, loader: ClassLoader): SavedState {
                    return SavedState(parcel, loader)
                }

                override fun createFromParcel(parcel: Parcel): SavedState {
                    return SavedState(parcel, null)
                }

                override fun newArray(size: Int): Array<SavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * HIDE_THRESHOLD and HIDE_FRICTION feed shouldHide; SNAP_VELOCITY_THRESHOLD is in pixels per
     * second.
     */
    companion object {
        private val DEF_STYLE_RES: Int = R.style.Widget_Design_BottomSheet_Modal
        private const val PEEK_HEIGHT_AUTO = BottomSheetBehavior.PEEK_HEIGHT_AUTO
        private const val ANIMATION_DURATION = 500
        private const val DEFAULT_HALF_EXPANDED_RATIO = 0.5f
        private const val HIDE_THRESHOLD = 0.5f
        private const val HIDE_FRICTION = 0.1f
        private const val SNAP_VELOCITY_THRESHOLD = 500f
    }
}
