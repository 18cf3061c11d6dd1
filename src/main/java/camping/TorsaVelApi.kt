package camping

import de.renmeno.mobile.navigation_shared.logic.camping.torsaVel.model.TorsaVel
import de.renmeno.mobile.navigation_shared.logic.camping.torsaVel.model.TorsaVelDetail
import de.renmeno.mobile.navigation_shared.net.data.imx.ImxAdacDetailResponse
import de.renmeno.mobile.navigation_shared.net.data.imx.ImxFoundValuesResponse
import de.renmeno.mobile.navigation_shared.net.data.imx.ImxResponse
import uz.f_2
import uz.k_2
import uz.s_2
import uz.t_2
import app.reactive2.v_2

/**
 * Low-level Retrofit API interface for camping spot endpoints.
 */
interface TorsaVelApi {

    /**
     * Load detailed information about a single camping pitch/poi.
     */
    @f_2(value = "imx/poidetail/{id}")
    @k_2("ADDITIONAL_AUTH_TYPE:APIM_USER")
    fun getTorsaVelDetails(
        @s_2("id") id: String,
    ): v_2<ImxAdacDetailResponse<TorsaVelDetail>>

    /**
     * Load all camping pitches inside the given bounding box.
     */
    @f_2(value = "imx/poilist")
    @k_2("ADDITIONAL_AUTH_TYPE:APIM_USER")
    fun getTorsaVelList(
        @t_2("rect.north.latitude") latNorth: Double,
        @t_2("rect.west.longitude") lonWest: Double,
        @t_2("rect.south.latitude") latSouth: Double,
        @t_2("rect.east.longitude") lonEast: Double,
        @t_2("outputclass") outputClass: Int = 0,
        @t_2("channel") channel: Int = 8,
        @t_2("rows") rows: Int = 5000,
        @t_2("filter.productline") productLine: Int = 200000023,
        @t_2("filter.mandant") mandant: Int = 65,
    ): v_2<ImxResponse<ImxFoundValuesResponse<TorsaVel>>>

    /**
     * Load multiple pitches for a list of explicit ids.
     */
    @f_2(value = "imx/poilist")
    @k_2("ADDITIONAL_AUTH_TYPE:APIM_USER")
    fun getCampingPitchesForIds(
        @t_2("poiids") poiIds: List<String>,
        @t_2("channel") channel: Int = 8,
        @t_2("outputclass") outputClass: Int = 0,
        @t_2("rows") rows: Int = 1000,
    ): v_2<ImxResponse<ImxFoundValuesResponse<TorsaVel>>>
}
