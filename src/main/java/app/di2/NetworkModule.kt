/*
 * Builds one OkHttpClient and two Retrofit instances. createOkHttpClient configures the given
 * builder with a disk cache, optional pins, interceptors, an authenticator and an optional
 * transparency check, and points AppStateLogger at a log file. The Retrofit factories take that
 * client lazily and differ only in base URL.
 */
package app.di2

import android.content.Context
import app.auth2.AppHeaderInterceptor
import app.auth2.AuthHeaderInterceptor
import app.auth2.SessionRefreshAuthenticator
import app.diagnostics.AppStateLogger
import app.diagnostics.FileLogger
import app.ext.checkInfo
import app.variants.Variant
import com.appmattus.certificatetransparency.certificateTransparencyInterceptor
import com.google.common.base.Optional
import com.squareup.moshi.Moshi
import core.EndpointsConfigManager
import hostapp.HostAppDetails
import okhttp3.Cache
import okhttp3.CertificatePinner
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import java.io.File

class NetworkModule {

    /**
     * Only FirstVariant installs the check, as a network interceptor, so it runs on real
     * connections and not on cached responses; SecondVariant only logs.
     */
    private fun applyCertificateTransparency(
        okHttpClientBuilder: OkHttpClient.Builder,
        hostAppDetails: HostAppDetails
    ): OkHttpClient.Builder {
        when (hostAppDetails.certificateTransparency) {
            is Variant.FirstVariant -> {
                okHttpClientBuilder.checkInfo("Certificate Transparency: all domains")
                okHttpClientBuilder.addNetworkInterceptor(certificateTransparencyInterceptor())
            }

            is Variant.SecondVariant -> {
                okHttpClientBuilder.checkInfo("Certificate Transparency: turned off")
            }
        }
        return okHttpClientBuilder
    }

    /**
     * Mutates and then builds the passed-in builder, keeping anything already set on it;
     * application interceptors run in the order they are added below.
     */
    fun createOkHttpClient(
        okHttpClientBuilder: OkHttpClient.Builder,
        config: EndpointsConfigManager,
        certificatePinnerBuilder: CertificatePinner.Builder,
        authInterceptor: AuthHeaderInterceptor,
        networkConfigInterceptor: AppHeaderInterceptor,
        authTokenRefresher: SessionRefreshAuthenticator,
        ctx: Context,
        hostAppDetails: HostAppDetails,
        optionalInterceptors: Optional<Set<Interceptor>>,
    ): OkHttpClient {

        val pinnedCertificates = config.getConfig().certificatePinningList

        okHttpClientBuilder.cache(
            Cache(
                directory = ctx.cacheDir,
                maxSize = 50L * 1024L * 1024L // 50 MiB
            )
        )

        if (pinnedCertificates.isNotEmpty()) {
            val apilHost = config.getConfig().apilUrl.toHttpUrl().host
            pinnedCertificates.forEach {
                // Every pin is registered against the host of apilUrl, and no other host gets
                // pins here.
                certificatePinnerBuilder.add(apilHost, it)
            }

            okHttpClientBuilder.certificatePinner(certificatePinnerBuilder.build())
        }

        // AppStateLogger is referenced as an object, so its sink is shared; each call here
        // repoints it to the file log under filesDir.
        val appStateLogger = AppStateLogger
        appStateLogger.setSink(FileLogger(File(ctx.filesDir, "log")))

        okHttpClientBuilder.addInterceptor(authInterceptor)
        okHttpClientBuilder.addInterceptor(networkConfigInterceptor)
        okHttpClientBuilder.authenticator(authTokenRefresher)
        // Added after the two header interceptors, so the logger sees requests after both have
        // handled them.
        okHttpClientBuilder.addInterceptor(appStateLogger.getLogger())

        applyCertificateTransparency(okHttpClientBuilder, hostAppDetails)

        // An absent Optional adds nothing; a present set is added last, in its iteration order.
        if (optionalInterceptors.isPresent) {
            optionalInterceptors.get().forEach { okHttpClientBuilder.addInterceptor(it) }
        }
        return okHttpClientBuilder.build()
    }

    /**
     * okHttpClient.get() runs while building, so the client is created here if not yet; Retrofit
     * requires the base URL to end with a slash.
     */
    fun createApiRetrofit(
        okHttpClient: dagger.Lazy<OkHttpClient>,
        config: EndpointsConfigManager,
        moshi: Moshi
    ): Retrofit {
        val routingService = config.getConfig()
        val apilBaseUrl = routingService.apilUrl

        val builder = Retrofit.Builder()
            .client(okHttpClient.get())
            .baseUrl(apilBaseUrl)
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .addCallAdapterFactory(retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory.create())

        return builder.build()
    }

    /**
     * Same as createApiRetrofit except the base URL comes from apimUrl.
     */
    fun createManagementRetrofit(
        okHttpClient: dagger.Lazy<OkHttpClient>,
        config: EndpointsConfigManager,
        moshi: Moshi
    ): Retrofit {
        val routingService = config.getConfig()
        val apimBaseUrl = routingService.apimUrl

        val builder = Retrofit.Builder()
            .client(okHttpClient.get())
            .baseUrl(apimBaseUrl)
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .addCallAdapterFactory(retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory.create())

        return builder.build()
    }
}
