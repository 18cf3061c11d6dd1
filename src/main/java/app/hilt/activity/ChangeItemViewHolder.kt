/*
 * Fills one change row's icon, title and description from a Change.
 */
package app.hilt.activity

import androidx.core.content.ContextCompat
import app.ext.setImage
import app.ui.holder.BindingViewHolder
import ui.text.bindText
import app.ui.binding.ChangeItemBinding
import de.renmeno.mobile.navigation_shared.logic.changeLog.Change

class ChangeItemViewHolder(binding: ChangeItemBinding): BindingViewHolder<ChangeItemBinding>(binding) {

    /**
     * The adapter passes untyped items, so anything but a Change throws ClassCastException here.
     */
    override fun bind(dataItem: Any) {
        bindChange(dataItem as Change)
    }

    /**
     * The icon drawable is resolved from the change's icon resource through the holder's context.
     */
    fun bindChange(dataItem: Change) {
        // Bind the icon through an AppCompatImageView
        binding.changeIcon.setImage(ContextCompat.getDrawable(context, dataItem.icon.iconRes))

        // Bind the title text
        binding.changeTitle.bindText(dataItem.title)

        // Bind the description text
        binding.changeDescription.bindText(dataItem.description)
    }
}
