/*
 * Wraps a map from service class to ServiceFactory and keeps it private.
 */
package app.services

class ServiceProviders(servicesMap: Map<Class<*>, ServiceFactory>){
    private val services: Map<Class<*>, ServiceFactory> = servicesMap
}
