/*
 * Informational block with an optional icon, title, description and further-information link, each
 * configured once from XML attributes. Each part is shown when its attribute is present and hidden
 * when it is absent. Taps on the link text are forwarded to onFurtherInformationClick.
 */
package de.renmeno.mobile.navigation.ui.shared

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.LinearLayoutCompat
import app.common.setLinkClickListener
import app.ext.hide
import app.ext.setImage
import app.ext.show
import app.di3.OpeningHoursStyleable
import app.ui.binding.InfoViewBinding

class InfoView(context: Context, attrs: AttributeSet?) : LinearLayoutCompat(context, attrs) {

    private val binding = InfoViewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Looked up when the link is tapped, so it can be assigned after inflation; while it is null,
     * taps do nothing.
     */
    var onFurtherInformationClick : (() -> Unit)? = null

    init {
        if (attrs != null) {
            val ta = context.obtainStyledAttributes(attrs, OpeningHoursStyleable.InfoView)
            val icon = ta.getDrawable(OpeningHoursStyleable.InfoView_icon)
            if (icon != null) {
                binding.icon.show()
                binding.icon.setImage(icon)
            } else {
                binding.icon.hide()
            }
            val title : String ?= ta.getString(OpeningHoursStyleable.InfoView_title)
            // Only a missing attribute hides the view; an empty string still shows it.
            if (title != null) {
                binding.title.show()
                binding.title.text = title
            } else {
                binding.title.hide()
            }
            val description :  String ?= ta.getString(OpeningHoursStyleable.InfoView_description)
            if (description != null) {
                binding.description.show()
                binding.description.text = description
            } else {
                binding.description.hide()
            }
            val furtherInfo : String ?= ta.getString(OpeningHoursStyleable.InfoView_furtherInformationLink)
            if (furtherInfo != null) {
                binding.furtherInformation.show()
                binding.furtherInformation.text = furtherInfo
                // The listener is installed only when the link text exists, so without that
                // attribute the callback is never reached.
                binding.furtherInformation.setLinkClickListener { onFurtherInformationClick?.invoke() }
            } else {
                binding.furtherInformation.hide()
            }
            ta.recycle()
        }
    }

}
