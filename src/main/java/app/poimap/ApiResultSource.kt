package app.poimap

import async.state.Loadable
import io.reactivex.rxjava3.core.Single

/** How far the request of a source has come. */
enum class LoadState { Idle, Loading, Loaded, Failed }

/** Whether a new input needs a new request, or the last result (or the one under way) serves it. */
enum class ApiRequestDiff { UseCachedData, LoadingInProgress, NewApiRequestRequired }

/**
 * One source of POIs: the request it was last given, how far that request has come, and how to
 * load the data for a request.
 */
class ApiResultSource<P : ApiRequest, T>(private val load: (P) -> Single<Loadable<T>>) {
    /** A new request has not been loaded yet. */
    var requestParam: ApiRequest? = null
        set(value) {
            field = value
            loadState = LoadState.Idle
        }

    var loadState = LoadState.Idle
        private set

    /** The load for the current request; null without one. */
    @Suppress("UNCHECKED_CAST")
    fun createRequest(): Single<Loadable<T>>? = (requestParam as P?)?.let(load)

    fun markLoading() {
        loadState = LoadState.Loading
    }

    fun markLoaded() {
        loadState = LoadState.Loaded
    }

    fun markFailed() {
        loadState = LoadState.Failed
    }

    /** Forgets the request and its state, so the next input loads anew. */
    fun reset() {
        requestParam = null
        loadState = LoadState.Idle
    }
}
