// Stand-in for Firebase Crashlytics' entry point (com.google.firebase:firebase-crashlytics, served, but a crash-report
// service: it needs Google's servers, a Gradle build step and network access, none of which this host has). It keeps
// the custom keys and the recorded exceptions in this process; only the members the app calls.
package com.google.firebase.crashlytics;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    final Map<String, String> keys = new ConcurrentHashMap<>();
    final List<Throwable> recorded = new CopyOnWriteArrayList<>();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void setCustomKey(String key, int value) {
        keys.put(key, String.valueOf(value));
    }

    public void setCustomKey(String key, String value) {
        keys.put(key, String.valueOf(value));
    }

    public void recordException(Throwable throwable) {
        recorded.add(throwable);
    }

    /** What this process reported so far (a real report would leave the device). */
    public List<Throwable> recordedExceptions() {
        return recorded;
    }
}
