package rxutil

import app.common.ErrorUtils
import async.state.Loadable
import io.reactivex.rxjava3.core.Single

/** The load as a [Loadable]: its data Loaded, any failure (also in building it) Failed. */
fun <T : Any> loadableSingle(load: () -> Single<T>): Single<Loadable<T>> =
    Loadable.createCatching(load, ErrorUtils::toErrorModel)
