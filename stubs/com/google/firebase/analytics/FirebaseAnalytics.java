// Stand-in for com.google.firebase.analytics.FirebaseAnalytics (Firebase, not served here): user
// properties are kept in memory and sent nowhere.
package com.google.firebase.analytics;

import android.content.Context;
import java.util.HashMap;
import java.util.Map;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;
    private final Map<String, String> userProperties = new HashMap<>();

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void setUserProperty(String name, String value) {
        userProperties.put(name, value);
    }
}
