/*
 * A row view that inflates its binding into itself, takes an optional title from the DebugInfoView
 * styleable attribute in XML, and lets callers set the version text later through
 * setLibraryVersion, as DebugActivity does.
 */
package de.renmeno.mobile.navigation.ui.debug

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.LinearLayoutCompat
import de.renmeno.mobile.navigation.databinding.DebugInfoViewBinding
import app.di3.OpeningHoursStyleable

class DebugInfoView(context: Context, attrs: AttributeSet?) : LinearLayoutCompat(context, attrs) {

    /**
     * attachToRoot is true, so the children are added to this layout, and this initializer runs
     * before the init block that uses the binding.
     */
    val viewBinding: DebugInfoViewBinding = DebugInfoViewBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        if (attrs != null) {
            val array = context.obtainStyledAttributes(attrs, OpeningHoursStyleable.DebugInfoView)
            // Without a title attribute the layout's own title text is kept.
            array.getString(OpeningHoursStyleable.DebugInfoView_title)?.let { title ->
                viewBinding.libraryTitle.text = title
            }
            // The TypedArray is recycled once the title has been read.
            array.recycle()
        }
    }

    fun setLibraryVersion(versionString: String) {
        viewBinding.libraryVersion.text = versionString
    }

}
