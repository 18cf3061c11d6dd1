package app.cache;

import com.squareup.moshi.Json;

/**
 * Two modes, each tagged by Json with its lowercase name; keep the tags distinct.
 */
public enum CacheMode {
    @Json(name = "soft")
    SOFT,
    @Json(name = "hard")
    HARD
}
