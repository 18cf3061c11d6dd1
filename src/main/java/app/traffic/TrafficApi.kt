package app.traffic

import de.renmeno.mobile.navigation.business.traffic.TrafficData
import uz.f_2
import uz.k_2
import uz.s_2
import uz.t_2
import app.reactive2.v_2

interface TrafficApi {

    /**
     * The path fixes the bounding box order as north, west, south, east, with a literal 0 segment
     * before count.
     */
    @f_2("verkehrsmeldungen/liste/{latNorth}/{lonWest}/{latSouth}/{lonEast}/0/{count}")
    @k_2("ADDITIONAL_AUTH_TYPE:APIM_USER")
    fun getTrafficList(
        @s_2("latNorth") latNorth: Double,
        @s_2("lonWest") lonWest: Double,
        @s_2("latSouth") latSouth: Double,
        @s_2("lonEast") lonEast: Double,
        @s_2("count") count: Int,
        @t_2("Verkehrsmeldungen") incidents: Int,
        @t_2("Baustellen") constructionSites: Int
    ): v_2<List<TrafficData>>

}
