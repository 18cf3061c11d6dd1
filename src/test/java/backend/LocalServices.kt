/*
 * Builds a ServiceLocator for tests that reaches a local BackendServer. An endpoint manager
 * selects a single "local" environment made from the server's urls(), and that environment's
 * apimUrl becomes the Retrofit base URL, with Moshi conversion and RxJava 3 call adapters.
 */
package backend

import android.content.Context
import app.service.ServiceLocator
import com.squareup.moshi.Moshi
import core.ConfigDatabase
import core.EndpointsConfigManager
import core.EndpointsConfigStore
import de.renmeno.mobile.core.config.EndpointsConfig
import de.renmeno.mobile.core.config.Environments
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import javax.inject.Provider

/** The core's service locator as the app builds it, with the endpoint setting pointed at this server. */
fun BackendServer.serviceLocator(context: Context, moshi: Moshi): ServiceLocator {
    val manager = EndpointsConfigManager(EndpointsConfigStore(context, moshi), object : ConfigDatabase {})
    // The environment must be selected before getConfig on the next line reads apimUrl from it.
    manager.selectEnvironment(Environments(mapOf("local" to EndpointsConfig("local", urls())), null), "local")
    val client = OkHttpClient()
    val retrofit = Retrofit.Builder().baseUrl(manager.getConfig().apimUrl).client(client)
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
        .build()
    // Every provider hands back the same instance each time it is asked.
    return ServiceLocator(Provider { retrofit }, Provider { client }, Provider { Any() })
}
