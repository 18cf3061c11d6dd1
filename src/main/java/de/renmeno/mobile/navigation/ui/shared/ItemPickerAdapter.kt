/*
 * Adapts a list of pairs into a picker of text rows, showing each pair's first value and styling
 * each row by its distance from selectedIndex. replaceItems swaps the data and returns where the
 * previously selected value now sits, but it leaves selectedIndex unchanged. The caller applies
 * that index through setSelectedIndex, which rebinds every row with the new styling.
 */
package de.renmeno.mobile.navigation.ui.shared

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.DatePickerItemBinding

class ItemPickerAdapter : RecyclerView.Adapter<ItemPickerAdapter.ItemViewHolder>() {

    var selectedIndex = 0
        private set

    private val items: MutableList<Pair<*, *>> = mutableListOf()

    private var onSelectedChange: ((Int) -> Unit)? = null

    enum class ItemState { CENTER, NEXT_TO_CENTER, DEFAULT }

    /**
     * Get the data collection that is being adapted. To change the collection, call [replaceItems].
     */
    fun getItems(): List<Pair<*, *>> {
        return this.items
    }


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ItemViewHolder {
        val binding = DatePickerItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return ItemViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: ItemViewHolder,
        position: Int,
    ) {
        bindItem(
            holder,
            position
        )
    }

    private fun bindItem(
        itemViewHolder: ItemViewHolder,
        position: Int
    ) {
        // The selected row is bold and opaque, its direct neighbours are regular and opaque, and
        // all other rows are faded. For example, with selectedIndex 3, rows 2 and 4 are
        // NEXT_TO_CENTER.
        val state = when (position) {
            selectedIndex -> ItemState.CENTER
            selectedIndex - 1, selectedIndex + 1 -> ItemState.NEXT_TO_CENTER
            else -> ItemState.DEFAULT
        }

        // The first component must be a String, or the cast throws.
        itemViewHolder.bind(items[position].first as String, state)
    }

    override fun getItemCount(): Int {
        return this.items.size
    }

    fun replaceItems(newItems: List<Pair<*, *>>): Int {
        // Captures the selected value before clearing. It is null when the index is out of range,
        // for example on an empty list.
        val selectedItem = selectedIndex.takeIf { it < items.size }?.let { items[it].first }

        items.clear()
        items.addAll(newItems)

        notifyDataSetChanged()

        // Returns the value's new position, or 0 if the value is gone. For example, old selection
        // "B" in a new list A, C, B gives 2.
        return items.indexOfFirst { it.first == selectedItem }.takeIf { it >= 0 } ?: 0
    }

    class ItemViewHolder(private val binding: DatePickerItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(value: String, state: ItemState) {
            when (state) {
                ItemState.CENTER -> {
                    binding.datePickerText.typeface = Typeface.DEFAULT_BOLD
                    binding.datePickerText.alpha = 1f
                }

                ItemState.NEXT_TO_CENTER -> {
                    binding.datePickerText.typeface = Typeface.DEFAULT
                    binding.datePickerText.alpha = 1f

                }

                ItemState.DEFAULT -> {
                    binding.datePickerText.typeface = Typeface.DEFAULT
                    binding.datePickerText.alpha = 0.2f
                }
            }
            binding.datePickerText.text = value
        }

    }

    fun setSelectedIndex(value: Int) {
        // An unchanged index skips the callback and the full rebind.
        if (selectedIndex != value) {
            selectedIndex = value
            onSelectedChange?.invoke(value)
            notifyDataSetChanged()
        }
    }

}
