package app.mapping;

import com.squareup.moshi.Moshi;

public interface Transformer {

    /**
     * Configures a Moshi builder and returns it; callers use the returned builder instead.
     */
    Moshi.Builder transform(Moshi.Builder moshiBuilder);
}
