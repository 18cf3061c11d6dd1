/*
 * Singleton whose getCurrentVersion builds a fresh SemanticVersion from three fixed numbers on
 * each call.
 */
package app.kotlin.support;

final class VersionHolder {

    public static final VersionHolder INSTANCE = new VersionHolder();

    public static final SemanticVersion getCurrentVersion() {
        return new SemanticVersion(1, 9, 22);
    }

    private VersionHolder() {
    }

}
