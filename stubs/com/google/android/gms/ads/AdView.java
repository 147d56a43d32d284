// Stand-in for Google's ads SDK, a Google service that is not rebuilt: a banner that shows a plain "Ad" placeholder once loaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AdView extends TextView {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sends no request; the real loadAd fetches an ad asynchronously.
     */
    public void loadAd(AdRequest adRequest) {
        setText("Ad");
        setVisibility(VISIBLE);
    }
}
