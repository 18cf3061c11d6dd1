/*
 * Only instance is INSTANCE; getId returns one fixed view id.
 */
package app.home3;

import app.di3.ViewIds;

public final class LoadingWidgetItem implements HomeWidgetItem {

	public static final LoadingWidgetItem INSTANCE = new LoadingWidgetItem();

	private LoadingWidgetItem() {
	}

	@Override
	public int getId() {
		return ViewIds.home_widget_nearest_gas_station_loading;
	}
}
