/*
 * A block with a logo, a title and a description, filled from XML attributes at construction or
 * later through title, text and loadLogo. The image view starts with the icon drawable from XML,
 * and loadLogo replaces it with an image fetched from a URL.
 */
package de.renmeno.mobile.navigation.ui.shared

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.DataSourceInfoBinding
import app.common.loadImageInto
import app.images.ImageQuality
import app.images.ScaledImageUrl
import com.bumptech.glide.request.RequestOptions as ImageTransformation
import app.di3.OpeningHoursStyleable

class DataSourceInfoView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    private val binding: DataSourceInfoBinding

    init {
        val inflater = LayoutInflater.from(context)
        binding = DataSourceInfoBinding.inflate(inflater, this)

        if (attrs != null) {
            val styledAttributes = context.obtainStyledAttributes(attrs, OpeningHoursStyleable.DataSourceInfoView)
            setIcon(styledAttributes.getDrawable(OpeningHoursStyleable.DataSourceInfoView_icon))
            // Title and description are assigned only when the attribute is present, so otherwise
            // the layout's own text stays.
            styledAttributes.getString(OpeningHoursStyleable.DataSourceInfoView_title)?.let { title = it }
            styledAttributes.getString(OpeningHoursStyleable.DataSourceInfoView_description)?.let { text = it }
            styledAttributes.recycle()
        }
    }

    /**
     * A null drawable clears the logo image.
     */
    private fun setIcon(drawable: Drawable?) {
        binding.sourceLogo.setImageDrawable(drawable)
    }

    /**
     * The URL is wrapped as a ScaledImageUrl with LOGO quality and a jpg extension, then loaded
     * with default Glide RequestOptions and no extra transformation.
     */
    fun loadLogo(url: String) {
        val image = ScaledImageUrl(url, ImageQuality.LOGO, "jpg")
        binding.sourceLogo.loadImageInto(image, ImageTransformation())
    }

    var title: String
        get() = binding.label.text.toString()
        set(value) {
            binding.label.text = value
        }

    var text: String
        get() = binding.description.text.toString()
        set(value) {
            binding.description.text = value
        }
}
