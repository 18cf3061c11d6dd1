/*
 * Holds one request round's input, the sources built from it, and the chosen ApiRequestDiff.
 */
package app.poimap

class ApiRequestState(val input: Any?, val apiRequests: List<ApiResultSource<*, *>>, val apiRequestDiff: ApiRequestDiff)
