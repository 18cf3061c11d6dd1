/*
 * Builds the navigation directions that lead from the corridor filter home screen to the camping,
 * charging station and gas station filter screens, each carrying a PoiFilterArgument. Each
 * companion factory wraps the argument in a private data class. That class's actionId picks the
 * destination, and its arguments getter packs the filter into a Bundle under the key "filterArg".
 * PoiFilterArgument implements Parcelable, so the Parcelable branch is the one that runs, and the
 * Serializable fallback and the exception are never reached for this type.
 */
package de.renmeno.mobile.navigation.ui.corridorSearch.filter

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import app.di3.ViewIds

abstract class CorridorFilterDirections {
    companion object {
        /**
         * Returns the direction whose action id leads to the camping filter screen.
         */
        fun actionToCamping(filterArg: PoiFilterArgument): NavDirections {
            return ActionToElroRex(filterArg)
        }

        fun actionToChargingStation(filterArg: PoiFilterArgument): NavDirections {
            return ActionToChargingStationFilter(filterArg)
        }

        fun actionToGasStation(filterArg: PoiFilterArgument): NavDirections {
            return ActionToGasStationFilter(filterArg)
        }
    }

    /**
     * Being a data class, two directions with equal filter blocks compare equal and share a hash
     * code.
     */
    private data class ActionToElroRex(val filterArg: PoiFilterArgument) : NavDirections {
        override val actionId: Int = ViewIds.action_corridor_filter_home_to_corridor_filter_camping

        override val arguments: Bundle
            get() {
                // A new Bundle is built on every read of arguments, so changing one returned
                // Bundle does not affect later reads.
                val result = Bundle()
                // The check runs on the declared class, not on the runtime instance, so the same
                // branch is taken for every call.
                if (Parcelable::class.java.isAssignableFrom(PoiFilterArgument::class.java)) {
                    result.putParcelable("filterArg", filterArg as Parcelable)
                } else {
                    // Only a type that is neither Parcelable nor Serializable reaches the
                    // exception, which is raised when arguments is read rather than when the
                    // direction is created.
                    if (!Serializable::class.java.isAssignableFrom(PoiFilterArgument::class.java)) {
                        throw UnsupportedOperationException(PoiFilterArgument::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                    }
                    result.putSerializable("filterArg", filterArg as Serializable)
                }
                return result
            }

        /**
         * Replaces the data class default so that the printed name follows the action id instead
         * of the class name.
         */
        override fun toString(): String {
            return "ActionCorridorFilterHomeToCorridorFilterCamping(filterArg=$filterArg)"
        }
    }

    /**
     * Same packing as the camping direction; only the action id and printed name differ.
     */
    private data class ActionToChargingStationFilter(val filterArg: PoiFilterArgument) : NavDirections {
        override val actionId: Int = ViewIds.action_corridor_filter_home_to_corridor_filter_charging_station

        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(PoiFilterArgument::class.java)) {
                    result.putParcelable("filterArg", filterArg as Parcelable)
                } else {
                    if (!Serializable::class.java.isAssignableFrom(PoiFilterArgument::class.java)) {
                        throw UnsupportedOperationException(PoiFilterArgument::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                    }
                    result.putSerializable("filterArg", filterArg as Serializable)
                }
                return result
            }

        override fun toString(): String {
            return "ActionCorridorFilterHomeToCorridorFilterChargingStation(filterArg=$filterArg)"
        }
    }

    /**
     * Same packing as the camping direction; this one targets the gas station filter screen.
     */
    private data class ActionToGasStationFilter(val filterArg: PoiFilterArgument) : NavDirections {
        override val actionId: Int = ViewIds.action_corridor_filter_home_to_corridor_filter_gas_station

        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(PoiFilterArgument::class.java)) {
                    result.putParcelable("filterArg", filterArg as Parcelable)
                } else {
                    if (!Serializable::class.java.isAssignableFrom(PoiFilterArgument::class.java)) {
                        throw UnsupportedOperationException(PoiFilterArgument::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                    }
                    result.putSerializable("filterArg", filterArg as Serializable)
                }
                return result
            }

        override fun toString(): String {
            return "ActionCorridorFilterHomeToCorridorFilterGasStation(filterArg=$filterArg)"
        }
    }
}
