// Stand-in for the Audience Network SDK's AdError (the ad service is not rebuilt here): the message
// that the app prints.
package com.facebook.ads;

/**
 * Unlike the SDK's AdError, carries no error code.
 */
public class AdError {
    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
