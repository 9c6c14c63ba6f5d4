/*
 * Static interstitial ad manager for AdMob, Facebook Audience Network and Unity Ads. The network
 * is chosen by comparing adType, from setAdType, with three type strings that init reads from the
 * "exporters" preferences, so init and setAdType must run before any load. loadInterstitial fills
 * a "direct" slot and shows the ad as soon as it arrives. loadAdLogged fills a "global" slot that
 * requestShow shows later, and isAdLoaded reports on that slot. Shows are counted per day under
 * "ling" keys and clicks or finished views under "velocity" keys, each also under a second key
 * built from the "authors" preference. A nonzero limit first starts the textiles activity for a
 * result, and onActivityResult then calls showLoadedAd, which picks the slot through isDirectShow.
 */
package com.ixmezo.color.fruit.wallpapers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;

public class pets {
    /**
     * Global AdMob slot: filled by loadAdLogged, polled by isAdLoaded, and shown by showLoadedAd
     * when isDirectShow is false.
     */
    public static com.google.android.gms.ads.InterstitialAd admobInterstitial;

    /**
     * Direct AdMob slot filled by loadInterstitial; its onAdLoaded listener hands off to
     * showDirect.
     */
    private static com.google.android.gms.ads.InterstitialAd admobInterstitialLocal;
    /**
     * Unity game and placement ids from loadInterstitial, used by showLoadedAd when isDirectShow
     * is true; the Global pair below comes from loadAdLogged.
     */
    public static String unityGameId = "";
    public static String unityPlacement = "";
    public static String unityGameIdGlobal = "";
    public static String unityPlacementGlobal = "";
    /**
     * Placement last passed to requestShow or showDirect.
     */
    public static String placement;
    /**
     * Placement of the last loadInterstitial call; the direct-slot listeners read it when they
     * fire, so a later load changes where an earlier ad's clicks are counted.
     */
    public static String placementKey;
    /**
     * Same as placementKey, but for loadAdLogged and the global-slot listeners.
     */
    public static String placementKeyGlobal;
    public static String lastPlacementKey;
    private static com.facebook.ads.InterstitialAd facebookInterstitial;
    private static com.facebook.ads.InterstitialAd facebookInterstitialDirect;
    private static AdRequest adRequest;

    /**
     * Reassigned by nearly every method from the passed activity, so the listeners and
     * showLoadedAd use whatever the latest call stored here.
     */
    private static SharedPreferences prefs;



    /**
     * Activity of the latest load call; requestShow and isAdLoaded compare its class name with the
     * caller's.
     */
    private static Activity currentActivity;
    private static Activity launchActivity;
    private static Context appContext;
    /**
     * Selects the slot showLoadedAd uses: requestShow sets it to false (global), showDirect sets
     * it to true (direct).
     */
    private static boolean isDirectShow;
    private static String empty;
    private static String unityType;
    private static String facebookType;
    private static String admobType;
    private static String adType;
    private static String requestCodeFallback;
    /**
     * Request code for starting textiles; onActivityResult ignores results with any other code.
     */
    private static int requestCode;
    private static Context toastContext;
    /**
     * Number of load calls so far; isAdLoaded returns false while it is 0.
     */
    private static int loadCount;
    /**
     * Set to "-" by init and stripped from java.sql.Date text, so yyyy-mm-dd becomes yyyymmdd and
     * the counter keys change with each local calendar day.
     */
    private static String dashSeparator;
    private static String errorSuffix;

    /**
     * Lowercased, so the values stored by init must be lowercase for the comparisons to match.
     */
    public static void setAdType(String adSourceType) {
        adType = adSourceType.toLowerCase();
    }

    public static void init(Activity activity){
        // facebookType is null only until this block has assigned it, since getString with a
        // non-null default never returns null, so the block runs once per process.
        if(facebookType == null){
            prefs = activity.getSharedPreferences("exporters", Context.MODE_PRIVATE);

            loadCount = 0;
            empty = "";
            errorSuffix = prefs.getString("cessation", empty);
            requestCodeFallback = prefs.getString("hvac", empty);
            facebookType = prefs.getString("ordering", empty);
            admobType = prefs.getString("elilvendan", empty);
            unityType = prefs.getString("edhas", empty);
            // requestCodeFallback ("hvac") must be read first because it is the fallback for
            // "amature". If the result is not an integer string, parseInt throws and dashSeparator
            // stays unset.
            requestCode = Integer.parseInt(prefs.getString("amature", requestCodeFallback));
            dashSeparator = "-";
        }

    }

    /**
     * Returns today's show count for the placement as written by requestShow or showDirect, or 0
     * if none. It needs init to have set dashSeparator.
     */
    public static long getLingCount(Activity activity, String placement){
        prefs = activity.getSharedPreferences("exporters", Context.MODE_PRIVATE);
        String key = "ling"+new Date(System.currentTimeMillis()).toString().replace(dashSeparator, empty)+placement;
        return prefs.getLong(key, 0);
    }

    /**
     * Returns today's click or finished-view count for the placement as written by the ad
     * listeners, or 0 if none.
     */
    public static long getVelocityCount(Activity activity, String placement){

        String key = "velocity"+new Date(System.currentTimeMillis()).toString().replace(dashSeparator, empty)+placement;
        prefs = activity.getSharedPreferences("exporters", Context.MODE_PRIVATE);
        return prefs.getLong(key, 0);
    }

    // Counts each call per placement; allows an ad after startCount calls, every intervalCount calls, while below limitCount.
    public static Boolean shouldShowAd(Activity activity, String placement, Long startCount, Long intervalCount, Long limitCount){
        Boolean showAd = false;
        prefs = activity.getSharedPreferences("exporters", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        String key = "krishnakumar"+placement;
        // This counter has no date in its key, so unlike the ling and velocity counters it never
        // resets.
        Long number = prefs.getLong(key, 0)+1;
        editor.putLong(key, number);
        editor.apply();
        prefs = activity.getSharedPreferences("exporters", Context.MODE_PRIVATE);
        // limitCount caps the call counter that was just written.
        Long limitFound = prefs.getLong(key,0);
        // Example with start 2, interval 3, limit 10: calls 3, 6 and 9 give calculation 0, 3 and 6
        // and show; call 12 fails the limit. An interval of 0 makes the modulo throw
        // ArithmeticException.
        Long calculation = (number - startCount - 1);
        if(number > startCount){
            if((calculation%intervalCount) == 0){
                if(limitFound < limitCount){
                    showAd = true;
                }
            }
        }
        return showAd;
    }

    /**
     * Loads an ad into the direct slot and shows it as soon as it loads. Any exception, including
     * a null adType, is caught and only printed, or toasted when "panel" is true.
     */
    public static void loadInterstitial(String apiKey, Activity activity, Long limit, String placement) {
        prefs = activity.getSharedPreferences("exporters", Context.MODE_PRIVATE);

        try {
            currentActivity = activity;
            toastContext = activity;
            appContext = activity.getApplicationContext();
            placementKey = placement;
            lastPlacementKey = placement;
            // Counts loads for isAdLoaded even though that method only checks the global slot.
            loadCount = loadCount +1;
            if(adType.equals(admobType)) {
                admobInterstitialLocal = new com.google.android.gms.ads.InterstitialAd(activity);
                admobInterstitialLocal.setAdUnitId(apiKey);
                adRequest = new AdRequest.Builder().build();
                admobInterstitialLocal.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // destroyAd may have nulled the slot before loading finished; in that case
                        // nothing is shown.
                        if(admobInterstitialLocal != null) {
                            // Goes through showDirect, which counts the show and may launch
                            // textiles first when limit is nonzero.
                            showDirect(currentActivity, limit, placement);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        System.out.println(i+errorSuffix);
                        // The "panel" preference gates every toast in this class; console and log
                        // output happens regardless.
                        if(prefs.getBoolean("panel", false)){
                            Toast.makeText(toastContext, i+errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdOpened() {

                    }

                    @Override
                    public void onAdLeftApplication() {
                        // Leaving the app counts as a click: the day's velocity counter for
                        // placementKey and the one for the "authors" suffix each go up by 1.
                        SharedPreferences.Editor editor = prefs.edit();
                        String currentTime = new Date(System.currentTimeMillis()).toString();
                        String keyName = "velocity"+currentTime.replace(dashSeparator, empty)+placementKey;
                        long count = prefs.getLong(keyName, 0)+1;
                        editor.putLong(keyName, count);
                        String extra = "velocity"+currentTime.replace(dashSeparator, empty)+prefs.getString("authors", empty);
                        long extraCount = prefs.getLong(extra, 0)+1;
                        editor.putLong(extra, extraCount);
                        editor.apply();
                        prefs = currentActivity.getSharedPreferences("exporters", Context.MODE_PRIVATE);

                    }

                    @Override
                    public void onAdClosed() {

                    }
                });
                admobInterstitialLocal.loadAd(adRequest);
            }else if (adType.equals(facebookType) ) {

                // The Facebook branch shows on load by calling show itself, without showDirect, so
                // no ling count is written and limit is not used.
                facebookInterstitialDirect = new com.facebook.ads.InterstitialAd(activity, apiKey);
                facebookInterstitialDirect.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(com.facebook.ads.Ad ad) {

                    }

                    @Override
                    public void onError(com.facebook.ads.Ad ad, AdError adError) {
                        System.out.println(adError.getErrorMessage());
                        if(prefs.getBoolean("panel", false)){
                            Toast.makeText(toastContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLoaded(com.facebook.ads.Ad ad) {
                        if(facebookInterstitialDirect != null) {
                            facebookInterstitialDirect.show();
                        }
                    }

                    @Override
                    public void onAdClicked(com.facebook.ads.Ad ad) {
                        // A click increments the same two velocity counters as the AdMob branch.
                        SharedPreferences.Editor editor = prefs.edit();
                        String currentTime = new Date(System.currentTimeMillis()).toString();
                        String keyName = "velocity"+currentTime.replace(dashSeparator, empty)+placementKey;
                        long count = prefs.getLong(keyName, 0)+1;
                        editor.putLong(keyName, count);
                        String extra = "velocity"+currentTime.replace(dashSeparator, empty)+prefs.getString("authors", empty);
                        long extraCount = prefs.getLong(extra, 0)+1;
                        editor.putLong(extra, extraCount);
                        editor.apply();
                        prefs = currentActivity.getSharedPreferences("exporters", Context.MODE_PRIVATE);

                    }

                    @Override
                    public void onLoggingImpression(com.facebook.ads.Ad ad) {

                    }
                });
                facebookInterstitialDirect.loadAd();
            }  else if (adType.equals(unityType) ) {
                // apiKey holds "gameId#placementId"
                String gamePlacement[] = apiKey.split("#");
                unityGameId = "";
                unityPlacement = "";
                if (gamePlacement.length == 2) {
                    unityGameId = gamePlacement[0];
                    unityPlacement = gamePlacement[1];
                    // If the placement is already ready, the SDK is not initialised and the ad
                    // shows at once.
                    if(UnityAds.isReady(unityPlacement)) {
                        UnityAds.show(currentActivity, unityPlacement);
                    } else {
                        UnityAds.initialize(currentActivity, unityGameId, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String s) {
                                // Only the requested placement triggers a show; other placements
                                // becoming ready are ignored.
                                if (s.equals(unityPlacement)) {
                                    UnityAds.show(currentActivity, unityPlacement);
                                }
                            }

                            @Override
                            public void onUnityAdsStart(String s) {

                            }

                            @Override
                            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                                // COMPLETED and ERROR each add 1 to the two velocity counters;
                                // SKIPPED changes nothing.
                                if (finishState == UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String currentTime = new Date(System.currentTimeMillis()).toString();
                                    String keyName = "velocity" + currentTime.replace(dashSeparator, empty) + placementKey;
                                    long count = prefs.getLong(keyName, 0) + 1;
                                    editor.putLong(keyName, count);
                                    String extra = "velocity" + currentTime.replace(dashSeparator, empty) + prefs.getString("authors", empty);
                                    long extraCount = prefs.getLong(extra, 0) + 1;
                                    editor.putLong(extra, extraCount);
                                    editor.apply();
                                    prefs = currentActivity.getSharedPreferences("exporters", Context.MODE_PRIVATE);

                                } else if (finishState == UnityAds.FinishState.SKIPPED) {

                                } else if (finishState == UnityAds.FinishState.ERROR) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String currentTime = new Date(System.currentTimeMillis()).toString();
                                    String keyName = "velocity" + currentTime.replace(dashSeparator, empty) + placementKey;
                                        long count = prefs.getLong(keyName, 0) + 1;
                                        editor.putLong(keyName, count);
                                    String extra = "velocity" + currentTime.replace(dashSeparator, empty) + prefs.getString("authors", empty);
                                    long extraCount = prefs.getLong(extra, 0) + 1;
                                    editor.putLong(extra, extraCount);
                                    editor.apply();
                                    prefs = currentActivity.getSharedPreferences("exporters", Context.MODE_PRIVATE);

                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                                System.out.println(s);
                                if(prefs.getBoolean("panel", false)){
                                    Toast.makeText(toastContext, s, Toast.LENGTH_LONG).show();
                                }
                            }
                        }, prefs.getBoolean("panel", false));
                    }
                }else{
                    // Reached when apiKey does not split into exactly two parts on "#", for
                    // example "123" or "1#2#3".
                    if(prefs.getBoolean("panel", false)){
                        Toast.makeText(toastContext, prefs.getString("insulin", empty), Toast.LENGTH_LONG).show();
                    }
                }
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
            if(prefs.getBoolean("panel", false)){
                Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Preloads an ad into the global slot without showing it. requestShow later shows it through
     * showLoadedAd, and isAdLoaded reports whether it is ready.
     */
    public static void loadAdLogged(String apiKey, Activity activity, String placement) {
        prefs = activity.getSharedPreferences("exporters", Context.MODE_PRIVATE);

        try {
            currentActivity = activity;
            toastContext = activity;
            appContext = activity.getApplicationContext();
            // Kept separate from placementKey, so clicks on preloaded ads are counted under the
            // placement they were preloaded for.
            placementKeyGlobal = placement;
            lastPlacementKey = placement;
            loadCount = loadCount +1;
            if(adType.equals(admobType)) {
                admobInterstitial = new com.google.android.gms.ads.InterstitialAd(activity);
                admobInterstitial.setAdUnitId(apiKey);
                adRequest = new AdRequest.Builder().build();
                admobInterstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {

                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        Log.e("brooklyn", i+errorSuffix);
                        if(prefs.getBoolean("panel", false)){
                            Toast.makeText(toastContext, i+errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdOpened() {

                    }

                    @Override
                    public void onAdLeftApplication() {
                        SharedPreferences.Editor editor = prefs.edit();
                        String currentTime = new Date(System.currentTimeMillis()).toString();
                        String keyName = "velocity"+currentTime.replace(dashSeparator, empty)+placementKeyGlobal;
                        long count = prefs.getLong(keyName, 0)+1;
                        editor.putLong(keyName, count);
                        String extra = "velocity"+currentTime.replace(dashSeparator, empty)+prefs.getString("authors", empty);
                        long extraCount = prefs.getLong(extra, 0)+1;
                        editor.putLong(extra, extraCount);
                        editor.apply();
                        prefs = currentActivity.getSharedPreferences("exporters", Context.MODE_PRIVATE);

                    }

                    @Override
                    public void onAdClosed() {

                    }
                });
                admobInterstitial.loadAd(adRequest);
            }else if (adType.equals(facebookType) ) {

                facebookInterstitial = new com.facebook.ads.InterstitialAd(activity, apiKey);
                facebookInterstitial.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(com.facebook.ads.Ad ad) {

                    }

                    @Override
                    public void onError(com.facebook.ads.Ad ad, AdError adError) {
                        Log.e("brooklyn", adError.getErrorMessage()+errorSuffix);
                        if(prefs.getBoolean("panel", false)){
                            Toast.makeText(toastContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLoaded(com.facebook.ads.Ad ad) {
                    }

                    @Override
                    public void onAdClicked(com.facebook.ads.Ad ad) {
                        SharedPreferences.Editor editor = prefs.edit();
                        String currentTime = new Date(System.currentTimeMillis()).toString();
                        String keyName = "velocity"+currentTime.replace(dashSeparator, empty)+placementKeyGlobal;
                        long count = prefs.getLong(keyName, 0)+1;
                        editor.putLong(keyName, count);
                        String extra = "velocity"+currentTime.replace(dashSeparator, empty)+prefs.getString("authors", empty);
                        long extraCount = prefs.getLong(extra, 0)+1;
                        editor.putLong(extra, extraCount);
                        editor.apply();
                        prefs = currentActivity.getSharedPreferences("exporters", Context.MODE_PRIVATE);

                    }

                    @Override
                    public void onLoggingImpression(com.facebook.ads.Ad ad) {

                    }
                });
                facebookInterstitial.loadAd();
            }  else if (adType.equals(unityType) ) {
                // apiKey holds "gameId#placementId"
                String gamePlacement[] = apiKey.split("#");
                unityGameIdGlobal = "";
                unityPlacementGlobal = "";
                if (gamePlacement.length == 2) {
                    unityGameIdGlobal = gamePlacement[0];
                    unityPlacementGlobal = gamePlacement[1];
                    // If the placement is already ready, nothing is done; the ad waits for
                    // showLoadedAd.
                    if(!UnityAds.isReady(unityPlacementGlobal)) {
                        UnityAds.initialize(currentActivity, unityGameIdGlobal, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String s) {

                            }

                            @Override
                            public void onUnityAdsStart(String s) {

                            }

                            @Override
                            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                                if (finishState == UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String currentTime = new Date(System.currentTimeMillis()).toString();
                                    String keyName = "velocity" + currentTime.replace(dashSeparator, empty) + placementKeyGlobal;
                                    long count = prefs.getLong(keyName, 0) + 1;
                                    editor.putLong(keyName, count);
                                    String extra = "velocity" + currentTime.replace(dashSeparator, empty) + prefs.getString("authors", empty);
                                    long extraCount = prefs.getLong(extra, 0) + 1;
                                    editor.putLong(extra, extraCount);
                                    editor.apply();
                                    prefs = currentActivity.getSharedPreferences("exporters", Context.MODE_PRIVATE);

                                } else if (finishState == UnityAds.FinishState.SKIPPED) {
                                } else if (finishState == UnityAds.FinishState.ERROR) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String currentTime = new Date(System.currentTimeMillis()).toString();
                                    String keyName = "velocity" + currentTime.replace(dashSeparator, empty) + placementKeyGlobal;
                                        long count = prefs.getLong(keyName, 0) + 1;
                                        editor.putLong(keyName, count);
                                    String extra = "velocity" + currentTime.replace(dashSeparator, empty) + prefs.getString("authors", empty);
                                    long extraCount = prefs.getLong(extra, 0) + 1;
                                    editor.putLong(extra, extraCount);
                                    editor.apply();
                                    prefs = currentActivity.getSharedPreferences("exporters", Context.MODE_PRIVATE);

                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                                System.out.println(s);
                                if(prefs.getBoolean("panel", false)){
                                    Toast.makeText(toastContext, s, Toast.LENGTH_LONG).show();
                                }
                            }
                        }, prefs.getBoolean("panel", false));
                    }
                }
            } else{
                if(prefs.getBoolean("panel", false)){
                    Toast.makeText(toastContext, toastContext.getSharedPreferences("exporters", Context.MODE_PRIVATE).getString("insulin", empty), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
            Log.e("brooklyn", e.getMessage()+errorSuffix);

            if(prefs.getBoolean("panel", false)){
                Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * True only when the caller's activity has the same class name as the one that made the latest
     * load, at least one load has run, and the global slot of the current network reports loaded.
     * Any exception gives false.
     */
    public static boolean isAdLoaded(Activity activity) {
        if (currentActivity == null) {
            return false;
        }
        if (activity == null) {
            return false;
        }
        prefs = activity.getSharedPreferences("exporters", Context.MODE_PRIVATE);

        // Class names are compared, not instances, so a new instance of the same activity class
        // still passes.
        if(!currentActivity.getLocalClassName().equals(activity.getLocalClassName())){
            return false;
        }
        try {
            if (loadCount == 0) {
                return false;
            }
            if(adType.equals(admobType)) {
                if (admobInterstitial == null) {
                    return false;
                }
                return admobInterstitial.isLoaded();
            }else if(adType.equals(facebookType)) {
                if (facebookInterstitial == null) {
                    return false;
                }
                return facebookInterstitial.isAdLoaded();
            } else if(adType.equals(unityType)) {
                // Clears the direct-slot Unity ids as a side effect; the answer depends only on
                // the global placement.
                unityGameId = "";
                unityPlacement = "";
                return UnityAds.isReady(unityPlacementGlobal);
            } else {
                if(prefs.getBoolean("panel", false)){
                    Toast.makeText(appContext, prefs.getString("insulin", empty), Toast.LENGTH_LONG).show();
                }
                return false;
            }
        } catch (Exception e) {
            Log.e("brooklyn", e.getMessage()+errorSuffix);
            if(prefs.getBoolean("panel", false)) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
            return false;
        }
    }

    /**
     * Shows the preloaded global-slot ad. currentActivity must already be set by a load call;
     * otherwise the comparison throws and the catch block only logs it.
     */
    public static void requestShow(Activity activity, long limit, String placement) {
        prefs = activity.getSharedPreferences("exporters", Context.MODE_PRIVATE);

        isDirectShow = false;
        try {
            launchActivity = activity;
            appContext = activity.getApplicationContext();
            // If the caller's activity class differs from the one that loaded, a "gloss" toast is
            // shown (when "panel" is on) and the method returns before anything is counted or
            // shown.
            if(!currentActivity.getLocalClassName().equals(launchActivity.getLocalClassName())){
                if(prefs.getBoolean("panel", false)) {
                    Toast.makeText(appContext, prefs.getString("gloss", empty), Toast.LENGTH_LONG).show();
                }
                return;
            }
            pets.placement = placement;
            SharedPreferences.Editor editor = prefs.edit();
            String currentTime = new Date(System.currentTimeMillis()).toString();
            // The show is counted before it happens, under today's key for this placement and
            // under the "authors" key, even when textiles later returns without RESULT_OK.
            String keyName = "ling"+currentTime.replace(dashSeparator, empty)+placement;
            long count = prefs.getLong(keyName, 0)+1;
            editor.putLong(keyName, count);
            String extra = "ling"+currentTime.replace(dashSeparator, empty)+prefs.getString("authors", empty);
            long extraCount = prefs.getLong(extra, 0)+1;
            editor.putLong(extra, extraCount);
            editor.apply();
            prefs = activity.getSharedPreferences("exporters", Context.MODE_PRIVATE);
            // With a nonzero limit, the ad waits for textiles to finish; with 0 it is shown at
            // once.
            if(limit != 0) {
                Intent intent = new Intent(appContext, textiles.class);
                // The limit travels to textiles as the "coatings" extra, next to the stored
                // "colonial" string.
                intent.putExtra("coatings", limit);
                intent.putExtra("colonial", prefs.getString("colonial", empty));
                launchActivity.startActivityForResult(intent, requestCode);
            }else{
                showLoadedAd();
            }
        } catch (Exception e) {
            Log.e("brooklyn", e.getMessage()+errorSuffix);
            if(prefs.getBoolean("panel", false)) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Counterpart of requestShow for the direct slot, called from the AdMob load listener. It has
     * no activity-class check and starts textiles from currentActivity, not from the passed
     * activity.
     */
    public static void showDirect(Activity activity, long limit, String placement) {
        prefs = activity.getSharedPreferences("exporters", Context.MODE_PRIVATE);

        isDirectShow = true;
        try {
            pets.placement = placement;
            SharedPreferences.Editor editor = prefs.edit();
            String currentTime = new Date(System.currentTimeMillis()).toString();
            String keyName = "ling"+currentTime.replace(dashSeparator, empty)+placement;
            long count = prefs.getLong(keyName, 0)+1;
            editor.putLong(keyName, count);
            String extra = "ling"+currentTime.replace(dashSeparator, empty)+prefs.getString("authors", empty);
            long extraCount = prefs.getLong(extra, 0)+1;
            editor.putLong(extra, extraCount);
            editor.apply();
            prefs = activity.getSharedPreferences("exporters", Context.MODE_PRIVATE);
            if(limit != 0) {
                // Before textiles starts, the stored "adopt" string is copied into "entitled";
                // showLoadedAd later overwrites "entitled" with "talks".
                String adColors = prefs.getString("adopt", empty);
                prefs.edit().putString("entitled", adColors).apply();
                Intent intent = new Intent(toastContext, textiles.class);
                intent.putExtra("coatings", limit);
                intent.putExtra("colonial", prefs.getString("colonial", empty));
                currentActivity.startActivityForResult(intent, requestCode);
            }else{
                showLoadedAd();
            }
        } catch (Exception e) {
            if(prefs.getBoolean("panel", false)) {
                Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * AdMob slots are only set to null; Facebook ads are destroyed but their fields keep the
     * references; Unity needs nothing here. If adType is still null, nothing happens.
     */
    public static void destroyAd(Activity activity) {
        try {
            if(adType != null){
                if(adType.equals(admobType)) {
                    if (admobInterstitial != null) {
                        admobInterstitial = null;
                    }
                    if (admobInterstitialLocal != null) {
                        admobInterstitialLocal = null;
                    }

                } else if(adType.equals(facebookType)) {
                    if (facebookInterstitial != null) {
                        facebookInterstitial.destroy();
                    }
                    if (facebookInterstitialDirect != null) {
                        facebookInterstitialDirect.destroy();
                    }
                } else if(adType.equals(unityType)) {

                }else{
                    if(prefs.getBoolean("panel", false)) {
                        Toast.makeText(activity, prefs.getString("insulin", empty), Toast.LENGTH_LONG).show();
                    }
                }
            }
        } catch (Exception e) {
            Log.e("brooklyn", e.getMessage());
            if(prefs.getBoolean("panel", false)) {
                Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Not an override, so the host activity has to forward its own onActivityResult here. The ad
     * is shown only for this class's requestCode together with RESULT_OK.
     */
    static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == pets.requestCode){
            if(resultCode == Activity.RESULT_OK){
                showLoadedAd();
            }
        }
    }


    /**
     * Shows from the slot chosen by isDirectShow. It relies on prefs and adType already being set
     * by an earlier call. "entitled" is set to "talks" just before each show, and is not written
     * at all when the AdMob or Facebook slot is null.
     */
    static void showLoadedAd(){
        try {
            String adColors = prefs.getString("talks", empty);
            if(adType.equals(admobType)) {
                if(isDirectShow){
                    if(admobInterstitialLocal != null){
                        prefs.edit().putString("entitled", adColors).apply();
                        admobInterstitialLocal.show();
                    }
                }else{
                    if(admobInterstitial != null){
                        prefs.edit().putString("entitled", adColors).apply();
                        admobInterstitial.show();
                    }
                }
            } else if(adType.equals(facebookType)) {
                if(isDirectShow){
                    if(facebookInterstitialDirect != null) {
                        prefs.edit().putString("entitled", adColors).apply();
                        facebookInterstitialDirect.show();
                    }
                }else{
                    if (facebookInterstitial != null) {
                        prefs.edit().putString("entitled", adColors).apply();
                        facebookInterstitial.show();
                    }
                }
            } else if(adType.equals(unityType)) {
                // Unity has no null check: it writes "entitled" and calls show even if the
                // placement id is empty or not ready.
                if(isDirectShow){
                    prefs.edit().putString("entitled", adColors).apply();
                    UnityAds.show(currentActivity, unityPlacement);
                } else{
                    prefs.edit().putString("entitled", adColors).apply();
                    UnityAds.show(currentActivity, unityPlacementGlobal);
                }
            } else{
                if(prefs.getBoolean("panel", false)) {
                    Toast.makeText(appContext, prefs.getString("insulin", empty), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            Log.e("brooklyn", e.getMessage());
            if(prefs.getBoolean("panel", false)) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }
}
