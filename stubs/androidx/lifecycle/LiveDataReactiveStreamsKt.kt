// Stand-in for the Kotlin extension of androidx lifecycle-reactivestreams-ktx (no registry serves it
// here): toLiveData, as the view models call it, on the fromPublisher stand-in.
package androidx.lifecycle

import org.reactivestreams.Publisher

fun <T> Publisher<T>.toLiveData(): LiveData<T> = LiveDataReactiveStreams.fromPublisher(this)
