/*
 * Decides when to show the Play in-app review dialog and runs it. requestReview checks an
 * in-flight flag and the stored times, asks the ReviewManager for a ReviewInfo, then launches the
 * flow. When that flow completes, the last review time is stored. saveFirstLaunchTime has to run
 * at some point, because with no past review and no first-launch time, shouldSkipReview returns
 * true.
 */
package app.review

import android.app.Activity
import android.app.Application
import android.content.SharedPreferences
import app.ext.checkInfo
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory
import crypto.CyclicValue
import crypto.toCyclicValue
import com.google.android.gms.tasks.RuntimeExecutionException
import org.threeten.bp.Duration
import org.threeten.bp.Instant
import com.google.android.play.core.review.ReviewException

class ReviewPrompter(
    private val app: Application,
    private val sharedPreferences: SharedPreferences
) {

    companion object {
        val cyclicValue: CyclicValue = byteArrayOf(42, -46, 49, 93, -56).toCyclicValue()
    }

    /**
     * Blocks overlapping requests and is reset when the request fails or when the launched flow
     * completes.
     */
    private var requestInFlight: Boolean = false

    private val reviewManager = ReviewManagerFactory.create(app)

    /**
     * Returns true to suppress the prompt; both stored times are ISO-8601 instants as written by
     * Instant.toString.
     */
    private fun shouldSkipReview(): Boolean {
        val lastReviewTimePref = sharedPreferences
            .getString("APP_REVIEW_LAST_REVIEW_TIME", null)

        if(lastReviewTimePref != null) {
            // If the app was already reviewed at least 30 days ago, then
            // we can review it again
            val minReviewFrequencyInDays = 30L
            // toDays truncates, so a review stored 29 days and 23 hours ago gives 29 and is still
            // skipped.
            val consecutiveReviewInDays = Duration.between(
                Instant.parse(lastReviewTimePref),
                Instant.now()
            ).toDays()

            return consecutiveReviewInDays < minReviewFrequencyInDays
        }

        // Without a previous review, the review is allowed 7 days after the first launch
        val firstLaunchTimePref = sharedPreferences
            .getString("APP_REVIEW_FIRST_APP_LAUNCH_TIME", null)
        if(firstLaunchTimePref != null) {
            val minReviewDays = 7L
            // For example, a first launch 6.5 days ago gives 6 days, which is below 7, so the
            // prompt is skipped; at 7 full days it is allowed.
            val daysSinceInitialFirstLaunch = Duration.between(
                Instant.parse(firstLaunchTimePref),
                Instant.now()
            ).toDays()

            return daysSinceInitialFirstLaunch < minReviewDays
        }

        // Without any stored time the review is skipped
        return true
    }

    private fun launchReviewFlow(activity: Activity, info: ReviewInfo) {
        val flow = reviewManager.launchReviewFlow(activity, info)
        flow.addOnCompleteListener {
            // The outcome is not inspected; completing the flow counts as a review
            requestInFlight = false
            // Stored on completion whatever the result, which restarts the 30-day wait.
            saveLastReviewTime()
        }
        flow.addOnSuccessListener {
            // The outcome is not inspected
        }
        flow.addOnFailureListener {
            // The outcome is not inspected
        }
    }

    fun requestReview(activity: Activity) {
        if(!requestInFlight && !shouldSkipReview()) {
            // Set before the asynchronous request starts, so a second call during it is ignored.
            requestInFlight = true
            val request = reviewManager.requestReviewFlow()
            request.addOnSuccessListener { info ->
                launchReviewFlow(activity, info)
            }
            request.addOnFailureListener { err ->
                requestInFlight = false
                // Only the three listed error codes and RuntimeExecutionException are logged; any
                // other failure returns from the listener silently once the flag has been reset.
                val errMsg = when(err) {
                    is ReviewException -> {
                        when(err.errorCode) {
                            -1 -> "requestReviewFlow: Play store not found"
                            -2 -> "requestReviewFlow: invalid request"
                            0 -> "requestReviewFlow: unknown error"
                            else -> return@addOnFailureListener
                        }
                    }
                    is RuntimeExecutionException -> "requestReviewFlow: RuntimeExecutionException"
                    else -> return@addOnFailureListener
                }
                checkInfo(errMsg)
            }
        }
    }

    private fun saveLastReviewTime() {
        sharedPreferences
            .edit()
            .putString(
                "APP_REVIEW_LAST_REVIEW_TIME",
                Instant.now().toString()
            )
            .apply()
    }

    /**
     * Writes the first-launch time only once; later calls keep the original value.
     */
    fun saveFirstLaunchTime() {
        val firstLaunchTime = sharedPreferences
            .getString("APP_REVIEW_FIRST_APP_LAUNCH_TIME", null)
        if (firstLaunchTime == null) {
            sharedPreferences
                .edit()
                .putString(
                    "APP_REVIEW_FIRST_APP_LAUNCH_TIME",
                    Instant.now().toString()
                )
                .apply()
        }
    }
}
