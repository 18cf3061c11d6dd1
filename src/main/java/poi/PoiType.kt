package poi

/**
 * The POI categories of the map and the lists: each has its own tab, manager and opening-hours
 * wording. Stored by constant name (PoiTypeStore), so renaming a constant loses a stored choice.
 */
enum class PoiType {
    GAS_STATION,
    TRAFFIC,
    ADAC,
    CHARGING,
    CAMPING
}
