/*
 * Filters device locations, groups them into batches and posts the batches one at a time as JSON
 * to fcdUrl. recordLocation adds each accepted fix to the open batch and arms a 55 s close timer.
 * When the timer fires, the batch is queued and flush sends the oldest queued batch; a batch is
 * removed only after a response arrives, and a network failure keeps it and retries after 30 s.
 * Network callbacks are reposted to handler so that state changes run on its looper thread, which
 * assumes the public methods are called there too. fcdUrl must be set before the first flush.
 */
package app.location2

import android.location.Location
import android.os.Handler
import app.math.RoundingUtils
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONObject
import java.io.IOException
import java.util.UUID
import java.util.concurrent.TimeUnit

class LocationTelemetry {

  private var eventType = 0

  lateinit var fcdUrl: String

  /**
   * Fixed for the life of this object and sent with every batch as id.
   */
  private val sessionId = "a-${UUID.randomUUID()}"

  private var active = false

  /**
   * Starts at 0, so the first fix always passes the 10 s spacing test.
   */
  private var lastLocationTime = 0L

  private var currentBatch: LocationBatch? = null

  private var keyProvided = false

  private var subscriptionKey: String? = null

  /**
   * Closed batches waiting to be sent, oldest first; while a call is active, index 0 is the batch
   * in flight.
   */
  private var batches = ArrayList<LocationBatch>()

  private var closeBatchTask: Runnable? = null

  private var retryTask: Runnable? = null

  /**
   * Non-null while a POST is outstanding; flush sends nothing else until it clears, and the
   * callbacks compare against it to ignore calls that were replaced or cancelled.
   */
  private var activeCall: Call? = null

  private val client = OkHttpClient.Builder().callTimeout(20, TimeUnit.SECONDS).build()

  /**
   * The no-argument Handler binds to the constructing thread's Looper, so that thread must have
   * one.
   */
  private val handler = Handler()

  private val jsonMediaType = "application/json".toMediaTypeOrNull()

  private fun validateConfig() {
    // Fails only when the object is enabled and the key was set to null; for example
    // setSubscriptionKey(null) while active throws IllegalStateException, and the new values stay
    // stored anyway.
    check(!active || !keyProvided || subscriptionKey != null) {
      "You need to provide an APIM subscription key for sending FCD. " +
          "You also need to make sure that you're using an FCD url that points to an APIM instance (or that you don't specify an FCD url yourself and use the built-in default)."
    }
  }

  fun recordLocation(
      location: Location,
  ) {
    if (!active) return

    val provider = location.provider

    // Ignore locations from Mapbox providers
    if (provider?.startsWith("Mapbox: ") == true) {
      return
    }

    // Filter out invalid locations
    // Throw out locations with low accuracy.
    if (!location.hasAccuracy() || location.accuracy > 100f) {
      return
    }

    if (!location.hasBearing() || !location.hasSpeed()) {
      return
    }

    // Throw out locations that are too old
    if (System.currentTimeMillis() - location.time >= 20000) {
      return
    }

    // Throw out locations that are too close in time to the previous location
    if (location.time - lastLocationTime < 10000) {
      return
    }
    lastLocationTime = location.time

    // Stuff this location into the current batch. If there is no current batch, we need to create it.
    val batch = currentBatch
    if (batch != null) {
      batch.locations.add(location)
    } else {
      currentBatch = LocationBatch(location)
    }

    // Only the first fix of a batch arms the timer, and later calls return early, so a batch
    // closes 55 s after its first fix, not its last.
    scheduleBatchClose()
  }

  private fun closeCurrentBatch() {
    // Cancels any pending close so that a stale timer cannot close the next batch early.
    closeBatchTask?.let(handler::removeCallbacks)
    closeBatchTask = null
    currentBatch?.let {
      currentBatch = null
      batches.add(it)
      flush()
    }
  }

  private fun scheduleBatchClose() {
    if (closeBatchTask != null) {
      return
    }
    closeBatchTask = Runnable {
      closeBatchTask = null
      closeCurrentBatch()
    }
    handler.postDelayed(closeBatchTask!!, 55000)
  }

  /**
   * At most one retry is pending, and every flush cancels it first.
   */
  private fun scheduleRetry() {
    if (retryTask != null) {
      return
    }
    retryTask = Runnable {
      retryTask = null
      flush()
    }
    handler.postDelayed(retryTask!!, 30000)
  }

  private fun flush() {
    retryTask?.let(handler::removeCallbacks)
    retryTask = null

    // Sends one batch at a time: a flush during an outstanding call returns here, and the success
    // handler calls flush again for the next batch.
    if (activeCall != null || batches.isEmpty()) {
      return
    }
    // Discard locations older than 3 minutes and drop leading batches that end up empty
    val now = System.currentTimeMillis()
    while (batches.isNotEmpty()) {
      val first = batches.first()
      // Only leading batches are pruned; for example, with now at 200000 a fix at 10000 (190 s
      // old) is removed and one at 50000 (150 s old) stays.
      first.locations = ArrayList(first.locations.filter { now - it.time < 180000 })
      if (first.locations.isNotEmpty()) {
        break
      }
      batches.removeAt(0)
    }
    if (batches.isEmpty()) {
      return
    }
    val batch = batches[0]
    val data = JSONObject()
        .put("id", sessionId)
        .put("type", eventType)
        .put(
            "data",
            JSONArray(
                batch.locations.map {
                  // time is sent in seconds; speed is converted from m/s to km/h, so 10 becomes
                  // 36; bearing is scaled by 10; each value is passed through RoundingUtils.
                  JSONObject()
                      .put("lat", it.latitude)
                      .put("lon", it.longitude)
                      .put("time", RoundingUtils.roundTime(it.time.toDouble() / 1000.0))
                      .put("speed", RoundingUtils.round(it.speed * 3.6f))
                      .put("dir", RoundingUtils.round(it.bearing * 10.0f))
                },
            ),
        )
        .toString()

    val requestBuilder = Request.Builder()
        .url(fcdUrl)
        .method("POST", RequestBody.create(jsonMediaType, data))
    // The APIM header is added only when a non-null key is set.
    subscriptionKey?.let {
      requestBuilder.addHeader("Ocp-Apim-Subscription-Key", it)
    }
    val newCall = client.newCall(requestBuilder.build())
    activeCall = newCall
    // OkHttp runs these callbacks on its own threads, so both repost to handler before touching
    // state.
    newCall.enqueue(object : Callback {
      override fun onFailure(call: Call, e: IOException) {
        handler.post { handleFailure(newCall) }
      }

      override fun onResponse(call: Call, response: Response) {
        try {
          // Any HTTP response, including an error status, takes the success path: the body is
          // closed and the batch is dropped.
          response.body?.close()
        } catch (e: Exception) {
          // ignore the exception
        }
        handler.post { handleSuccess(newCall) }
      }

      private fun handleFailure(call: Call) {
        // A call that reset cancelled no longer matches activeCall, so its failure leaves the
        // state unchanged.
        if (activeCall != call) {
          return
        }
        activeCall = null
        scheduleRetry()
      }

      private fun handleSuccess(call: Call) {
        if (activeCall != call) {
          // Ignore, because this call is no longer the active one
          return
        }
        activeCall = null
        // The sent batch is still at index 0, because new batches are only appended and pruning
        // runs only while no call is active.
        batches.removeAt(0)
        flush()
      }
    })
  }

  fun setSubscriptionKey(
      apimKey: String?,
  ) {
    this.subscriptionKey = apimKey
    // keyProvided stays true from now on, so a null key keeps failing validation whenever the
    // object is active.
    keyProvided = true
    validateConfig()
  }

  fun setEnabled(
      enabled: Boolean,
  ) {
    // Disabling discards every queued fix and cancels the call in flight; lastLocationTime keeps
    // its value.
    this.active = enabled
    validateConfig()
    if (!enabled) {
      reset()
    }
  }

  fun setEventType(
      eventType: Int,
  ) {
    this.eventType = eventType
  }

  fun reset() {
    currentBatch = null
    batches.clear()
    closeBatchTask?.let(handler::removeCallbacks)
    closeBatchTask = null
    retryTask?.let(handler::removeCallbacks)
    retryTask = null
    // Cancelling makes OkHttp report onFailure, which the activeCall check then ignores.
    activeCall?.cancel()
    activeCall = null
  }
}
