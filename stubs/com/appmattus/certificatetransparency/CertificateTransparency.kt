// Stand-in for the certificate transparency library (com.appmattus, not served here): the network
// interceptor that NetworkModule registers. It checks no logs (there are no log servers here) and lets
// every request through.
package com.appmattus.certificatetransparency

import okhttp3.Interceptor

fun certificateTransparencyInterceptor(): Interceptor = Interceptor { chain -> chain.proceed(chain.request()) }
