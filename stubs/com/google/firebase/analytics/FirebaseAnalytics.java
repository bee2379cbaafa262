// Stand-in for Firebase Analytics: events are written to the log (tag "FirebaseAnalytics").
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    public void logEvent(String name, Bundle params) {
        StringBuilder s = new StringBuilder(name);
        // A null bundle throws NullPointerException here, while the real logEvent accepts null
        // parameters.
        for (String key : params.keySet()) s.append(' ').append(key).append('=').append(params.get(key));
        Log.i("FirebaseAnalytics", s.toString());
    }
}
