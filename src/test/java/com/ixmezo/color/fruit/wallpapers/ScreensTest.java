/*
 * Robolectric tests of the screens that zodiac leads to. taurus is reached through zodiac's Rate
 * button; its fixed texts, black background and "more-apps" marker are checked, then its tiles,
 * which open a market: link once a store handler is registered and the web page before that. Built
 * on its own, taurus starts a textiles lead-in for its direct ad. textiles itself shows the
 * "colonial" text centred and finishes with RESULT_OK after "coatings" milliseconds, but never
 * finishes when started without extras.
 */
package com.ixmezo.color.fruit.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;

import java.time.Duration;

/** The more-apps screen taurus and the lead-in screen textiles. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * The "exporters" file; tests preset keys before building screens and read "entitled" after.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("exporters", Context.MODE_PRIVATE);
    }

    @Test
    public void rateOpensTheMoreAppsScreenWithItsTilesOnBlack() {
        // In ZodiacTest the first Rate click opens the store page and stores 1 here, so presetting
        // it makes this click open taurus instead.
        prefs.edit().putLong("hobby", 1).commit();
        Activity prompt = Robolectric.buildActivity(zodiac.class).setup().get();
        prompt.findViewById(R.id.federated).performClick();
        // Builds taurus from the exact intent zodiac started, as the app would.
        Activity activity = Robolectric.buildActivity(taurus.class, shadowOf(prompt).getNextStartedActivity()).setup().get();

        assertEquals("More apps", ZodiacTest.text(activity, R.id.accord));
        assertEquals("Tap a tile to open it.", ZodiacTest.text(activity, R.id.sambaran));
        int[] words = {R.id.uttam, R.id.cleaning, R.id.pose, R.id.parental, R.id.suny, R.id.gatherings, R.id.newswire};
        String[] expected = {"Fruits", "Flowers", "Nature", "Cars", "Space", "Animals", "Abstract"};
        for (int i = 0; i < words.length; i++) {
            assertEquals(expected[i], ZodiacTest.text(activity, words[i]));
        }
        for (int caption : new int[] {R.id.panther, R.id.lesbo, R.id.radhak, R.id.penthouse, R.id.strain,
                R.id.separator, R.id.divided, R.id.cooper}) {
            assertEquals("Free", ZodiacTest.text(activity, caption));
        }
        // The cast fails unless the background is a plain ColorDrawable.
        assertEquals(Color.BLACK, ((ColorDrawable) activity.findViewById(R.id.mainLL).getBackground()).getColor());
        assertEquals("more-apps", prefs.getString("entitled", ""));

        activity.findViewById(R.id.dheivamani).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eachTileOpensItsTargetInTheStoreAppElseOnTheWeb() {
        prefs.edit().putLong("hobby", 1).commit();
        Activity activity = Robolectric.buildActivity(taurus.class).setup().get();
        activity.findViewById(R.id.chord).performClick();
        // No app handles market: links yet, so the tile falls back to the web URL.
        assertEquals("https://play.google.com/store/apps/details?id=com.example.wallpapers.colors",
                shadowOf(activity).getNextStartedActivity().getDataString());

        ComponentName store = new ComponentName("com.android.vending", "com.android.vending.Store");
        ShadowPackageManager packages = shadowOf(activity.getPackageManager());
        // Registers a Play Store activity whose filter accepts ACTION_VIEW market: links;
        // CATEGORY_DEFAULT is needed because implicit starts only match filters that declare it.
        packages.addActivityIfNotPresent(store);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("market");
        packages.addIntentFilterForActivity(store, filter);
        // The eight tiles in order against their target package suffixes; each click must name the
        // registered store component.
        int[] tiles = {R.id.chord, R.id.maari, R.id.honor, R.id.erect, R.id.completion, R.id.silva, R.id.walkman, R.id.nerd};
        String[] targets = {"colors", "fruits", "flowers", "nature", "cars", "space", "animals", "abstract"};
        for (int i = 0; i < tiles.length; i++) {
            activity.findViewById(tiles[i]).performClick();
            Intent opened = shadowOf(activity).getNextStartedActivity();
            assertEquals(store, opened.getComponent());
            assertEquals("market://details?id=com.example.wallpapers." + targets[i], opened.getDataString());
        }
    }

    @Test
    public void moreAppsScreenShowsItsDirectAdAfterTheLeadIn() {
        // Built directly, with no "hobby" preset and no intent from zodiac.
        Activity activity = Robolectric.buildActivity(taurus.class).setup().get();

        ShadowActivity.IntentForResult leadIn = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(textiles.class.getName(), leadIn.intent.getComponent().getClassName());
        // 1000 ms here, against 2000 ms for zodiac's lead-ins.
        assertEquals(1000L, leadIn.intent.getLongExtra("coatings", 0));
        assertEquals(1, pets.getLingCount(activity, "more-apps-direct"));
        assertEquals("lead-in", prefs.getString("entitled", ""));

        // Delivers an OK result for the request that started leadIn.intent, which triggers the ad.
        shadowOf(activity).receiveResult(leadIn.intent, Activity.RESULT_OK, new Intent());
        assertEquals("ad", prefs.getString("entitled", ""));
    }

    @Test
    public void leadInShowsItsTextThenReturnsOkAfterTheDelay() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), textiles.class)
                .putExtra("coatings", 500L).putExtra("colonial", "Loading ad...");
        Activity activity = Robolectric.buildActivity(textiles.class, intent).setup().get();

        ViewGroup layout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // Depends on view order: the root layout textiles sets, and its first child.
        TextView message = (TextView) layout.getChildAt(0);
        assertEquals("Loading ad...", message.getText().toString());
        assertEquals(RelativeLayout.TRUE,
                ((RelativeLayout.LayoutParams) message.getLayoutParams()).getRules()[RelativeLayout.CENTER_IN_PARENT]);
        assertEquals("lead-in", prefs.getString("entitled", ""));
        assertFalse(activity.isFinishing());

        // Moves the paused main looper forward by exactly the requested delay, running the finish
        // posted for that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().hasExtra("done"));

        // Without a "coatings" extra, even ten seconds must not finish the screen.
        Activity waiting = Robolectric.buildActivity(textiles.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertFalse(waiting.isFinishing());
    }
}
