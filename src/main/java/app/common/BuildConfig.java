package app.common;

/**
 * The build's fields that the code reads; a build tool writes this class on other builds.
 */
public final class BuildConfig {
    /** The version code, shown beside the version name (5.1.3). */
    public static final String VERSION_DETAIL = "110337";
}
