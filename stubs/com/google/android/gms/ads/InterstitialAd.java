// Stand-in for Google's ads SDK, a Google service that is not rebuilt: a blank full-screen ad that closes as soon as it shows.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

    private boolean loaded;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
        // Loaded at once with no onAdLoaded call; the real ad loads asynchronously, then notifies
        // the listener.
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** The ad closes at once: onAdClosed goes to the listener set by the time the main looper runs. */
    public void show() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) {
                adListener.onAdClosed();
            }
        });
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }
}
