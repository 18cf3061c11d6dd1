/*
 * Serves as the base screen for corridor POI filters, handing list display and editing to an
 * ActionSheetPresenter. When the view is created, it gives the presenter the blocks from the
 * subclass-supplied filterArgument first and then attaches the presenter to the recycler, with
 * this fragment as the start-for-result handler. Activity results go to the presenter first.
 * Subclasses read the current blocks and install a list transform through the open wrappers.
 */
package de.renmeno.mobile.navigation.ui.corridorSearch.filter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import de.renmeno.mobile.navigation.base.binding.FragmentViewBindingProperty
import de.renmeno.mobile.navigation.ui.shared.actionsheet.ActionBlock
import app.actionsheet2.ActionSheetPresenter
import filterui.StartForResultInterface
import app.di3.LayoutIds
import ui.BaseFragment
import app.ui.binding.ActionRecyclerBinding

abstract class CorridorPoiFilterFragment(private val filterUiInterfaceImpl: ActionSheetPresenter) : BaseFragment(LayoutIds.fragment_corridor_poi_filter), StartForResultInterface {

    /**
     * The binding is bound through requireView, so reading it before the view exists throws.
     */
    private val bindingDelegate = FragmentViewBindingProperty { it: CorridorPoiFilterFragment -> ActionRecyclerBinding.bind(it.requireView()) }
    override val binding: ActionRecyclerBinding by bindingDelegate

    /**
     * Subclasses supply the starting filter, usually from navigation arguments; it is read once in
     * onViewCreated.
     */
    abstract val filterArgument: PoiFilterArgument

    open fun setBlocks(blocks: List<ActionBlock>?) = filterUiInterfaceImpl.setBlocks(blocks)

    open fun setResultCallback(callback: ((List<ActionBlock>) -> List<ActionBlock>)?) = filterUiInterfaceImpl.setListTransform(callback)

    open fun setupRecyclerView(context: Context, recycler: RecyclerView?, startForResultInterface: StartForResultInterface) = filterUiInterfaceImpl.attachView(context, recycler, startForResultInterface)

    open fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) = filterUiInterfaceImpl.onActivityResult(requestCode, resultCode, data)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The presenter returns true when it consumed the result, and only unconsumed results
        // reach the superclass.
        if (!handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Blocks are set before the recycler is attached, so the presenter already holds the list
        // when it binds to the view.
        setBlocks(filterArgument.blocks)
        setupRecyclerView(requireContext(), binding.recycler, this)
    }

    /**
     * Reads from the presenter each time, so it reflects edits made since the screen opened.
     */
    open val blocks: List<ActionBlock>? get() = filterUiInterfaceImpl.getBlocks()

    companion object
}
