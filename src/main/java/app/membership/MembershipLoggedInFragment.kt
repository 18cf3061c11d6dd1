/*
 * Shows the logged-in membership screen: a club card child fragment above a bottom sheet that
 * holds the membership details child fragment. onViewCreated adds both children, builds one
 * CardReveal from the view options and the bottom sheet behavior, and hands that same animator to
 * the interaction handler. A manually driven lifecycle owner carries the brightness increaser as
 * an observer. It is set to CREATED when the view is created and on stop, and to DESTROYED when
 * the view is destroyed. On API 28 and later, the window draws into short-edge display cutouts
 * only while this view exists.
 */
package app.membership

import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import app.databinding.MembershipLoggedInLayoutBinding
import app.ext.fragmentArgument
import app.ext.getOrAddChildFragment
import app.ext.isNightMode
import app.ext.withArguments
import app.injection.ScopedBindingFragment
import app.lifecycle.CardRevealLifecycleOwner
import app.di3.ColorResources as ColorIds
import app.di3.StringResources as LoginStrings
import app.res2.ViewIds
import clubcard.dialog.ClubCardDialog
import com.google.android.material.bottomsheet.BottomSheetBehavior
import de.renmeno.mobile.logincomponent.data.ClubCardViewOptions
import de.renmeno.mobile.logincomponent.ui.clubcard.ScreenBrightnessIncreaser
import de.renmeno.mobile.logincomponent.ui.membership.MembershipDetailsInteractionHandler
import javax.inject.Inject

open class MembershipLoggedInFragment : ScopedBindingFragment<MembershipLoggedInLayoutBinding>() {

    /**
     * Read from the fragment arguments set by newInstance. It falls back to Dismissed when no
     * options were passed.
     */
    private val viewOptions: ClubCardViewOptions by fragmentArgument(VIEW_OPTIONS, ClubCardViewOptions.Dismissed)

    @Inject
    lateinit var membershipDetailsInteractionHandler: MembershipDetailsInteractionHandler

    @Inject
    lateinit var manualLifecycleOwner: CardRevealLifecycleOwner

    /**
     * These lateinit fields are assigned only in onViewCreated. The click listeners that use
     * cardFragment are registered after it is set.
     */
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<FrameLayout>
    private lateinit var cardFragment: ClubCardDialog
    private lateinit var cardAnimator: CardReveal

    @Inject
    lateinit var brightnessIncreaser: ScreenBrightnessIncreaser

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = MembershipLoggedInLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The window is handed over in onCreate, before onViewCreated registers the increaser on
        // the manual lifecycle.
        brightnessIncreaser.setWindowRef(requireActivity().window)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
            activity?.window?.attributes?.let {
                // This edits the window attributes object in place. onDestroyView sets it back to
                // the default mode.
                it.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            }
        }

        // The listener sits on insetsRoot, while the request for insets goes to the fragment's
        // root view.
        binding.insetsRoot.setOnApplyWindowInsetsListener { v, insets -> adjustLayoutForInsets(v, insets) }
        view.requestApplyInsets()

        childFragmentManager.beginTransaction().run {
            getOrAddChildFragment(this, ViewIds.membershipContainer, MembershipDetailsFragmentFactory.instance)
            commit()
        }

        childFragmentManager.beginTransaction().run {
            // The cast throws ClassCastException if cardContainer already holds a fragment of
            // another type.
            cardFragment = getOrAddChildFragment(this, ViewIds.cardContainer, CardFragmentFactory.instance) as ClubCardDialog
            commit()
        }

        binding.closeButton.setOnClickListener { v -> onCloseClicked(v) }
        binding.cardClickArea.setOnClickListener { v -> onCardClicked(v) }

        bottomSheetBehavior = BottomSheetBehavior.from(binding.bottomSheet)

        // The same animator instance is stored locally and shared with the handler, so the close
        // button and any handler-driven animation act on one object.
        val animator = CardReveal.Factory.create(
            viewOptions = viewOptions,
            activity = requireActivity(),
            cardConstraintLayout = binding.cardConstraintLayout,
            toolbarConstraintLayout = binding.toolbarConstraintLayout,
            bottomSheetBehavior = bottomSheetBehavior,
            manualLifecycleOwner = manualLifecycleOwner)

        cardAnimator = animator
        membershipDetailsInteractionHandler.animator = animator

        // The observer is registered before the state change, so the brightness increaser is
        // attached when the lifecycle moves to CREATED.
        manualLifecycleOwner.lifecycle.addObserver(brightnessIncreaser)
        manualLifecycleOwner.setState(Lifecycle.State.CREATED)

        val context = context;
        if (context != null && context.isNightMode()) {
            applyNightModeColors(view);
        } else {
            // Clearing the tint lets the bottom sheet background show its own colors in day mode.
            binding.bottomSheet.backgroundTintList = null;
        }
    }

    override fun onResume() {
        super.onResume()
        val supportActivity = activity as? AppCompatActivity

        supportActivity?.setSupportActionBar(binding.toolbar)
        val actionBar = supportActivity?.supportActionBar
        actionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setTitle(LoginStrings.login_clubcard_toolbar_title)
        }
    }

    override fun onStop() {
        super.onStop()
        // Whatever state the manual lifecycle reached while visible, stopping drops it back to
        // CREATED.
        manualLifecycleOwner.setState(Lifecycle.State.CREATED);
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            activity?.window?.attributes?.let {
                it.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT
            }
        }
        // The cutout mode is restored first, then the manual lifecycle is finished, which moves
        // its observers, including the brightness increaser, to their destroyed state.
        manualLifecycleOwner.setState(Lifecycle.State.DESTROYED)
    }

    private fun adjustLayoutForInsets(v: View, insets: WindowInsets): WindowInsets {
        binding.header.layoutParams = (binding.header.layoutParams as ViewGroup.MarginLayoutParams).apply {
            // The header height equals the top inset. For example, a 24px status bar gives a 24px
            // header and a 24px toolbar spacer margin, which keeps the toolbar below the status
            // area.
            height = insets.systemWindowInsetTop
            bottomMargin = 0
        }
        binding.toolbarSpacer.layoutParams = (binding.toolbarSpacer.layoutParams as ViewGroup.MarginLayoutParams).apply {
            topMargin = insets.systemWindowInsetTop
        }

        return insets
    }

    private fun onCloseClicked(view: View) {
        // Closing is delegated to the handler, which runs the animator assigned in onViewCreated.
        membershipDetailsInteractionHandler.startAnimator()
    }

    private fun onCardClicked(view: View) {
        // A tap first lets the card reset its manual modes. The details are dismissed only when
        // that call returns false.
        if (!cardFragment.resetManualModes()) {
            membershipDetailsInteractionHandler.dismissDetails()
        }
    }

    private fun applyNightModeColors(view: View) {
        val color = ContextCompat.getColor(view.context, ColorIds.elevated_surface)

        // A single empty state set matches every view state, so the elevated surface color applies
        // in all states.
        binding.bottomSheet.backgroundTintList = ColorStateList(
                arrayOf(intArrayOf()),
                intArrayOf(color)
        )
    }

    companion object {

        /**
         * Stores the options under VIEW_OPTIONS, where the viewOptions delegate reads them back.
         */
        fun newInstance(options: ClubCardViewOptions) =
                MembershipLoggedInFragment().withArguments(VIEW_OPTIONS to options)

        private const val VIEW_OPTIONS = "MembershipLoggedInFragment::VIEW_OPTIONS"
    }
}
