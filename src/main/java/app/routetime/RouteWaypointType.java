package app.routetime;

import app.di3.StringResources;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/** Role of a waypoint in a route, with the string resource of its placeholder. */
public enum RouteWaypointType {

	/**
	 * Each role carries the string resource used as its placeholder text.
	 */
	START(StringResources.search_route_placeholder_start),
	INTERMEDIATE_STOP(StringResources.search_route_placeholder_intermediateStop),
	END(StringResources.search_route_placeholder_destination);

	private final int resourceId;

	RouteWaypointType(int resourceId) {
		this.resourceId = resourceId;
	}

	public final int getResourceId() { return resourceId; }

	/**
	 * Built once from values(), so it follows declaration order: START, INTERMEDIATE_STOP, END.
	 */
	private static final /* synthetic */ EnumEntries entries = EnumEntriesKt.enumEntries(RouteWaypointType.values());

}
