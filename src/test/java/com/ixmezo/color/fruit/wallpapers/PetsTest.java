/*
 * Robolectric tests of pets' static ad logic, run against the AdMob, Audience Network and Unity
 * Ads classes in this project, whose show methods clear the loaded or ready flag that the tests
 * then read back. Each test gets the "exporters" preferences and a fully started zodiac, calls
 * pets' static methods, and checks its counters, the "entitled" marker, toasts and the ad objects
 * it holds in static fields; slot reads the private ones. A network chosen with setAdType applies
 * to every later call until it is changed.
 */
package com.ixmezo.color.fruit.wallpapers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.facebook.ads.InterstitialAd;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class PetsTest {
    /**
     * Same file that WallpapersApplication seeds; tests write keys into it before acting and read
     * "entitled" afterwards.
     */
    private SharedPreferences prefs;
    private Activity activity;

    @Before
    public void setUp() {
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("exporters", Context.MODE_PRIVATE);
        // setup() runs create, start and resume, so whatever zodiac loads on start has happened
        // before each test body runs.
        activity = Robolectric.buildActivity(zodiac.class).setup().get();
    }

    /** One of pets' private ad fields, as the app left it. */
    private static Object slot(String name) throws Exception {
        Field field = pets.class.getDeclaredField(name);
        field.setAccessible(true);
        // get(null) works only for a static field; a wrong name throws NoSuchFieldException and
        // fails the test.
        return field.get(null);
    }

    @Test
    public void directSlotShowsEachNetworksAdOnceLoaded() throws Exception {
        // The mixed-case name still has to select AdMob, as the admobInterstitialLocal slot read
        // below shows.
        pets.setAdType("AdMob");
        pets.loadInterstitial("unit", activity, 1500L, "direct");
        ShadowActivity.IntentForResult leadIn = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(textiles.class.getName(), leadIn.intent.getComponent().getClassName());
        // getLongExtra falls back to 0, so a missing extra fails this check.
        assertEquals(1500L, leadIn.intent.getLongExtra("coatings", 0));
        assertEquals(1, pets.getLingCount(activity, "direct"));
        assertEquals(1, pets.getLingCount(activity, "all"));
        assertEquals("lead-in", prefs.getString("entitled", ""));
        com.google.android.gms.ads.InterstitialAd admob = (com.google.android.gms.ads.InterstitialAd) slot("admobInterstitialLocal");
        // Only the lead-in's OK result for pets' request code shows the ad.
        pets.onActivityResult(leadIn.requestCode, Activity.RESULT_CANCELED, null);
        assertTrue(admob.isLoaded());
        pets.onActivityResult(leadIn.requestCode, Activity.RESULT_OK, null);
        // InterstitialAd.show() clears its loaded flag, so false here means the OK result showed
        // the ad.
        assertFalse(admob.isLoaded());
        assertEquals("ad", prefs.getString("entitled", ""));

        // Without a lead-in the ad shows at once.
        pets.loadInterstitial("unit", activity, 0L, "direct");
        // The earlier call already took the lead-in off the queue, so null means this load started
        // no second one.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        // Read again, because the new load may have put a new ad in the slot.
        assertFalse(((com.google.android.gms.ads.InterstitialAd) slot("admobInterstitialLocal")).isLoaded());

        pets.setAdType("facebook");
        pets.loadInterstitial("placement", activity, 1500L, "direct");
        // The load succeeds with a non-empty id, so false here means show() or destroy() has
        // already run, without any lead-in result being delivered.
        assertFalse(((InterstitialAd) slot("facebookInterstitialDirect")).isAdLoaded());

        pets.setAdType("unity");
        IUnityAdsListener before = UnityAds.getListener();
        // Text before "#" is the game id and text after it is the placement, as the "direct-video"
        // checks and the "No game id" toast for "#error-video" show.
        pets.loadInterstitial("game#direct-video", activity, 0L, "direct");
        // A new listener proves the load called UnityAds.initialize again.
        assertNotSame(before, UnityAds.getListener());
        // isReady also records "direct-video" as asked, so any later initialize readies it too;
        // false means show() used it up.
        assertFalse(UnityAds.isReady("direct-video"));

        // A placement that the shared load already made ready shows at once.
        pets.loadAdLogged("game#ready-video", activity, "shared");
        pets.loadInterstitial("game#ready-video", activity, 0L, "direct");
        // The shared load left "ready-video" ready; false means the direct call spent it.
        assertFalse(UnityAds.isReady("ready-video"));
    }

    @Test
    public void sharedSlotWaitsForAShowRequestFromTheLoadingScreen() {
        Activity other = Robolectric.buildActivity(taurus.class).setup().get();
        prefs.edit().putBoolean("panel", true).commit();
        for (String type : new String[] {"admob", "facebook", "unity"}) {
            pets.setAdType(type);
            pets.loadAdLogged("game#shared-video", activity, "shared");
            // Passing the type as the message makes a failure name its network.
            assertTrue(type, pets.isAdLoaded(activity));
            assertFalse(type, pets.isAdLoaded(other));

            pets.requestShow(other, 0, "shared");
            // A request from a screen other than the one that loaded must toast and keep the ad.
            assertEquals("The ad was loaded for another screen", ShadowToast.getTextOfLatestToast());
            assertTrue(type, pets.isAdLoaded(activity));

            pets.requestShow(activity, 0, "shared");
            assertFalse(type, pets.isAdLoaded(activity));
            assertEquals("ad", prefs.getString("entitled", ""));
        }
        // One request per network, counted under the same key regardless of network: 1 + 1 + 1 =
        // 3.
        assertEquals(3, pets.getLingCount(activity, "shared"));
        assertEquals("shared", pets.placement);
    }

    @Test
    public void clickLeaveAndFinishCallbacksRaiseTodaysVelocity() throws Exception {
        pets.setAdType("admob");
        pets.loadAdLogged("unit", activity, "left");
        // Leaving the app is a user's act that no ad class triggers itself, so the test calls the
        // listener pets registered.
        pets.admobInterstitial.getAdListener().onAdLeftApplication();
        assertEquals(1, pets.getVelocityCount(activity, "left"));

        pets.setAdType("facebook");
        pets.loadInterstitial("placement", activity, 0L, "clicked");
        ((InterstitialAd) slot("facebookInterstitialDirect")).getAdListener().onAdClicked(null);
        assertEquals(1, pets.getVelocityCount(activity, "clicked"));

        pets.setAdType("unity");
        pets.loadAdLogged("game#finish-video", activity, "finished");
        // Read after the load, because initialize replaces the stored listener.
        IUnityAdsListener listener = UnityAds.getListener();
        listener.onUnityAdsFinish("finish-video", UnityAds.FinishState.COMPLETED);
        listener.onUnityAdsFinish("finish-video", UnityAds.FinishState.SKIPPED);
        listener.onUnityAdsFinish("finish-video", UnityAds.FinishState.ERROR);
        // COMPLETED and SKIPPED each count and ERROR does not: 2. Under "all": 1 leave + 1 click +
        // 2 finishes = 4.
        assertEquals(2, pets.getVelocityCount(activity, "finished"));
        assertEquals(4, pets.getVelocityCount(activity, "all"));
        // Stays 0 because "finished" was only loaded and never requested for show, unlike "shared"
        // above.
        assertEquals(0, pets.getLingCount(activity, "finished"));
    }

    @Test
    public void shouldShowAdAllowsAfterStartEveryIntervalBelowLimit() {
        boolean[] allowed = new boolean[9];
        for (int i = 0; i < allowed.length; i++) {
            // Nine calls on one key with start 2, interval 3 and limit 8.
            allowed[i] = pets.shouldShowAd(activity, "rule", 2L, 3L, 8L);
        }
        // Only the 3rd and 6th calls pass; the 9th keeps the spacing but is refused.
        assertArrayEquals(new boolean[] {false, false, true, false, false, true, false, false, false}, allowed);
        // A fresh key passes on its first call, so each key keeps its own count.
        assertTrue(pets.shouldShowAd(activity, "other", 0L, 1L, 2L));
    }

    @Test
    public void unknownNetworksBadKeysAndLoadErrorsAreReported() throws Exception {
        Field shownFrom = pets.class.getDeclaredField("appContext");
        shownFrom.setAccessible(true);
        // Clears the private static appContext before the loads below.
        shownFrom.set(null, null);
        prefs.edit().putBoolean("panel", true).commit();
        pets.setAdType("nothing");
        pets.loadAdLogged("unit", activity, "p");
        assertEquals("Unknown ad network", ShadowToast.getTextOfLatestToast());
        // Before any show request, too.
        assertFalse(pets.isAdLoaded(activity));
        assertEquals("Unknown ad network", ShadowToast.getTextOfLatestToast());

        pets.setAdType("unity");
        IUnityAdsListener before = UnityAds.getListener();
        pets.loadInterstitial("no-separator", activity, 0L, "p");
        // Three toasts: the load at 168, the isAdLoaded check at 171, and this key without "#",
        // which is reported with the same text as an unknown network.
        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals("Unknown ad network", ShadowToast.getTextOfLatestToast());
        // Same listener, so the malformed key never reached initialize.
        assertSame(before, UnityAds.getListener());
        pets.loadAdLogged("#error-video", activity, "p");
        assertEquals("No game id", ShadowToast.getTextOfLatestToast());

        pets.setAdType("admob");
        pets.loadAdLogged("", activity, "p");
        // Code 1 is AdRequest.ERROR_CODE_INVALID_REQUEST, passed on by the failed load with an
        // empty unit id.
        assertEquals("1: ad error", ShadowToast.getTextOfLatestToast());
        assertFalse(pets.isAdLoaded(activity));

        pets.setAdType("facebook");
        pets.loadAdLogged("", activity, "p");
        // The message carried by the AdError from the failed load.
        assertEquals("No placement id", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void destroyAdDropsTheCurrentNetworksAds() {
        pets.setAdType("admob");
        pets.loadAdLogged("unit", activity, "p");
        pets.destroyAd(activity);
        // For AdMob, destroyAd must also empty the public admobInterstitial field.
        assertNull(pets.admobInterstitial);

        pets.setAdType("facebook");
        pets.loadAdLogged("placement", activity, "p");
        pets.destroyAd(activity);
        assertFalse(pets.isAdLoaded(activity));
    }

    @Test
    public void parsedRecordReadsAWholeLineAndZeroesAnyOther() {
        ParsedRecord line = new ParsedRecord(" 3, 2 ,1500,1,0,10, AdMob ,unit-Id");
        // The fifth field is written as 0 but expected back as 1; the numbers and label are
        // trimmed.
        assertArrayEquals(new long[] {3, 2, 1500, 1, 1, 10},
                new long[] {line.first, line.second, line.third, line.fourth, line.fifth, line.sixth});
        // The type is trimmed and lower-cased, while the label keeps its case.
        assertEquals("admob", line.type);
        assertEquals("unit-Id", line.label);

        // Seven fields, or a non-number or empty value in the second, fourth, fifth or sixth
        // field.
        for (String bad : new String[] {"3,2,1500,1,1,10,admob", "3,x,1500,1,1,10,admob,unit",
                "3,2,1500,x,1,10,admob,unit", "3,2,1500,1,x,10,admob,unit", "3,2,1500,1,1,,admob,unit"}) {
            ParsedRecord zero = new ParsedRecord(bad);
            assertArrayEquals(new long[6],
                    new long[] {zero.first, zero.second, zero.third, zero.fourth, zero.fifth, zero.sixth});
            // Concatenating a null would give "null", so this proves both strings are empty rather
            // than null.
            assertEquals("", zero.type + zero.label);
        }
    }
}
