/*
 * Card showing a location's headline, extra lines, type icon or text and distance, plus edit,
 * close-or-collapse and options icons whose taps go to separate callbacks. setData and setError
 * fill the card and leave the loading state, while showAlternateState swaps the content for the
 * loading indicator. The showEdit flag is set from XML or through showEditing and hideEditing. It
 * is remembered so that later setData and setExpanded calls treat the edit icon consistently.
 */
package de.renmeno.mobile.navigation.ui.shared

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.common.hide
import app.common.makeInvisible
import app.common.setVisible
import app.common.show
import app.error.ErrorData
import app.ext.setImage
import app.di3.DrawableIds
import app.di3.OpeningHoursStyleable
import app.di3.StringResources
import app.ui.binding.LocationInfoBinding
import distance.DistanceViewData

class LocationInfoView(context: Context, attrs : AttributeSet?) : ConstraintLayout(context, attrs) {

    private val binding = LocationInfoBinding.inflate(LayoutInflater.from(context), this, true)
    var onItemClick : (() -> Unit)? = null
    var onCloseClick: (() -> Unit)? = null
    var onCollapseClick: (() -> Unit)? = null
    var onEditClick : (() -> Unit)? = null
    var onOptionsClick : (() -> Unit)? = null
    /**
     * Defaults to true, matching the editable attribute's default.
     */
    private var showEdit = true

    init {
        if (attrs != null) {
            val ta = context.obtainStyledAttributes(attrs, OpeningHoursStyleable.LocationInfoView)
            // When the attributes are absent, the edit and close icons are shown and the options
            // icon is hidden.
            setShowEdit(ta.getBoolean(OpeningHoursStyleable.LocationInfoView_editable, true))
            val showClose = ta.getBoolean(OpeningHoursStyleable.LocationInfoView_showClose, true)
            binding.closeIcon.setVisible(showClose)
            val showOptions = ta.getBoolean(OpeningHoursStyleable.LocationInfoView_showOptions, false)
            binding.optionsIcon.setVisible(showOptions)
            ta.recycle()
        }
        binding.locationView.setOnClickListener(this::onItemButtonClick)
        binding.editIcon.setOnClickListener(this::onEditButtonClick)
        // Initially routed to onCloseIconClick; setExpanded later rebinds this icon, and both
        // close handlers end in onCloseClick.
        binding.closeIcon.setOnClickListener(this::onCloseIconClick)
        binding.optionsIcon.setOnClickListener(this::onOptionsButtonClick)
    }

    private fun onOptionsButtonClick(view: View) {
        onOptionsClick?.invoke()
    }

    private fun onCollapseButtonClick(view: View) {
        onCollapseClick?.invoke()
    }

    private fun onCloseButtonClick(view: View) {
        onCloseClick?.invoke()
    }

    private fun onCloseIconClick(view : View) {
        onCloseClick?.invoke()
    }

    private fun onEditButtonClick(view: View) {
        onEditClick?.invoke()
    }

    private fun onItemButtonClick(view: View) {
        onItemClick?.invoke()
    }

    fun showAlternateState() {
        binding.locationView.makeInvisible()
        binding.loading.show()
    }

    private fun setShowEdit(showEdit: Boolean) {
        binding.editIcon.setVisible(showEdit)
        this.showEdit = showEdit
    }
    /**
     * Expanded turns the close icon into a downward chevron that calls onCollapseClick and takes
     * the edit icon out of view. Collapsed restores the close glyph and onCloseClick but leaves
     * the edit icon as it was, so the edit icon reappears only on the next setData or setShowEdit.
     */
    fun setExpanded(expanded : Boolean) {
        if (expanded) {
            binding.closeIcon.setImageResource(DrawableIds.ic_chevron_down_black_secondary)
            binding.closeIcon.setOnClickListener(this::onCollapseButtonClick)
            if (showEdit) {
                binding.editIcon.makeInvisible()
            } else {
                binding.editIcon.hide()
            }
        } else {
            binding.closeIcon.setImageResource(DrawableIds.ic_close_black_secondary)
            binding.closeIcon.setOnClickListener(this::onCloseButtonClick)
        }

    }

    fun showDefaultState() {
        binding.locationView.show()
        binding.loading.hide()
    }

    fun hideEditing() {
        setShowEdit(false)
    }

    fun showEditing() {
        setShowEdit(true)
    }

    fun setOptionsVisible(visible : Boolean) {
        if (visible) {
            binding.optionsIcon.show()
        } else {
            binding.optionsIcon.makeInvisible()
        }
    }

    fun setData(data : LocationInfo) {
        showDefaultState()
        // A null or blank headline, for example "  ", shows the placeholder title instead.
        if (data.headline.isNullOrBlank()) {
            binding.mainText.setText(StringResources.searchResult_placeholder_title)
        } else {
            binding.mainText.text = data.headline
        }
        if (data.additionalLines != null) {
            binding.subText.show()
            binding.subText.text = data.additionalLines
        } else {
            binding.subText.hide()
        }
        // Either value is enough to show the row; with only typeText set, the icon view is still
        // handed a null image.
        if (data.icon != null || data.typeText != null) {
            binding.typeInfoContainer.show()
            binding.typeIcon.setImage(data.icon)
            binding.typeText.text = data.typeText
        } else {
            binding.typeInfoContainer.hide()
        }
        // Reapplied here because setError and setExpanded may have hidden the edit icon.
        binding.editIcon.setVisible(showEdit)
        setDistance(data.distanceViewData)
    }

    /**
     * Only the main text, sub text and edit icon change; type info and distance keep whatever a
     * previous setData showed.
     */
    fun setError(error: ErrorData) {
        showDefaultState()
        binding.mainText.text = error.getTitle(context)
        binding.subText.hide()
        binding.editIcon.hide()
    }

    fun setDistance(distanceViewData: DistanceViewData?) {
        if (distanceViewData != null) {
            binding.distance.show()
            binding.distance.setData(distanceViewData)
        } else {
            binding.distance.makeInvisible()
        }
    }
}
