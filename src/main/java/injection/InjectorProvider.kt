package injection

/** Builds the app's object graph and injects itself from it. */
interface InjectorProvider {
    fun getAppComponent(): Injector
}
