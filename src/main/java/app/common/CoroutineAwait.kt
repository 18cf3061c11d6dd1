/*
 * Suspend bridges to the RxJava 3 coroutine await for Completable and Single.
 */
package app.common

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.rx3.await

suspend fun Completable.runSuspend() = await()
suspend fun <T : Any> Single<T>.awaitResult(): T = await()
