package snap

import androidx.recyclerview.widget.PagerSnapHelper

/**
 * Snaps a horizontal list of cards one card at a time, the card centred.
 */
class CardSnapHelper : PagerSnapHelper()
