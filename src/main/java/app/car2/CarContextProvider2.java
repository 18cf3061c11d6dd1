package app.car2;

import androidx.car.app.CarContext;

import de.renmeno.mobile.navigation_auto.ui.screens.base.BaseScreen;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class CarContextProvider2 implements Factory {
  public static CarContext getCarContext(CarContextProvider instance, BaseScreen screen) {
    // Gets the screen's CarContext from the instance and passes it through Preconditions.checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(instance.getCarContext(screen));
  }
}
