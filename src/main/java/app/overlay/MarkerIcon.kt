package app.overlay

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import kotlin.math.abs
import kotlin.math.max

/**
 * A marker's icon
 */
class MarkerIcon(bitmap: Bitmap, x: Float, y: Float, cacheKey: String? = null) {

    companion object {
        /**
         * Guarded by the class lock, so generated keys never repeat within the process.
         */
        private var idCounter = 0L

        private val cache = HashMap<String, MarkerIcon>()

        /**
         * Eviction only starts once the cache holds more than this many icons.
         */
        val maxSize = 256

        /**
         * Gets the [MarkerIcon] with the specified cache [key].
         * <b>Important:</b><br>
         * Calling this method will automatically increase the internal reference count by 1.
         * You must call [MarkerIcon.release] if you don't use this object anymore. Only call [MarkerIcon.release]
         * <i>once</i>.
         *
         * @param key the cache key
         * @return the cached icon or null if there is no icon in the cache with the specified key
         */
        fun acquire(key: String): MarkerIcon? {
            synchronized(MarkerIcon::class.java) {
                return cache[key]?.retain()
            }
        }

        // Removes all icons which are not in use
        private fun evictUnused() {
            synchronized(MarkerIcon::class.java) {
                val iter = cache.iterator()
                if (cache.size > maxSize) {
                    while (iter.hasNext()) {
                        val icon = iter.next().value
                        synchronized(icon) {
                            // A count of 1 means only the cache holds the icon, so releasing
                            // recycles its bitmap.
                            if (icon.refCount == 1) {
                                icon.release()
                                iter.remove()
                            }
                        }
                    }
                }
            }
        }

        private fun nextCacheKey(): String {
            synchronized(MarkerIcon::class.java) {
                return "de.renmeno.mobile.mapcomponent_${++idCounter}"
            }
        }
    }

    /**
     * The creator owns this first reference and must release it once.
     */
    private var refCount = 1

    /**
     * The [Bitmap] that will be rendered as image
     */
    val bitmap: Bitmap

    /**
     * The String Key which uniquely identifies this [bitmap]
     */
    val cacheKey: String

    init {
        // Increase the bitmap size by the offset and translate the image by that offset
        this.bitmap = createPaddedBitmap(bitmap, x, y)

        // Only an explicit cacheKey is registered; the constructor parameter is passed, so
        // generated keys stay out of the cache.
        this.cacheKey = cacheKey ?: nextCacheKey()
        registerInCache(cacheKey)
    }

    // Create a new bitmap with 2x offset and then draw the icon bitmap a given offset away from
    // the origin
    private fun createPaddedBitmap(bitmap: Bitmap, x: Float, y: Float): Bitmap {
        // Example: 40x40 bitmap, x=3, y=-5 gives offsets 6 and -10, a 46x50 canvas, and the icon
        // drawn at (6, 0). Negative offsets leave padding on the right or bottom. toInt truncates,
        // so x=0.3 adds nothing.
        val width = bitmap.width
        val height = bitmap.height
        val offsetBegin = 2f
        val offsetX = (x * offsetBegin).toInt()
        val offsetY = (y * offsetBegin).toInt()
        val colorStrategy = Bitmap.Config.ARGB_8888

        val padded = Bitmap.createBitmap(width + abs(offsetX), height + abs(offsetY), colorStrategy)
        padded.density = bitmap.density
        val canvas = Canvas(padded)
        canvas.drawBitmap(bitmap, max(0f, offsetX.toFloat()), max(0f, offsetY.toFloat()), Paint())

        return padded
    }

    private fun registerInCache(key: String?) {
        // Add icon to cache if marked so and evict unused icons during insertion
        key?.let {
            synchronized(MarkerIcon::class.java) {
                // A duplicate key throws before anything is inserted.
                if (cache[key] != null) {
                    throw IllegalStateException("Cache key is already in use (call removeIconFromCache first to reuse)")
                }

                // The cache takes its own reference, so a registered icon starts at 2.
                cache[key] = retain()
                evictUnused()
            }
        }
    }

    /**
     * Decreases the internal reference count by 1. Must only be called if you no longer use this
     * object and e.g. have called [MarkerIcon.retain] once before.
     *
     * This object may be recycled and become unusable.
     *
     * @return this object
     */
    fun release(): MarkerIcon {
        synchronized(this) {
            // Reaching 0 recycles the bitmap; after that the icon must not be drawn.
            refCount--
            if (refCount < 0) {
                throw IllegalStateException("Unbalanced release() in MarkerIcon")
            }
            if (refCount == 0) {
                bitmap.recycle()
            }
            return this
        }
    }

    /**
     * Increases the internal reference count by 1. You must only call this if you use this object
     * and are responsible to release it.
     *
     * @return this object
     */
    fun retain(): MarkerIcon {
        synchronized(this) {
            refCount++
            return this
        }
    }
}
