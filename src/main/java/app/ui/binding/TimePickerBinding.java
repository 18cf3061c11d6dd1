/*
 * Binds a time picker whose root is a DisallowInterceptView holding three RecyclerViews, a mode
 * switch, a title, close and finish buttons, a highlight view and a separator text. bind casts the
 * root first, then resolves the nine children in a fixed order, leaving the block at the first one
 * not found so the exception names it. The root is stored twice, as rootView and as container, so
 * both give the same object.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.renmeno.mobile.navigation.ui.shared.DisallowInterceptView;
import de.renmeno.mobile.navigation.ui.shared.RouteTimeSwitchView;
import app.di3.ViewIds;

public final class TimePickerBinding implements ViewBinding {
  @NonNull
  private final DisallowInterceptView rootView;

  /**
   * Same object as the private root, exposed publicly with its DisallowInterceptView type.
   */
  @NonNull
  public final DisallowInterceptView container;

  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final RecyclerView dayRecycler;

  @NonNull
  public final Button finishButton;

  @NonNull
  public final RecyclerView hourRecycler;

  @NonNull
  public final RecyclerView minRecycler;

  @NonNull
  public final RouteTimeSwitchView timeModeSwitch;

  @NonNull
  public final AppCompatTextView routeTimeTitle;

  @NonNull
  public final View selectedTimeHighlight;

  @NonNull
  public final AppCompatTextView timeSeparator;

  private TimePickerBinding(@NonNull DisallowInterceptView rootView,
      @NonNull DisallowInterceptView container, @NonNull AppCompatImageView closeButton,
      @NonNull RecyclerView dayRecycler, @NonNull Button finishButton,
      @NonNull RecyclerView hourRecycler, @NonNull RecyclerView minRecycler,
      @NonNull RouteTimeSwitchView timeModeSwitch, @NonNull AppCompatTextView routeTimeTitle,
      @NonNull View selectedTimeHighlight, @NonNull AppCompatTextView timeSeparator) {
    this.rootView = rootView;
    this.container = container;
    this.closeButton = closeButton;
    this.dayRecycler = dayRecycler;
    this.finishButton = finishButton;
    this.hourRecycler = hourRecycler;
    this.minRecycler = minRecycler;
    this.timeModeSwitch = timeModeSwitch;
    this.routeTimeTitle = routeTimeTitle;
    this.selectedTimeHighlight = selectedTimeHighlight;
    this.timeSeparator = timeSeparator;
  }

  @Override
  @NonNull
  public DisallowInterceptView getRoot() {
    return rootView;
  }

  @NonNull
  public static TimePickerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before any lookup, so a root of the wrong type throws ClassCastException at
      // once, even when every child is present, and the missing-view message is never reached.
      DisallowInterceptView container = (DisallowInterceptView) rootView;

      id = ViewIds.uiCloseButton;
      AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = ViewIds.uiDayRecycler;
      RecyclerView dayRecycler = ViewBindings.findChildViewById(rootView, id);
      if (dayRecycler == null) {
        break missingId;
      }

      id = ViewIds.uiFinishButton;
      Button finishButton = ViewBindings.findChildViewById(rootView, id);
      if (finishButton == null) {
        break missingId;
      }

      id = ViewIds.uiHourRecycler;
      RecyclerView hourRecycler = ViewBindings.findChildViewById(rootView, id);
      if (hourRecycler == null) {
        break missingId;
      }

      id = ViewIds.uiMinRecycler;
      RecyclerView minRecycler = ViewBindings.findChildViewById(rootView, id);
      if (minRecycler == null) {
        break missingId;
      }

      // The switch is found under ViewIds.uiRouteTimeMode; the field and id names differ, so
      // searching for one will not find the other.
      id = ViewIds.uiRouteTimeMode;
      RouteTimeSwitchView timeModeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (timeModeSwitch == null) {
        break missingId;
      }

      id = ViewIds.uiRouteTimeTitle;
      AppCompatTextView routeTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (routeTimeTitle == null) {
        break missingId;
      }

      id = ViewIds.uiSelectedTimeHighlight;
      // Typed as a plain View, so any kind of view under this id satisfies the lookup.
      View selectedTimeHighlight = ViewBindings.findChildViewById(rootView, id);
      if (selectedTimeHighlight == null) {
        break missingId;
      }

      id = ViewIds.uiTimeSeparator;
      AppCompatTextView timeSeparator = ViewBindings.findChildViewById(rootView, id);
      if (timeSeparator == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null; the root is cast again here, and
      // this cast and the one for container refer to the same view.
      return new TimePickerBinding((DisallowInterceptView) rootView, container, closeButton,
          dayRecycler, finishButton, hourRecycler, minRecycler, timeModeSwitch, routeTimeTitle,
          selectedTimeHighlight, timeSeparator);
    }
    // Example: if uiHourRecycler is absent, dayRecycler and finishButton have been found, id still
    // equals ViewIds.uiHourRecycler when the block is left, and the message ends with that
    // resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
