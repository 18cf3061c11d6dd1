package app.services

import okhttp3.OkHttpClient
import retrofit2.Retrofit

/** Builds one API service from the app's HTTP client and Retrofit, instead of Retrofit alone. */
interface ServiceFactory {
    fun createService(okHttpClient: OkHttpClient, retrofit: Retrofit): Any

    @Suppress("UNCHECKED_CAST")
    fun <T> create(okHttpClient: OkHttpClient, retrofit: Retrofit): T = createService(okHttpClient, retrofit) as T
}
