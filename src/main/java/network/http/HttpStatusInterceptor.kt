package network.http

import cv.d0_2
import cv.w_2
import java.util.concurrent.atomic.AtomicReference

class HttpStatusInterceptor : w_2, LoggingInterceptor {
    companion object {
        private val errorStatusRange = 400..599
    }

    private val listener = AtomicReference<((d0_2) -> Unit)?>()

    override fun setListener(listener: (d0_2) -> Unit) {
        this.listener.set(listener)
    }

    /**
     * The listener sees only responses whose i() falls in 400..599; every response is returned
     * unchanged.
     */
    override fun b(chain: w_2.a_2): d0_2 {
        val response = chain.b(chain.c())
        if (response.i() in errorStatusRange)
            listener.get()?.invoke(response)
        return response
    }
}
