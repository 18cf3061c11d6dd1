/*
 * Shows a rating as five star images, each set to filled, half or empty; setRating works out which
 * is which from a rounded value.
 */
package de.renmeno.mobile.navigation.ui.shared

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import app.ui.binding.RatingBarBinding
import app.common.roundToStep
import app.ext.setImageRes
import app.di3.DrawableIds

class RatingBar(context: Context, attrs: AttributeSet?) :
  LinearLayoutCompat(context, attrs) {
  private val binding = RatingBarBinding.inflate(LayoutInflater.from(context), this)
  private val starViews: Set<AppCompatImageView>

  init {
    starViews = setOf(binding.firstStar, binding.secondStar, binding.thirdStar, binding.fourthStar, binding.fifthStar)
  }

  /**
   * Set the rating. If set to 1.5 for instance the first star will be filled the second star half
   * filled. The rest will remain empty.
   * @param rating : Double, rating between 0.0 and 5.0
   */
  fun setRating(rating: Double) {
    val ratingRounded = rating.roundToStep(0.5)
    val filledCount = ratingRounded.toInt()
    // True when the rounded value has a fractional part. For example, 2.5 gives 2.5 % 1 = 0.5,
    // times 10 = 5, so the third star becomes the half star.
    val hasHalf = (ratingRounded % 1 * 10).toInt() != 0
    val filledStars = when {
      filledCount == starViews.size -> starViews
      // setOf keeps insertion order, so the first filledCount stars are the leftmost. A rating of
      // 0.5 gives zero filled stars and a half first star.
      filledCount >= 1 -> starViews.toList().subList(0, filledCount).toSet()
      else -> emptySet()
    }
    val emptyStars = starViews - filledStars

    val halfStar = if (hasHalf) emptyStars.first() else null
    val trueEmptyStars = if (hasHalf) emptyStars.drop(1) else emptyStars.toList()

    filledStars.forEach { it.setImageRes(DrawableIds.ic_star_filled) }
    trueEmptyStars.forEach { it.setImageRes(DrawableIds.ic_star_empty) }
    halfStar?.setImageRes(DrawableIds.ic_star_half)
  }
}
