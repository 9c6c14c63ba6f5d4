// Stand-in for the Unity Ads SDK (the ad service is not rebuilt here). initialize with a game id
// makes ready each placement that the app has asked about through isReady and reports it ready;
// without a game id it reports an error. show() of a ready placement uses it up and reports it
// started. Finishing an ad is a user's act, so nothing here invents it.
package com.unity3d.ads;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

public final class UnityAds {
    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { INVALID_ARGUMENT }

    private static final Set<String> asked = new LinkedHashSet<>();
    private static final Set<String> ready = new HashSet<>();
    private static IUnityAdsListener listener;

    private UnityAds() {
    }

    /**
     * Ignores testMode and synchronously readies only placements already passed to isReady; the
     * SDK fetches placements over the network and reports them later.
     */
    public static void initialize(Activity activity, String gameId, IUnityAdsListener listener, boolean testMode) {
        UnityAds.listener = listener;
        if (gameId == null || gameId.isEmpty()) {
            listener.onUnityAdsError(UnityAdsError.INVALID_ARGUMENT, "No game id");
            return;
        }
        for (String placementId : new ArrayList<>(asked)) {
            if (ready.add(placementId)) {
                listener.onUnityAdsReady(placementId);
            }
        }
    }

    public static boolean isReady(String placementId) {
        asked.add(placementId);
        return ready.contains(placementId);
    }

    public static void show(Activity activity, String placementId) {
        if (ready.remove(placementId)) {
            listener.onUnityAdsStart(placementId);
        }
    }

    public static IUnityAdsListener getListener() {
        return listener;
    }
}
