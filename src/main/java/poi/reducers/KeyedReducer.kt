/*
 * Route state reducer that delegates every action unchanged to RouteStateReducer and carries a
 * companion key built from a fixed byte array.
 */
package poi.reducers

import app.route.state2.NavigationScreenState
import app.route.state2.RouteAction
import app.route.state2.UpdatedState
import crypto.CyclicValue
import crypto.toCyclicValue
import reducer.RouteStateReducer

class KeyedReducer : RouteStateReducer() {
    override fun reduce(
        action: RouteAction,
        fullState: List<NavigationScreenState>
    ): UpdatedState {
        return super.reduce(action, fullState)
    }

    companion object {
        /**
         * Built once, when the companion is first accessed. The 21 bytes are converted exactly as
         * written, so changing any byte or their order changes the resulting value.
         */
        val key: CyclicValue =
            byteArrayOf(
                55,
                -112,
                57,
                79,
                -103,
                111,
                102,
                -80,
                22,
                23,
                86,
                -84,
                -13,
                40,
                45,
                14,
                -123,
                -96,
                -81,
                -52,
                97
            ).toCyclicValue()
    }
}
