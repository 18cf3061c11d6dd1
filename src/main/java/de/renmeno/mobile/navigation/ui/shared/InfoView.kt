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

/**
 * Icon, title, description and further-information link are each shown only when their attribute
 * is set, and hidden otherwise. Without attributes the layout's defaults stay.
 */
class InfoView(context: Context, attrs: AttributeSet?) : LinearLayoutCompat(context, attrs) {

    private val binding = InfoViewBinding.inflate(LayoutInflater.from(context), this, true)

    var onFurtherInformationClick : (() -> Unit)? = null

    init {
        if (attrs != null) {
            val ta = context.obtainStyledAttributes(attrs, OpeningHoursStyleable.InfoView)
            val icon = ta.getDrawable(OpeningHoursStyleable.InfoView_icon)
            if (icon != null) {
                show(binding.uiIcon)
                setImage(binding.uiIcon, icon)
            } else {
                hide(binding.uiIcon)
            }
            // Only null hides the title; an empty string still shows the view. The same holds for
            // the description and the link.
            val title : String ?= ta.getString(OpeningHoursStyleable.InfoView_title)
            if (title != null) {
                show(binding.title)
                binding.title.text = title
            } else {
                hide(binding.title)
            }
            val description :  String ?= ta.getString(OpeningHoursStyleable.InfoView_description)
            if (description != null) {
                show(binding.description)
                binding.description.text = description
            } else {
                hide(binding.description)
            }
            val furtherInfo : String ?= ta.getString(OpeningHoursStyleable.InfoView_furtherInformationLink)
            if (furtherInfo != null) {
                show(binding.uiFurtherInformation)
                binding.uiFurtherInformation.text = furtherInfo
                // onFurtherInformationClick is read at click time, so it can be assigned after
                // inflation. The listener is attached only when link text exists.
                binding.uiFurtherInformation.setLinkClickListener { onFurtherInformationClick?.invoke() }
            } else {
                hide(binding.uiFurtherInformation)
            }
            ta.recycle()
        }
    }

}
