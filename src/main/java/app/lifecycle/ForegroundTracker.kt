/*
 * Counts started activities and publishes FOREGROUND or BACKGROUND through a subject that begins
 * at FOREGROUND.
 */
package app.lifecycle

import android.app.Activity
import java.util.concurrent.atomic.AtomicInteger
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.core.Flowable

class ForegroundTracker : ActivityCallbacksAdapter() {

  // Number of started activities; the app counts as backgrounded once it drops to zero
  private val startedCount = AtomicInteger()
  private val foregroundState = BehaviorSubject.createDefault(ThreadType.FOREGROUND)

  /**
   * hide blocks pushing values through the returned stream and distinctUntilChanged drops repeated
   * states.
   */
  fun observeForeground(): Flowable<ThreadType> =
    foregroundState.hide().toFlowable(io.reactivex.rxjava3.core.BackpressureStrategy.LATEST).distinctUntilChanged()

  override fun onActivityStarted(activity: Activity) {
    super.onActivityStarted(activity)
    if (startedCount.incrementAndGet() > 0) foregroundState.onNext(ThreadType.FOREGROUND)
  }

  override fun onActivityStopped(activity: Activity) {
    super.onActivityStopped(activity)
    // With two started activities, the first stop leaves 1 and emits nothing; the second reaches 0
    // and emits BACKGROUND.
    if (startedCount.decrementAndGet() == 0) foregroundState.onNext(ThreadType.BACKGROUND)
  }
}
