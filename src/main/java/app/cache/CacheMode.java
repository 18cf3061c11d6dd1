package app.cache;

import rd.g_2;

/**
 * Two modes, each tagged by g_2 with its lowercase name; keep the tags distinct.
 */
public enum CacheMode {
    @g_2(name = "soft")
    SOFT,
    @g_2(name = "hard")
    HARD
}
