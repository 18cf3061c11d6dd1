/*
 * Dagger factory that builds a DatabaseUnpacker from an AssetManager and a File. get() reads each
 * stored provider and passes both values to newInstance, so every call yields a new unpacker.
 * newInstance also lets callers build one directly when they already hold the values.
 */
package app.couchbase;

import android.content.res.AssetManager;
import java.io.File;

public final class AssetStoreFactory implements dagger.internal.Factory {
    private final javax.inject.Provider assetsProvider;
    private final javax.inject.Provider fileProvider;

    public AssetStoreFactory(javax.inject.Provider assetsProvider, javax.inject.Provider fileProvider) {
        this.assetsProvider = assetsProvider;
        this.fileProvider = fileProvider;
    }

    public static AssetStoreFactory create(javax.inject.Provider assetsProvider, javax.inject.Provider fileProvider) {
        return new AssetStoreFactory(assetsProvider, fileProvider);
    }

    public static DatabaseUnpacker newInstance(AssetManager assets, File file) {
        return new DatabaseUnpacker(assets, file);
    }

    @Override
    public DatabaseUnpacker get() {
        // The providers are untyped, so a provider that yields the wrong type fails here with
        // ClassCastException.
        return newInstance((AssetManager) this.assetsProvider.get(), (File) this.fileProvider.get());
    }
}
