package app.location

/**
 * A route stop shown on its own detail sheet as a bare location (no POI data behind it).
 */
interface PoiLocation : RouteStop
