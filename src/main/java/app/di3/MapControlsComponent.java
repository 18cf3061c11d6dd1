/*
 * Four getters supplying a Context, a MapControlsViewModel, a LifecycleOwner and a MapModel, with
 * no setters or behavior.
 */
package app.di3;

import android.content.Context;

import de.renmeno.mobile.navigation.MapControlsViewModel;

import app.geo.MapModel;

public interface MapControlsComponent {

    Context getContext2();

    MapControlsViewModel getViewModel();

    androidx.lifecycle.LifecycleOwner getLifecycleOwner2();

    MapModel getLocationSource();
}
