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

    private static String text(Activity activity, int id) {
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
        assertEquals("prompt-shared", pets.lastPlacementKey);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
