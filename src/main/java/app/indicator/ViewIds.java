/*
 * Returns View.generateViewId(), a runtime id that will not clash with resource ids.
 */
package app.indicator;

import android.view.View;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class ViewIds {

  private static final AtomicInteger nextId = new AtomicInteger(1);

  public static int generateId() {
    return View.generateViewId();
  }
}
