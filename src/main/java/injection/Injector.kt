package injection

/** The object graph a provider builds (see [InjectorProvider]). */
interface Injector
