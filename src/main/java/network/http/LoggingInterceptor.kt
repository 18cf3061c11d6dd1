package network.http

import okhttp3.Response

/** An interceptor that reports failed responses to one listener. */
interface LoggingInterceptor {
    fun setListener(listener: (Response) -> Unit)
}
