// Stand-in for the Audience Network SDK's Ad type (the ad service is not rebuilt here): the type
// that its callbacks hand back.
package com.facebook.ads;

/**
 * Declares no methods, unlike the SDK's Ad.
 */
public interface Ad {
}
