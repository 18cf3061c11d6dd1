/*
 * Implementers build a car app Row.Builder from a CarContext. DEFAULTS exposes one shared holder
 * whose getPoiTypes returns the gas station and charging station bookmark categories. That list is
 * built once, when the holder class loads.
 */
package app.car3;

import androidx.car.app.CarContext;
import androidx.car.app.model.Row;

import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract interface CarRowProvider {
   CarRowProvider.CarPoiRowDefaults DEFAULTS = CarRowProvider.CarPoiRowDefaults.INSTANCE;
   Row.Builder createRow(CarContext carContext);

   public static final class CarPoiRowDefaults {
      static final CarRowProvider.CarPoiRowDefaults INSTANCE = new CarRowProvider.CarPoiRowDefaults();
      /**
       * The array is typed CarRowProvider[], so both BookmarkCategory values must themselves
       * implement this interface.
       */
      private static final List poiTypes = CollectionsKt.listOf(new CarRowProvider[]{BookmarkCategory.GasStations, BookmarkCategory.ChargingStations});

      private CarPoiRowDefaults() {
      }

      public final List getPoiTypes() {
         return poiTypes;
      }
   }
}
