/*
 * Lists the icons a changelog entry can show, each mapped to a drawable resource id, and resolves
 * icon names read from JSON to a constant. Any name that doesn't resolve turns into the ERROR
 * icon, so a bad name never fails a parse.
 */
package de.renmeno.mobile.navigation_shared.logic.changeLog

import androidx.annotation.Keep
import app.bridge.DrawableIds
import app.resources.DrawableResources

@Keep
enum class ChangeIcon(val iconRes: Int) {
    MAP(DrawableResources.ic_map_black_secondary),
    ERROR(DrawableResources.ic_error_outline_black_secondary),
    NEW_RELEASE(DrawableResources.ic_new_release_black_secondary),
    GAS_STATION(DrawableIds.ic_gas_station_black_secondary),
    CHARGING_STATION(DrawableResources.ic_charging_station_black_secondary),
    DIRECTION(DrawableIds.ic_directions_black_secondary),
    WARNING(DrawableResources.ic_warning_black_secondary),
    BUG(DrawableIds.ic_bug_report_black_secondary),
    WIDGET(DrawableResources.ic_widgets_black_secondary),
    PRIVACY(DrawableResources.ic_privacy_tip_black_secondary),
    SETTINGS_SUGGEST(DrawableResources.ic_settings_suggest_black_secondary),
    CAR(DrawableIds.ic_car_black_secondary),
    MOBILE_PAYMENT(DrawableResources.ic_pay_wireless_black_secondary),
    LOGIN(DrawableResources.ic_login_secondary),
    MEMBERSHIP(DrawableIds.ic_membership_black_secondary),
    DESIGN(DrawableResources.ic_design_black_secondary),
    ADAC(DrawableResources.ic_adac_black_secondary),
    TRAFFIC(DrawableIds.ic_traffic_black_secondary),
    NAVIGATION(DrawableResources.ic_navigation_black_secondary),
    NEW(DrawableResources.ic_new_black_secondary),
    OPTIMIZE(DrawableResources.ic_security_update_good_black_secondary),
    CAST(DrawableResources.ic_cast_black_secondary),
    CAMPING(DrawableResources.ic_campsite_black_secondary),
    CAR_CHECK(DrawableResources.ic_car_check_black_secondary),
    ECO_LEAF(DrawableResources.ic_eco_leaf_black_secondary),
    MAGIC(DrawableResources.ic_magic_black_secondary),
    WRENCH(DrawableResources.ic_wrench_black_secondary);


    companion object {

        // Matches the lowercase constant name; unknown values fall back to ERROR.
        fun findByName(value: String): ChangeIcon {
            // Only the constant's name is lowercased, not the input, so "gas_station" gives
            // GAS_STATION while "GAS_STATION" or "Gas_Station" finds no match and gives ERROR.
            return entries.firstOrNull { ChangeIcon -> ChangeIcon.name.lowercase() == value } ?: ERROR
        }
    }
}
