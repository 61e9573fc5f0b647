// Stand-in for com.google.android.gms.ads.AdRequest (play-services-ads is not served): holds the
// one option the callers set, whether the ad must be non-personalised.
package com.google.android.gms.ads;

public class AdRequest {
    public final boolean nonPersonalized;

    AdRequest(Builder builder) {
        nonPersonalized = builder.nonPersonalized;
    }

    public static class Builder {
        boolean nonPersonalized;

        /**
         * Not in the real Builder, which takes an npa network extra.
         */
        public Builder setNonPersonalized(boolean value) {
            nonPersonalized = value;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
