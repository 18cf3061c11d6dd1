package update

import de.renmeno.mobile.navigation.business.update.UpdateResponse
import uz.f_2
import uz.y_2
import app.reactive2.v_2

/**
 * Takes the address to query as a parameter on each call.
 */
interface UpdateApi {
    @f_2
    fun checkForUpdate(@y_2 url: String): v_2<UpdateResponse>
}
