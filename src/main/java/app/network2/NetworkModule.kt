/*
 * Builds Retrofit service proxies for many APIs from one shared recipe, all aimed at the APIM base
 * URL from the endpoint config. Each provide method returns a ServiceFactory whose createService
 * hands its arguments to buildService. The base URL is therefore read only when createService
 * runs, not when the factory is made. createMoshi builds a Moshi with the app's custom JSON
 * adapters, which callers can pass as the moshi argument of the provide methods.
 */
package app.network2

import android.app.Application
import app.services.ServiceFactory
import app.gasstation.GasStationApi
import app.network.StringJsonAdapter
import app.charging2.ChargingPoiApi
import app.favorites.data.LegacyFavoriteRouteApi
import data.poi.AdacPoiService
import app.traffic.TrafficApi
import camping.TorsaVelApi
import core.EndpointsConfigManager
import de.renmeno.mobile.core.apil.poi.PoiService
import endpoint.EndpointApi
import navigation.tunnel.MatrixService
import api.adapters.EnumAnnotationConverterFactory
import api.adapters.SingleToListAdapter
import com.squareup.moshi.Moshi
import de.renmeno.mobile.core.DateAdapter
import de.renmeno.mobile.core.InstantCetAdapter
import de.renmeno.mobile.core.InstantZonedAdapter
import de.renmeno.mobile.core.moshi.InstantAdapter
import de.renmeno.mobile.core.moshi.IsoInstantFormatInstantAdapter
import de.renmeno.mobile.navigation.business.corridorSearch.CorridorApi
import de.renmeno.mobile.navigation.net.BooleanIntArrayAdapter
import de.renmeno.mobile.navigation.net.LocalDateAdapter
import de.renmeno.mobile.navigation.net.LocalTimeAdapter
import de.renmeno.mobile.navigation.net.StringHolderAdapter
import de.renmeno.mobile.navigation.net.ZonedDateTimeAdapter
import de.renmeno.mobile.navigation_shared.logic.changeLog.ChangeIconAdapter
import de.renmeno.mobile.navigation_shared.net.adapters.CoreLatLonJsonAdapter
import de.renmeno.mobile.navigation_shared.net.adapters.LatLonJsonAdapter
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

class NetworkModule {

    /**
     * Builds a per-service Retrofit from the given one. newBuilder copies its settings, then the
     * base URL, converters and client are replaced. Inherited call adapter factories stay, and the
     * RxJava2 factory is appended after them.
     */
    private fun <T> buildService(
        retrofit: Retrofit,
        epConfigHolder: EndpointsConfigManager,
        moshi: Moshi,
        okHttpClient: OkHttpClient,
        clazz: Class<T>
    ): T {
        // The config is read on every call. Retrofit's baseUrl throws IllegalArgumentException if
        // apimUrl is not a valid HTTP URL or does not end in "/".
        val endpointRetrofit = retrofit
            .newBuilder()
            .baseUrl(epConfigHolder.getConfig().apimUrl)

        //remove default converters
        endpointRetrofit.converterFactories().clear()

        // Retrofit asks converters in the order added. MoshiConverterFactory accepts every body
        // type, so the enum factory is only reached for conversions Moshi does not offer, such as
        // string conversion of parameters.
        endpointRetrofit
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .addConverterFactory(EnumAnnotationConverterFactory())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(okHttpClient)
            .build()
            .let { return it.create(clazz) }
    }

    /**
     * The result type is Any, so callers must cast it to PoiService themselves. Each provide
     * method below follows this pattern and differs only in the interface class passed to
     * buildService.
     */
    fun providePoiService(
        config: EndpointsConfigManager,
        moshi: Moshi
    ) = object : ServiceFactory {
        override fun createService(okHttpClient: OkHttpClient, retrofit: Retrofit): Any {
            return buildService(
                retrofit,
                config,
                moshi,
                okHttpClient,
                PoiService::class.java
            )
        }
    }

    fun provideTorsaVelService(
        config: EndpointsConfigManager,
        moshi: Moshi
    ) = object : ServiceFactory {
        override fun createService(okHttpClient: OkHttpClient, retrofit: Retrofit): Any {
            return buildService(
                retrofit,
                config,
                moshi,
                okHttpClient,
                TorsaVelApi::class.java
            )
        }
    }

    fun provideCampsiteService(
        config: EndpointsConfigManager,
        moshi: Moshi
    ) = object : ServiceFactory {
        // Same pattern, written as an expression body with the interface named by its full package
        // path instead of an import.
        override fun createService(okHttpClient: OkHttpClient, retrofit: Retrofit): Any =
            buildService(retrofit, config, moshi, okHttpClient, campsitedata.CampsiteApi::class.java)
    }

    fun provideEndpointService(
        config: EndpointsConfigManager,
        moshi: Moshi
    ) = object : ServiceFactory {
        override fun createService(okHttpClient: OkHttpClient, retrofit: Retrofit): Any {
            return buildService(
                retrofit,
                config,
                moshi,
                okHttpClient,
                EndpointApi::class.java
            )
        }
    }

    fun provideChargingPoiService(
        config: EndpointsConfigManager,
        moshi: Moshi
    ) = object : ServiceFactory {
        override fun createService(okHttpClient: OkHttpClient, retrofit: Retrofit): Any {
            return buildService(
                retrofit,
                config,
                moshi,
                okHttpClient,
                ChargingPoiApi::class.java
            )
        }
    }

    fun provideCorridorSearchService(
        config: EndpointsConfigManager,
        moshi: Moshi
    ) = object : ServiceFactory {
        override fun createService(okHttpClient: OkHttpClient, retrofit: Retrofit): Any {
            return buildService(
                retrofit,
                config,
                moshi,
                okHttpClient,
                CorridorApi::class.java
            )
        }
    }

    fun provideGasStationService(
        config: EndpointsConfigManager,
        moshi: Moshi
    ) = object : ServiceFactory {
        override fun createService(okHttpClient: OkHttpClient, retrofit: Retrofit): Any {
            return buildService(
                retrofit,
                config,
                moshi,
                okHttpClient,
                GasStationApi::class.java
            )
        }
    }

    fun provideFavoriteRouteService(
        config: EndpointsConfigManager,
        moshi: Moshi
    ) = object : ServiceFactory {
        override fun createService(okHttpClient: OkHttpClient, retrofit: Retrofit): Any {
            return buildService(
                retrofit,
                config,
                moshi,
                okHttpClient,
                LegacyFavoriteRouteApi::class.java
            )
        }
    }

    /**
     * Moshi asks adapters in the order they are added, before its built-in ones. When two adapters
     * match the same type and qualifiers, the earlier one wins, so reordering the date and Instant
     * adapters can change how values parse. String uses StringJsonAdapter wrapped in nullSafe, so
     * JSON null gives null without reaching that adapter.
     */
    fun createMoshi(app: Application) = Moshi.Builder()
        .add(StringHolderAdapter(app))
        .add(LatLonJsonAdapter())
        .add(CoreLatLonJsonAdapter())
        .add(DateAdapter())
        .add(InstantAdapter())
        .add(String::class.java, StringJsonAdapter().nullSafe())
        .add(InstantCetAdapter())
        .add(IsoInstantFormatInstantAdapter())
        .add(InstantZonedAdapter())
        .add(ZonedDateTimeAdapter())
        .add(LocalDateAdapter())
        .add(LocalTimeAdapter())
        .add(ChangeIconAdapter())
        .add(BooleanIntArrayAdapter())
        .add(SingleToListAdapter.FACTORY)
        .build()

    fun provideImxService(
        config: EndpointsConfigManager,
        moshi: Moshi
    ) = object : ServiceFactory {
        override fun createService(okHttpClient: OkHttpClient, retrofit: Retrofit): Any {
            return buildService(
                retrofit,
                config,
                moshi,
                okHttpClient,
                AdacPoiService::class.java
            )
        }
    }

    fun provideMatrixService(
        config: EndpointsConfigManager,
        moshi: Moshi
    ) = object : ServiceFactory {
        override fun createService(okHttpClient: OkHttpClient, retrofit: Retrofit): Any {
            return buildService(
                retrofit,
                config,
                moshi,
                okHttpClient,
                MatrixService::class.java
            )
        }
    }

    fun provideTrafficService(
        config: EndpointsConfigManager,
        moshi: Moshi
    ) = object : ServiceFactory {
        override fun createService(okHttpClient: OkHttpClient, retrofit: Retrofit): Any {
            return buildService(
                retrofit,
                config,
                moshi,
                okHttpClient,
                TrafficApi::class.java
            )
        }
    }
}
