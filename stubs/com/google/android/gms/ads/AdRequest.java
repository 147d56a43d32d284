// Stand-in for Google's ads SDK, a Google service that is not rebuilt: an ad request.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        /**
         * Drops the keyword; Google's builder adds it to the request.
         */
        public Builder addKeyword(String keyword) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
