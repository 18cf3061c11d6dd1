package app.car2;

import androidx.car.app.CarContext;

import de.renmeno.mobile.navigation_auto.ui.screens.base.BaseScreen;

import inject.e_2;
import inject.h_2;

public abstract class CarContextProvider2 implements e_2 {
  public static CarContext getCarContext(CarContextProvider instance, BaseScreen screen) {
    // Gets the screen's CarContext from the instance, passes it through h_2.e, then casts it.
    return (CarContext) h_2.e(instance.getCarContext(screen));
  }
}
