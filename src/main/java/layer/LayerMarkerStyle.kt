package layer

import android.graphics.Bitmap
import mapstyle.PinLayerId
import mapstyle.StyleIcon

/**
 * A pin icon of the map style's pin layers: the image registered under [id], which a feature's
 * icon-pin property names ([iconKey]), its offset case of the style ([icon]) and the pin layer
 * whose source takes the feature ([dataSource]).
 */
data class LayerMarkerStyle(
    val id: String,
    val bitmap: Bitmap,
    val icon: StyleIcon?,
    val dataSource: PinLayerId,
) {
    val iconKey: String get() = id
}
