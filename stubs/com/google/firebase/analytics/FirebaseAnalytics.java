// Stand-in for Google's Firebase Analytics, a Google service that is not rebuilt: it writes each event to the log while collection is on.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {

    private boolean collectionEnabled = true;

    public static FirebaseAnalytics getInstance(Context context) {
        // New per call, unlike Firebase's single instance, so collection settings don't carry over
        // between instances.
        return new FirebaseAnalytics();
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    public void logEvent(String name, Bundle params) {
        if (collectionEnabled) {
            Log.i("FirebaseAnalytics", name + " " + params);
        }
    }
}
