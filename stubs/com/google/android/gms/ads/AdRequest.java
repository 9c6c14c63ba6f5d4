// Stand-in for the AdMob SDK's AdRequest (the ad service is not rebuilt here): a plain request
// made by its Builder.
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    /**
     * Has none of the SDK Builder's setters.
     */
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
