/*
 * Creates API service instances. It uses a factory registered in serviceMap for the requested
 * class if there is one, and otherwise lets Retrofit implement the interface.
 */
package app.service

import app.services.ServiceFactory
import javax.inject.Provider
import okhttp3.OkHttpClient
import retrofit2.Retrofit

class ServiceLocator(
    private val retrofit: Provider<Retrofit>,
    private val okHttpClient: Provider<OkHttpClient>,
    private val onlineServiceProviders: Provider<Any>
) {
    /**
     * Both providers are resolved on every call. With the default empty map, every request falls
     * through to Retrofit.
     */
    fun <T : Any> createService(service: Class<T>, serviceMap: Map<Class<out Any>, ServiceFactory> = mutableMapOf()): T {
        // A registered factory takes precedence over the plain Retrofit service
        val serviceFactory = serviceMap[service]
        return if (serviceFactory != null) {
            serviceFactory.create(okHttpClient.get(), retrofit.get())
        } else {
            retrofit.get().create(service)
        }
    }
}
