package app.poi2

import io.reactivex.rxjava3.core.Observable
import member.MemberInfo
import poi.PoiType

/**
 * The POI type chosen for the map and the home list; none when no type is chosen.
 */
interface PoiSettingsRepository {
    fun getType(): PoiType?

    fun setType(type: MemberInfo<PoiType?>)

    fun observeType(): Observable<MemberInfo<PoiType?>>
}
