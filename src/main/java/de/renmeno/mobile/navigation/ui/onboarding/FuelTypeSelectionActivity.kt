/*
 * Shows fuel types as a selectable list during onboarding. The ViewModel supplies the items, and
 * each emitted list is pushed into the adapter. A tap on a row goes from its
 * ActionSheetViewHolder, through the factory's activity reference, back to viewModel.selectItem.
 * Continuing completes the selection in the ViewModel, marks the fuel-type step done and then
 * calls OnboardingNavigator.navigate.
 */
package de.renmeno.mobile.navigation.ui.onboarding

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.RecyclerView
import de.renmeno.mobile.navigation.R
import de.renmeno.mobile.navigation.base.BaseActivity
import de.renmeno.mobile.navigation.business.onboarding.OnboardingStateManager
import de.renmeno.mobile.navigation.business.onboarding.OnboardingViewModel
import de.renmeno.mobile.navigation.ui.shared.actionsheet.ActionSheetSelectorItem
import de.renmeno.mobile.navigation.ui.shared.actionsheet.ActionSheetViewHolder
import de.renmeno.mobile.navigation.util.permission.LocationPermissionManager
import de.renmeno.utils.adapter.TypedViewHolder
import de.renmeno.utils.adapter.TypedViewHolderAdapter
import de.renmeno.utils.adapter.TypedViewHolderFactory
import javax.inject.Inject

class FuelTypeSelectionActivity : BaseActivity(R.layout.activity_fuel_type_selection) {

    /**
     * The factory keeps only a reference to this activity; the injected viewModel is not read
     * until a row calls selectFuelType.
     */
    private val adapter: TypedViewHolderAdapter<ActionSheetSelectorItem> = TypedViewHolderAdapter
        .Builder<ActionSheetSelectorItem>()
        .apply { addFactory(FuelTypeAdapterFactory(ActionSheetSelectorItem::class.java, this@FuelTypeSelectionActivity)) }
        .build()

    @Inject
    lateinit var viewModel: OnboardingViewModel

    @Inject
    lateinit var onboardingStateManager: OnboardingStateManager

    @Inject
    lateinit var permissionManager: LocationPermissionManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        findViewById<RecyclerView>(R.id.uiFuelTypeRecycler).adapter = adapter
        // The observer is tied to this activity's lifecycle and is attached before loadItems is
        // called; each new list goes to onItemsChanged.
        viewModel.items().observe(this, ::onItemsChanged)
        viewModel.loadItems()

        findViewById<AppCompatButton>(R.id.uiOnboardingContinueButton).setOnClickListener(::onContinueClicked)
    }

    private fun selectFuelType(item: ActionSheetSelectorItem) {
        viewModel.selectItem(item)
    }

    private fun onItemsChanged(items: List<ActionSheetSelectorItem>) {
        adapter.submitItems(items, ::isSameItem, ::isSameContent)
    }

    /**
     * Rows count as the same entry when their itemId values match, and as unchanged only when ==
     * holds between them.
     */
    private fun isSameItem(i1: ActionSheetSelectorItem, i2: ActionSheetSelectorItem) = i1.itemId == i2.itemId
    private fun isSameContent(i1: ActionSheetSelectorItem, i2: ActionSheetSelectorItem) = i1 == i2

    private fun onContinueClicked(view: View) {
        continueOnboarding()
    }

    private fun continueOnboarding() {
        // The selection is completed and the step marked done before navigating, so the navigator
        // receives a state manager that already records this step.
        viewModel.completeSelection()
        onboardingStateManager.markFuelTypeDone(true)

        OnboardingNavigator.navigate(this, onboardingStateManager, permissionManager, activityScope)
    }

    class FuelTypeAdapterFactory(c: Class<ActionSheetSelectorItem>, private val activity: FuelTypeSelectionActivity) :
        TypedViewHolderFactory<ActionSheetSelectorItem>(c) {

        override fun build(parent: ViewGroup): TypedViewHolder<ActionSheetSelectorItem> {
            // Each row gets its own ActionSheetViewHolder wired to selectFuelType, so taps flow
            // back into this activity.
            return ActionSheetViewHolder(parent, activity::selectFuelType)
        }
    }
}
