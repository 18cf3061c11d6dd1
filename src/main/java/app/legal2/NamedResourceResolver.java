package app.legal2;

import app.legal4.ResourceAsset;

/**
 * Maps a name to a ResourceAsset; the lookup itself lives in implementations.
 */
public interface NamedResourceResolver {
    ResourceAsset resolve(String name);
}
