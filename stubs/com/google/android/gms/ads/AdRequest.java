// Stand-in for the ad service's request: the ad SDK is not served here, and no ad is ever served.
package com.google.android.gms.ads;

public class AdRequest {
    /** The code that a set listener receives, since this stand-in has no network to load from. */
    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
