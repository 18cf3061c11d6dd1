/*
 * Shows a list of tip cards inside a home widget. The outer holder builds one ItemsAdapter with a
 * single factory for TipsItem, wires it to the recycler with a dot indicator and card snapping,
 * and reports an analytics swipe event after each snap settles. Each bind submits the widget's
 * items to that adapter, which creates TipCardViewHolder instances through
 * TipCardViewHolderFactory and fills icon, title and description from each TipsItem.
 */
package app.home3

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.HomeWidgetTipItemBinding
import app.ui.binding.HomeWidgetTipsBinding
import app.ui.holder.BindingViewHolder
import analytics.tracking.HomeScreen
import de.renmeno.mobile.navigation.ui.shared.DotIndicatorDecoration
import recycler.BaseViewHolder
import recycler.ItemsAdapter
import recycler.ViewHolderFactory
import snap.CardSnapHelper
import snap.SnapOnScrollListener

class TipsWidgetViewHolder(binding: HomeWidgetTipsBinding) : BindingViewHolder<HomeWidgetTipsBinding>(binding) {

    private val adapter: ItemsAdapter

    init {
        val builder = ItemsAdapter.Builder()
        // Registers TipsItem as the only item class this adapter has a factory for.
        builder.addFactory(TipCardViewHolderFactory(TipsItem::class.java))
        adapter = builder.build()
        binding.tipsRecycler.adapter = adapter
        binding.tipsRecycler.addItemDecoration(DotIndicatorDecoration(context))

        val snapHelper = CardSnapHelper()
        snapHelper.attachToRecyclerView(binding.tipsRecycler)

        // Tracks a swipe each time the snapped tip settles
        val onScrollListener = SnapOnScrollListener(snapHelper, SnapOnScrollListener.Behavior.NOTIFY_ON_SCROLL_STATE_IDLE) {
            HomeScreen.trackTippsSwipe()
        }

        binding.tipsRecycler.addOnScrollListener(onScrollListener)
    }

    override fun bind(data: Any) {
        // Throws ClassCastException if handed anything other than TipsWidgetData.
        bindData(data as TipsWidgetData)
    }

    fun bindData(data: TipsWidgetData) {
        adapter.submitList(data.items)
    }

    class TipCardViewHolder(binding: HomeWidgetTipItemBinding) : BindingViewHolder<HomeWidgetTipItemBinding>(binding) {
        override fun bind(data: Any) {
            bindData(data as TipsItem)
        }

        fun bindData(data: TipsItem) {
            binding.tipIcon.setImageResource(data.iconRes)
            binding.tipTitle.setText(data.title)
            binding.tipDescription.setText(data.description)
        }
    }

    class TipCardViewHolderFactory(clazz: Class<*>) : ViewHolderFactory(clazz) {
        override fun createViewHolder(parent: ViewGroup): BaseViewHolder {
            // attachToParent is false because RecyclerView adds the item view itself.
            val binding = HomeWidgetTipItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return TipCardViewHolder(binding)
        }
    }
}
