// Stand-in for Firebase Crashlytics (not served; no crash-report server here), written from this app's calls.
// It keeps the collection switch, the log lines, custom keys and recorded exceptions in memory and sends nothing.
package com.google.firebase.crashlytics;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private volatile boolean collectionEnabled = true;
    private final List<String> logs = new ArrayList<>();
    private final Map<String, String> customKeys = new LinkedHashMap<>();
    private final List<Throwable> exceptions = new ArrayList<>();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    public boolean isCrashlyticsCollectionEnabled() {
        return collectionEnabled;
    }

    public synchronized void log(String message) {
        if (collectionEnabled) logs.add(message);
    }

    public synchronized void setCustomKey(String key, String value) {
        customKeys.put(key, value);
    }

    public synchronized void recordException(Throwable throwable) {
        if (collectionEnabled) exceptions.add(throwable);
    }
}
