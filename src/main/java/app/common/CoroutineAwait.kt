package app.common

import app.reactive2.Completable
import app.reactive2.Single
import kotlinx.coroutines.rx2.await

/**
 * Suspends until the source completes and rethrows its error. Cancelling the coroutine disposes
 * the subscription.
 */
suspend fun Completable.runSuspend() = await()
/**
 * T : Any because a Single cannot emit null.
 */
suspend fun <T : Any> Single<T>.awaitResult(): T = await()
