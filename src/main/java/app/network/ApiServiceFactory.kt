package app.network

import ae.a_2
import app.services.ServiceFactory
import app.services.ServiceProviders
import cv.z_2
import qz.u_2

class ApiServiceFactory(
    private val retrofit: a_2<u_2>,
    private val okHttpClient: a_2<z_2>,
    private val onlineServiceProviders: a_2<ServiceProviders>
) {

    // A factory registered for the service builds it; otherwise Retrofit creates it.
    fun createService(service: Class<*>, serviceMap: Map<Class<*>, ServiceFactory>): Any {
        // Lookup uses the exact Class key, so a subtype of a registered class falls through to
        // Retrofit.
        val serviceFactory : ServiceFactory? = serviceMap[service]

        return if (serviceFactory != null) {
            serviceFactory.create(okHttpClient.get(), retrofit.get())
        } else {
            retrofit.get().b(service)
        }
    }

}
