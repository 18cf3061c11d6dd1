// Stand-in for the Couchbase Lite class CouchbaseLite, written from this app's calls: init(context) sets
// the default database directory to the app's files dir.
package com.couchbase.lite;

import android.content.Context;

public final class CouchbaseLite {
    private static String directory;

    private CouchbaseLite() {}

    public static void init(Context context) {
        directory = context.getFilesDir().getPath();
    }

    static String getDefaultDirectory() {
        if (directory == null) throw new IllegalStateException("CouchbaseLite.init(context) was not called");
        return directory;
    }
}
