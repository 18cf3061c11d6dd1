/*
 * This OkHttp interceptor reports error responses to one optional listener. The listener is held
 * in an AtomicReference, so it can be swapped while requests run on other threads.
 */
package network.http

import okhttp3.Response
import okhttp3.Interceptor
import java.util.concurrent.atomic.AtomicReference

class HttpStatusInterceptor : Interceptor, LoggingInterceptor {
    companion object {
        /**
         * The range is inclusive, so codes 400 and 599 notify the listener, while 399 and 600
         * don't.
         */
        private val errorStatusRange = 400..599
    }

    private val listener = AtomicReference<((Response) -> Unit)?>()

    override fun setListener(listener: (Response) -> Unit) {
        this.listener.set(listener)
    }

    /**
     * The listener sees only responses whose code falls in 400..599; every response is returned
     * unchanged.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        if (response.code in errorStatusRange)
            // The listener runs synchronously on the request's thread, before the response reaches
            // later handling.
            listener.get()?.invoke(response)
        return response
    }
}
