/*
 * Seeds preference defaults when the process starts, before any activity exists.
 */
package com.ixmezo.color.fruit.wallpapers;

import android.app.Application;
import android.preference.PreferenceManager;

/**
 * Loads the shipped settings (res/xml/exporters.xml) into the "exporters" preferences once, before
 * any screen reads them. Values already stored are kept.
 */
public class WallpapersApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // With readAgain false, later launches skip the XML entirely, so keys added to it
        // afterwards never reach existing installs.
        PreferenceManager.setDefaultValues(this, "exporters", MODE_PRIVATE, R.xml.exporters, false);
    }
}
