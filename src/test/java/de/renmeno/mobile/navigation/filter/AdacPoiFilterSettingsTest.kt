/*
 * Checks that a filter built without arguments counts as the default and asks only for club
 * locations. Turning on safety training centres adds that type alongside club locations, and the
 * filter then no longer counts as the default.
 */
package de.renmeno.mobile.navigation.filter

import de.renmeno.mobile.navigation_shared.logic.adacPoi.AdacPoiType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Which club POI types a filter asks for, and whether it is the untouched default. */
class AdacPoiFilterSettingsTest {
    @Test
    fun clubLocationsAlwaysAndPartnersOrTrainingCentresWhenChosen() {
        val default = AdacPoiFilterSettings()
        assertTrue(default.isDefault())
        assertEquals(setOf(AdacPoiType.ADAC_LOCATION), default.getCategories())
        val chosen = AdacPoiFilterSettings(showSafetyTrainingCenters = true)
        assertFalse(chosen.isDefault())
        assertEquals(setOf(AdacPoiType.ADAC_LOCATION, AdacPoiType.SAFETY_TRAINING_CENTER), chosen.getCategories())
    }
}
