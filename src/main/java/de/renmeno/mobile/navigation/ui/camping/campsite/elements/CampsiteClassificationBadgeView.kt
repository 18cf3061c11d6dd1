/*
 * A FrameLayout badge that shows a campsite classification's label, resolved through the view's
 * own context.
 */
package de.renmeno.mobile.navigation.ui.camping.campsite.elements

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import camping2.CampingClassification
import app.ui.binding.CampsiteClassificationBadgeBinding

class CampsiteClassificationBadgeView(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    /**
     * The two-argument ViewBinding inflate attaches the layout directly to this FrameLayout.
     */
    private val binding = CampsiteClassificationBadgeBinding.inflate(LayoutInflater.from(context), this)

    fun setClassificationBadge(classificationBadge: CampingClassification) {
        binding.tvLabel.text = classificationBadge.label.resolveText(context)
    }
}
