package appstate

import androidx.lifecycle.LiveData

/**
 * What the sheet's content hands the bottom sheet behavior: the collapsed (peek) height it needs
 * in pixels ([stateLive]) and the half-expanded height as a ratio of the screen ([offsetLive]);
 * the behavior reports each value it applied back.
 */
interface BottomSheetEvents {
    val offsetLive: LiveData<Float>
    val stateLive: LiveData<Int>

    fun onSheetStateChanged(state: Int)

    fun onSheetSlide(offset: Float)
}
