/*
 * Header block for a place detail view, showing a title, address, distance, opening status, extra
 * info lines, a favorite toggle and a route button. Its four buttons forward clicks to nullable
 * lambdas set by the owner, so a click with no lambda assigned does nothing. Each setter shows or
 * hides its own view depending on whether data is present, so the setters can be called in any
 * order and repeated to refresh the header. The separator starts from the showSeparator attribute,
 * which defaults to shown, and setShowDivider can change it afterwards.
 */
package de.renmeno.mobile.navigation.ui.shared

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.ui.binding.PoiHeaderBinding
import app.common.hide
import app.common.makeInvisible
import app.common.setVisible
import app.common.show
import distance.DistanceViewData
import app.ext.setVisible as setViewVisible
import app.openinghours.PoiDetailOpeningHourInfo
import org.threeten.bp.LocalDateTime
import app.place.DetailedAddress
import poi.PoiType
import app.di3.DrawableIds
import app.di3.OpeningHoursStyleable as Styleable
import app.search.SearchMode

class PoiHeader(context: Context, attrs: AttributeSet?) :
  FrameLayout(context, attrs){

  private val binding = PoiHeaderBinding.inflate(LayoutInflater.from(context), this, true)

  var onCloseClick: (() -> Unit)? = null
  var onFavoriteClick: (() -> Unit)? = null
  var onOptionsClick: (() -> Unit)? = null
  var onRouteClick: (() -> Unit)? = null

  init {
    // Apply some custom styling based on the attributes
    if (attrs != null) {
      val tintTypedArray = context.obtainStyledAttributes(attrs,
        Styleable.PoiHeader)
      val showSeparator = tintTypedArray.getBoolean(
        Styleable.PoiHeader_showSeparator,
        true)
      if (showSeparator) {
        binding.headlineSeparator.show()
      } else {
        binding.headlineSeparator.makeInvisible()
      }
      tintTypedArray.recycle()
    }

    bindClickListeners()
  }

  private fun bindClickListeners() {
    binding.closeButton.setOnClickListener { onCloseClicked(it) }
    binding.favoriteIcon.setOnClickListener { onFavoriteClicked(it) }
    binding.optionsButton.setOnClickListener { onOptionsClicked(it) }
    binding.routeStartButton.setOnClickListener { onRouteClicked(it) }
  }

  val favoriteButton: View
    get() = binding.favoriteIcon

  private fun onCloseClicked(view: View?) {
    onCloseClick?.invoke()
  }

  private fun onFavoriteClicked(view: View?) {
    onFavoriteClick?.invoke()
  }

  private fun onOptionsClicked(view: View?) {
    onOptionsClick?.invoke()
  }

  private fun onRouteClicked(view: View?) {
    onRouteClick?.invoke()
  }

  fun setAddress(address : DetailedAddress){
    binding.title.text          = address.title
    binding.addressLabel.text = address.addressLine
    // The label is shown only when addressLine is non-null and not blank; a null value falls back
    // to true in the elvis and so hides it.
    binding.addressLabel.setViewVisible(!(address.addressLine?.isBlank() ?: true))
  }

  fun setFavorite(value : Boolean){
    val resId =
      if (value) {
        binding.optionsButton.show()
        DrawableIds.ic_bookmark_filled
      } else {
        binding.optionsButton.hide()
        DrawableIds.ic_bookmark_outline_secondary
      }

    binding.favoriteIcon.setImageResource(resId)
  }

  fun setDistance(viewData : DistanceViewData?){
    if (viewData != null) {
      binding.distance.show()
      binding.distance.setData(viewData)
    }else{
      binding.distance.makeInvisible()
    }
  }

  fun showPoiInfo(poiType : PoiType, poiInfo : PoiDetailOpeningHourInfo?){
    // Status is computed against the local time at the moment of the call, so it does not refresh
    // by itself; a null info or a null status hides the label.
    val openingStatus = poiInfo?.getOpeningStatus(context, LocalDateTime.now(), poiType)

    if(openingStatus != null) {
      binding.openingStatus.show()
      binding.openingStatus.text = openingStatus.createColoredText(context)
    } else {
      binding.openingStatus.hide()
    }
  }

  fun setAdditionalInfo(additionalInfoLines: List<String>) {
    if(additionalInfoLines.isNotEmpty()) {
      binding.additionalInfoLabel.show()
      // Lines are joined with the platform line separator, so ["a", "b"] becomes a two-line label.
      binding.additionalInfoLabel.text = additionalInfoLines.joinToString(System.lineSeparator())
    } else {
      binding.additionalInfoLabel.hide()
    }
  }

  fun setSearchResultMode(searchMode: SearchMode?) {
    searchMode?.let{
      binding.routeStartButton.show()
      // In CHANGE_WAYPOINT mode the button keeps its text but drops its icon; a null mode hides
      // the whole button.
      binding.routeStartButtonIcon.setVisible(it != SearchMode.CHANGE_WAYPOINT)
      binding.routeStartButtonText.setText(it.textResId)
    } ?: binding.routeStartButton.hide()
  }

  fun setData(data : SharedUiBase) {
    throw NullPointerException()
  }

  fun setShowDivider(showDivider: Boolean) {
    binding.headlineSeparator.setViewVisible(showDivider)
  }
}
