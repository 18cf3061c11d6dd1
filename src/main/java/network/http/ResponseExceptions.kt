package network.http

import cv.d0_2

/**
 * Always builds an HttpStatusException whose message holds i(), V().k() and V().h().
 */
fun d0_2.toException(): Throwable {
    val url = this.V().k().toString()
    val method = this.V().h()
    val code = this.i()

    return HttpStatusException("status: $code; url:$url; method:$method")
}
