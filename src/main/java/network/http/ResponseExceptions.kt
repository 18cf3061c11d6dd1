package network.http

import okhttp3.Response

/**
 * Always builds an HttpStatusException whose message holds code, request.url and request.method.
 */
fun Response.toException(): Throwable {
    val url = this.request.url.toString()
    val method = this.request.method
    val code = this.code

    return HttpStatusException("status: $code; url:$url; method:$method")
}
