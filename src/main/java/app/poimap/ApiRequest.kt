package app.poimap

import android.app.Application

/**
 * The parameters of one backend request of a POI source.
 */
interface ApiRequest {
    /** True when [other] asks for the same data, so the result of this request still serves it. */
    fun isSameRequest(other: Any, app: Application): Boolean
}
