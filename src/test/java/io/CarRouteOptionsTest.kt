/*
 * Checks how the route options seen by the car's route manager follow the vehicle type stored in a
 * route-options repository. The repository is built over private shared preferences and a Moshi
 * instance, and NavigationRouteRepository is built over it and a LocationManager2. After each
 * change of vehicle type, the first value of the manager's optionsFlow is read: a Failed for a
 * pedestrian, a Loaded carrying the motorhome flag for a caravan.
 */
package io

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.error2.ErrorException
import async.state.Failed
import async.state.Loaded
import com.squareup.moshi.Moshi
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import location.LocationManager2
import location.LocationManagerProvider
import navigation.tunnel.RouteOptionsRepository2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import vehicle.VehicleType

/** The options the car's route preview follows: the user's vehicle, refused when it is not motorized. */
@RunWith(RobolectricTestRunner::class)
class CarRouteOptionsTest {

    @Test
    fun pedestrianOptionsAreRefusedUntilTheVehicleIsACar() = runBlocking {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val options = RouteOptionsRepository2(app.getSharedPreferences("car_route", Context.MODE_PRIVATE), Moshi.Builder().build(), app)
        val manager: AndroidAutoRouteManager = NavigationRouteRepository(LocationManager2(LocationManagerProvider(app)), options)

        options.setVehicleType(VehicleType.PEDESTRIAN)
        // The expected error is the cause of the Failed state's exception, not the exception
        // itself.
        assertEquals(ErrorException.INCOMPATIBLE_VEHICLE_TYPE_FOR_ROUTE, (manager.optionsFlow.first() as Failed).exception.cause)

        options.setVehicleType(VehicleType.CARAVAN)
        assertEquals(true, (manager.optionsFlow.first() as Loaded).data.motorhome)
    }
}
