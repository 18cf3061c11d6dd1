package app.couchbase;

import android.content.res.AssetManager;
import java.io.File;

/**
 * Each get() builds a new DatabaseUnpacker; fileProvider must yield a java.io.File and
 * assetsProvider an AssetManager.
 */
public final class AssetStoreFactory implements me.e_2 {
    private final xs.a_2 assetsProvider;
    private final xs.a_2 fileProvider;

    public AssetStoreFactory(xs.a_2 assetsProvider, xs.a_2 fileProvider) {
        this.assetsProvider = assetsProvider;
        this.fileProvider = fileProvider;
    }

    public static AssetStoreFactory create(xs.a_2 assetsProvider, xs.a_2 fileProvider) {
        return new AssetStoreFactory(assetsProvider, fileProvider);
    }

    /**
     * Argument order matches the DatabaseUnpacker constructor: assets, then file.
     */
    public static DatabaseUnpacker createAssetStore(AssetManager assets, File file) {
        return new DatabaseUnpacker(assets, file);
    }

    @Override
    public DatabaseUnpacker get() {
        return createAssetStore((AssetManager) this.assetsProvider.get(), (File) this.fileProvider.get());
    }
}
