/*
 * Robolectric tests of the zodiac prompt, the launcher screen that loads the "prompt-shared" ad on
 * start and, from its second visit, the "prompt-direct" one. They cover the texts and layout
 * chosen from stored values, Rate opening the store page, then taurus or a promotion link,
 * Continue leading through a textiles lead-in to the shared ad or ending the screen, and onResume
 * reacting to the "entitled" marker left by the screen or ad it returns from. text() is shared
 * with ScreensTest.
 */
package com.ixmezo.color.fruit.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ZodiacTest {
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("exporters", Context.MODE_PRIVATE);
    }

    /**
     * Throws ClassCastException for a view that is not a TextView, and a NullPointerException if
     * the id is absent.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void launcherOpensThePromptFromTheShippedSettings() throws Exception {
        Activity activity = Start.launch();

        assertTrue(activity instanceof zodiac);
        assertEquals("Enjoying the wallpapers?", text(activity, R.id.pussies));
        assertEquals("Your rating helps us make more of them.", text(activity, R.id.spectral));
        assertEquals("Please rate us with five stars.", text(activity, R.id.groovy));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.blending).getVisibility());
        assertEquals("Rate", text(activity, R.id.federated));
        assertEquals("Continue", text(activity, R.id.dessert));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.dessert).getVisibility());
        // The shared ad for "winter" is loaded; the direct one waits for its start count.
        assertTrue(pets.isAdLoaded(activity));
        // Public static field recording the last placement key that pets used.
        assertEquals("prompt-shared", pets.lastPlacementKey);
        // Launch starts no plain activity, neither the store page nor taurus.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void laterVisitLoadsTheDirectAdAndShowsThePopularityText() {
        // The first visit is thrown away; only what it leaves stored matters to the second.
        Robolectric.buildActivity(zodiac.class).setup();
        Activity second = Robolectric.buildActivity(zodiac.class).setup().get();

        // The direct ad's line starts at the second visit: it loads, then waits for the lead-in.
        assertEquals("Thank you for using the app.", text(second, R.id.groovy));
        assertEquals(View.GONE, second.findViewById(R.id.blending).getVisibility());
        ShadowActivity.IntentForResult leadIn = shadowOf(second).getNextStartedActivityForResult();
        assertEquals(textiles.class.getName(), leadIn.intent.getComponent().getClassName());
        assertEquals(2000L, leadIn.intent.getLongExtra("coatings", 0));
        assertEquals(1, pets.getLingCount(second, "prompt-direct"));
    }

    @Test
    public void ruleHidesContinueCentresRateAndCountsReached() {
        // Expects these four values to trigger the rule: Continue is hidden, Rate moves from the
        // right edge to the centre, and "reached" is stored as 1.
        prefs.edit().putLong("harp", 10).putLong("saddle", 6).putLong("pensions", 1).putLong("dropped", 1).commit();
        Activity activity = Robolectric.buildActivity(zodiac.class).setup().get();

        assertEquals(View.GONE, activity.findViewById(R.id.dessert).getVisibility());
        int[] rules = ((RelativeLayout.LayoutParams) activity.findViewById(R.id.federated).getLayoutParams()).getRules();
        // 0 means the rule is absent; set rules hold RelativeLayout.TRUE.
        assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_RIGHT]);
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_IN_PARENT]);
        assertEquals(1, prefs.getLong("reached", 0));
    }

    @Test
    public void rateOpensTheStorePageFirstThenTheMoreAppsScreen() {
        Activity activity = Robolectric.buildActivity(zodiac.class).setup().get();
        Button rate = activity.findViewById(R.id.federated);

        rate.performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.ixmezo.color.fruit.wallpapers",
                store.getDataString());
        // The first click stores 1 here, which sends the second click to taurus.
        assertEquals(1, prefs.getLong("hobby", 0));

        rate.performClick();
        assertEquals(taurus.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rateOpensThePromotionLinkWhenTheTempleRuleHolds() {
        // With "hobby" at 1 and a "temple" entry in the "codec" JSON, Rate opens the promotion
        // link instead of taurus.
        prefs.edit().putLong("hobby", 1).putString("codec", "{\"temple\":\"Promote\"}").commit();
        Activity activity = Robolectric.buildActivity(zodiac.class).setup().get();

        activity.findViewById(R.id.federated).performClick();
        Intent promotion = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://search?q=wallpapers", promotion.getDataString());
        // Masked, so any other flags the app adds do not matter.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, promotion.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        assertEquals("promotion", prefs.getString("entitled", ""));
    }

    @Test
    public void continueShowsTheSharedAdAfterTheLeadInReturns() {
        Activity activity = Robolectric.buildActivity(zodiac.class).setup().get();

        activity.findViewById(R.id.dessert).performClick();
        ShadowActivity.IntentForResult leadIn = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(textiles.class.getName(), leadIn.intent.getComponent().getClassName());
        assertEquals(2000L, leadIn.intent.getLongExtra("coatings", 0));
        assertEquals("Loading ad...", leadIn.intent.getStringExtra("colonial"));
        assertEquals(1, pets.getLingCount(activity, "prompt-shared"));
        // No network is set here, so AdMob is expected to be the one in force.
        assertTrue(pets.admobInterstitial.isLoaded());

        shadowOf(activity).receiveResult(leadIn.intent, Activity.RESULT_OK, new Intent());
        // show() clears the loaded flag, so false means the ad was shown.
        assertFalse(pets.admobInterstitial.isLoaded());
        assertEquals("ad", prefs.getString("entitled", ""));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void continueAndCloseEndTheScreenWhenNoAdIsDue() {
        // With "sexe" false, Continue ends the screen instead of leading to an ad.
        prefs.edit().putBoolean("sexe", false).commit();
        Activity continued = Robolectric.buildActivity(zodiac.class).setup().get();
        continued.findViewById(R.id.dessert).performClick();
        assertTrue(continued.isFinishing());

        Activity closed = Robolectric.buildActivity(zodiac.class).setup().get();
        closed.findViewById(R.id.obey).performClick();
        assertTrue(closed.isFinishing());
    }

    @Test
    public void returnStaysOnlyForAnExpectedMarker() {
        ActivityController<zodiac> controller = Robolectric.buildActivity(zodiac.class).setup();
        zodiac activity = controller.get();
        // Drops the shared ad first, so isAdLoaded at the next check proves the resume reloaded
        // it.
        pets.destroyAd(activity);

        // Back from the lead-in: stays, and the dropped shared ad is loaded again.
        prefs.edit().putString("entitled", "lead-in").commit();
        // Runs onPause and then onResume, so the marker is read as if returning from another
        // screen.
        controller.pause().resume();
        assertFalse(activity.isFinishing());
        assertTrue(pets.isAdLoaded(activity));
        assertEquals("home", prefs.getString("entitled", ""));

        // Back from an ad: stays after the direct ad, closes after the shared one.
        prefs.edit().putString("entitled", "ad").commit();
        // pets.placement decides the branch: the direct placement keeps the screen and the shared
        // one ends it.
        pets.placement = "prompt-direct";
        controller.pause().resume();
        assertFalse(activity.isFinishing());

        prefs.edit().putString("entitled", "ad").commit();
        pets.placement = "prompt-shared";
        controller.pause().resume();
        assertTrue(activity.isFinishing());
        // Each resume that handles a marker resets it to "home".
        assertEquals("home", prefs.getString("entitled", ""));
    }
}
