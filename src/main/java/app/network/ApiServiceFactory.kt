/*
 * Creates API service instances, preferring a ServiceFactory registered for the requested class
 * and otherwise using Retrofit's interface implementation.
 */
package app.network

import dagger.Lazy
import app.services.ServiceFactory
import app.services.ServiceProviders
import okhttp3.OkHttpClient
import retrofit2.Retrofit

class ApiServiceFactory(
    private val retrofit: Lazy<Retrofit>,
    private val okHttpClient: Lazy<OkHttpClient>,
    private val onlineServiceProviders: Lazy<ServiceProviders>
) {

    // A factory registered for the service builds it; otherwise Retrofit creates it.
    fun createService(service: Class<*>, serviceMap: Map<Class<*>, ServiceFactory>): Any {
        val serviceFactory : ServiceFactory? = serviceMap[service]

        return if (serviceFactory != null) {
            // Lazy defers building OkHttpClient and Retrofit until a service is first created.
            serviceFactory.create(okHttpClient.get(), retrofit.get())
        } else {
            retrofit.get().create(service)
        }
    }

}
