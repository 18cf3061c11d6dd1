package de.renmeno.mobile.navigation

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The my-position button rotates against the camera: the view model keeps the inverse heading. */
@RunWith(RobolectricTestRunner::class)
class MapControlsViewModelTest {
    @Test
    fun headingIsInvertedForTheRotatingButton() {
        val model = MapControlsViewModel()
        model.updateCameraAngles(90.0, 30.0)
        assertEquals(270f, model.heading.value)
        model.updateCameraAngles(null, null)
        assertEquals(360f, model.heading.value)
    }
}
