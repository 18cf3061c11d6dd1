/*
 * Holds one process-wide, swappable MessageSink that receives both HTTP logging lines from the
 * shared interceptor and app-state change markers. Writes to the sink are synchronized on this
 * object, so lines from network threads and the io-scheduler observer do not interleave. setSink
 * swaps the sink and also toggles isEnabled.
 */
package app.diagnostics

import app.ext.checkNoticeCause
import app.lifecycle.ThreadType
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.disposables.Disposable
import okhttp3.logging.HttpLoggingInterceptor
import io.reactivex.rxjava3.schedulers.Schedulers

object AppStateLogger {

    /** Represents an output channel in which writing messages is supported. */
    interface MessageSink {
        fun write(msg: String)
    }

    private val logger = HttpLoggingInterceptor(object : HttpLoggingInterceptor.Logger {
        override fun log(message: String) {
            synchronized(AppStateLogger) {
                sink?.write(message)
            }
        }
    })

    private var sink: MessageSink? = null

    @get:Synchronized
    @set:Synchronized
    var isEnabled = false
        private set

    private var subscription: Disposable = Disposable.disposed()

    fun observeAppState(appBackgroundState: Flowable<ThreadType>) {
        // Calling observeAppState again drops the previous subscription, so only the latest
        // Flowable is logged.
        subscription.dispose()
        subscription = appBackgroundState
            .observeOn(Schedulers.io())
            .subscribe({ appState ->
                if (isEnabled) {
                    synchronized(AppStateLogger) {
                        sink?.write("====>>>  App state $appState  <<<====")
                    }
                }
            }, { err ->
                checkNoticeCause("Error observing background state", err)
            })
    }

    fun getLogger(): HttpLoggingInterceptor = logger

    fun setSink(newSink: MessageSink?) {
        this.sink = newSink
        // A null sink turns off app-state messages, and the null-safe write then drops HTTP lines.
        isEnabled = newSink != null
    }

    fun getSink(): MessageSink? = sink
}
