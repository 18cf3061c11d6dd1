/*
 * Supplies a ServiceFactory that turns a caller-provided OkHttpClient into a Retrofit-backed
 * GeocodingService, parsing with the given Moshi and returning RxJava2 types. Each provideService
 * call builds a new Retrofit instance, and the result is typed Any, so callers cast it.
 */
package de.renmeno.mobile.geocodingcomponent.di

import com.squareup.moshi.Moshi
import de.renmeno.mobile.core.config.AppConfig
import de.renmeno.mobile.core.network.ServiceFactory
import de.renmeno.mobile.geocodingcomponent.business.GeocodingService
import de.renmeno.mobile.geocodingcomponent.business.getGeocodingUrl
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

class GeocodingModule {
    fun provideGeocodingService(
        config: AppConfig,
        moshi: Moshi
    ): ServiceFactory = object : ServiceFactory {
        override fun provideService(okHttpClient: OkHttpClient): Any =
            Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl("${config.endpoints.getGeocodingUrl()}/")
                .addConverterFactory(MoshiConverterFactory.create(moshi))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(GeocodingService::class.java)

    }
}
