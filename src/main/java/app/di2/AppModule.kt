/*
 * Supplies shared objects: the files directory and assets from a Context, an OkHttp client builder
 * with auth and status interceptors and a certificate pinner, a Moshi instance with date and
 * instant adapters, and a wrapped core context. The bind and provideConfigDatabase methods return
 * their argument unchanged under an interface type, so one implementation answers for several
 * types. provideCertificatePinnerBuilder feeds provideOkHttpClientBuilder, which builds the
 * pinner.
 */
package app.di2

import android.content.Context
import android.content.res.AssetManager
import app.auth2.AuthHeaderInterceptor
import app.auth2.AuthHeaderProviderSetter
import app.auth2.SessionListener
import app.auth2.SessionRefreshAuthenticator
import app.ext.uncaughtErrorConsumer
import app.mapping.Transformer
import app.migration.ConfigStore
import app.migration.ServiceProvider
import app.migration.UpdateChecker
import app.network.StringJsonAdapter
import core.ConfigDatabase
import core.DocumentsConfigReader
import crypto.toCyclicValue
import de.renmeno.mobile.core.CoreApiProvider
import de.renmeno.mobile.core.DateAdapter
import de.renmeno.mobile.core.InstantCetAdapter
import de.renmeno.mobile.core.InstantZonedAdapter
import de.renmeno.mobile.core.moshi.InstantAdapter
import de.renmeno.mobile.core.moshi.IsoInstantFormatInstantAdapter
import network.http.HttpStatusInterceptor
import network.http.LoggingInterceptor
import java.io.File

class AppModule {
    companion object {
        /**
         * Computed once, on first access to the companion, and shared by every AppModule.
         */
        val byteKey = "KEY_PLACEHOLDER".toByteArray().toCyclicValue()
    }

    fun provideFilesDir(context: Context): File = context.filesDir

    fun provideAssetManager(context: Context): AssetManager = context.assets

    fun provideStorage(): io.reactivex.rxjava3.functions.Consumer<*> = uncaughtErrorConsumer()

    /**
     * Interceptors run in the order added, so the auth interceptor handles each request before the
     * status interceptor. The pinner is built here, so pins added to its builder afterwards do not
     * reach this client.
     */
    fun provideOkHttpClientBuilder(authInterceptor: AuthHeaderInterceptor, certificatePinner: okhttp3.CertificatePinner.Builder, loggingInterceptor: HttpStatusInterceptor): okhttp3.OkHttpClient.Builder {
        return okhttp3.OkHttpClient.Builder()
            .addInterceptor(authInterceptor)
            .addInterceptor(loggingInterceptor)
            .certificatePinner(certificatePinner.build())
    }

    fun provideMoshi(moshiAdapterFactoryInjector: Transformer): com.squareup.moshi.Moshi {
        // Adapters are consulted in the order added, so these win over any the transformer appends
        // for the same type; nullSafe passes JSON null strings through as null without calling
        // StringJsonAdapter.
        val adapterBuilder = com.squareup.moshi.Moshi.Builder()
            .add(DateAdapter())
            .add(InstantAdapter())
            .add(String::class.java, StringJsonAdapter().nullSafe())
            .add(InstantCetAdapter())
            .add(IsoInstantFormatInstantAdapter())
            .add(InstantZonedAdapter())

        return moshiAdapterFactoryInjector.transform(adapterBuilder).build()
    }

    fun provideAppContext(provider: CoreApiProvider): Context {
        val context = provider.context
        // Throws NullPointerException when the provider has no context.
        return AppContext(context!!)
    }

    fun provideConfigDatabase(configDatabaseCouchbaseReader: DocumentsConfigReader): ConfigDatabase {
        return configDatabaseCouchbaseReader
    }

    fun provideCertificatePinnerBuilder() = okhttp3.CertificatePinner.Builder()

    fun bindNetworkInterceptor(interceptor: SessionRefreshAuthenticator): SessionListener {
        return interceptor
    }

    fun bindInterceptor(interceptor: AuthHeaderInterceptor): AuthHeaderProviderSetter {
        return interceptor
    }

    fun bindServiceImpl(impl: UpdateChecker): ConfigStore {
        return impl
    }

    fun bindServiceProvider(impl: UpdateChecker): ServiceProvider {
        return impl
    }

    fun bindLoggingInterceptor(interceptor: HttpStatusInterceptor): LoggingInterceptor {
        return interceptor
    }
}
