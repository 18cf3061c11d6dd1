package app.mapping;

import com.squareup.moshi.Moshi;

public interface Transformer {

    /**
     * Maps one route state to another of the same type; callers use the returned value instead.
     */
    Moshi.Builder transform(Moshi.Builder routeState);
}
