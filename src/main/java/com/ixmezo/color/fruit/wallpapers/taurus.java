/*
 * Shows a screen of eight image tiles, each labelled with text from the "exporters"
 * SharedPreferences; tapping a tile opens a store page for a package name read from its own
 * preference key. onCreate reads the link prefixes and the store package into fields that
 * openStorePage later joins, so openStorePage depends on onCreate having run. onCreate also writes
 * a marker under "entitled", which zodiac.onResume compares against its own stored values when
 * deciding whether to stay open. Once the screen is built, it parses the "codec" JSON into
 * AdDetails and, if the pets counters and the stored flags allow it, loads an interstitial through
 * pets. Results from activities it starts are forwarded to pets.
 */
package com.ixmezo.color.fruit.wallpapers;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

public class taurus extends Activity {
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    /**
     * Value of "affordable", copied under "entitled" in onCreate.
     */
    String entitledValue;
    /**
     * Value of "watercolor", used as the key passed to every pets call here; openStorePage's
     * parameter of the same name shadows this field.
     */
    String packageName;
    String ribosomal;
    String empty;
    /**
     * Read from "striving"; put in front of the package name to build the URI for the store app.
     */
    String marketPrefix;
    /**
     * Read from "counsel"; put in front of the package name for the fallback URI used when no
     * store activity matches.
     */
    String webPrefix;
    String cayman;
    String strengthen;
    String subunit;
    /**
     * Read from "dues"; a resolved activity is launched directly only when its application package
     * equals this.
     */
    String storePackage;

    /**
     * Takes a View, matching the signature of a click handler, and only finishes the activity,
     * like the close button does.
     */
    public void exits(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.beings);
        Button buttonClose = (Button) findViewById(R.id.dheivamani);
        buttonClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        // Every lookup defaults to "" rather than null, so the string concatenation in openStorePage
        // and the equals calls never see null.
        prefs = getSharedPreferences("exporters", Context.MODE_PRIVATE);
        empty = "";
        entitledValue = prefs.getString("affordable", empty);
        packageName = prefs.getString("watercolor", empty);
        marketPrefix = prefs.getString("striving", empty);
        webPrefix = prefs.getString("counsel", empty);
        cayman = prefs.getString("cayman", empty);
        strengthen = prefs.getString("strengthen", empty);
        storePackage = prefs.getString("dues", empty);
        ribosomal = prefs.getString("ribosomal", empty);
        subunit = prefs.getString("subunit", empty);
        // Marks this screen as the last one shown, so a return to zodiac is judged against this
        // value in its onResume.
        getSharedPreferences("exporters", Context.MODE_PRIVATE).edit()
                .putString("entitled", entitledValue).apply();

        // Each tile block has the same shape: a title from its own key, a caption always read from
        // "unhappy", and an image whose click passes the value of another key to openStorePage,
        // e.g. tapping chord passes the value of "prevailing".
        TextView v = (TextView) findViewById(R.id.accord);
        v.setText(prefs.getString("audiovox", empty));
        TextView v1 = (TextView) findViewById(R.id.sambaran);
        v1.setText(prefs.getString("sexy", empty));

        ImageView iv = (ImageView) findViewById(R.id.chord);
        TextView v2 = (TextView) findViewById(R.id.panther);
        v2.setText(prefs.getString("unhappy", empty));

        iv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The key is read when the tile is tapped, not in onCreate, so the stored value at
                // the time of the tap is used.
                openStorePage(taurus.this, prefs.getString("prevailing", empty));
            }
        });

        TextView v3 = (TextView) findViewById(R.id.uttam);
        v3.setText(prefs.getString("resistor", empty));
        ImageView iv1 = (ImageView) findViewById(R.id.maari);
        TextView v7 = (TextView) findViewById(R.id.lesbo);
        v7.setText(prefs.getString("unhappy", empty));

        iv1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openStorePage(taurus.this, prefs.getString("ninad", empty));
            }
        });

        TextView v4 = (TextView) findViewById(R.id.cleaning);
        v4.setText(prefs.getString("murray", empty));
        ImageView iv2 = (ImageView) findViewById(R.id.honor);
        TextView v8 = (TextView) findViewById(R.id.radhak);
        v8.setText(prefs.getString("unhappy", empty));

        iv2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openStorePage(taurus.this, prefs.getString("sbin", empty));
            }
        });

        TextView v5 = (TextView) findViewById(R.id.pose);
        v5.setText(prefs.getString("celine", empty));
        ImageView iv3 = (ImageView) findViewById(R.id.erect);
        TextView v9 = (TextView) findViewById(R.id.penthouse);
        v9.setText(prefs.getString("unhappy", empty));

        iv3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openStorePage(taurus.this, prefs.getString("proportion", empty));
            }
        });

        TextView v6 = (TextView) findViewById(R.id.parental);
        v6.setText(prefs.getString("reds", empty));
        ImageView iv4 = (ImageView) findViewById(R.id.completion);
        TextView v10 = (TextView) findViewById(R.id.strain);
        v10.setText(prefs.getString("unhappy", empty));

        iv4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openStorePage(taurus.this, prefs.getString("nurse", empty));
            }
        });

        TextView v11 = (TextView) findViewById(R.id.suny);
        v11.setText(prefs.getString("enjoys", empty));
        ImageView iv5 = (ImageView) findViewById(R.id.silva);
        TextView v12 = (TextView) findViewById(R.id.separator);
        v12.setText(prefs.getString("unhappy", empty));

        iv5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openStorePage(taurus.this, prefs.getString("securely", empty));
            }
        });

        TextView v13 = (TextView) findViewById(R.id.gatherings);
        v13.setText(prefs.getString("suresh", empty));
        ImageView iv6 = (ImageView) findViewById(R.id.walkman);
        TextView v14 = (TextView) findViewById(R.id.divided);
        v14.setText(prefs.getString("unhappy", empty));

        iv6.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openStorePage(taurus.this, prefs.getString("putative", empty));
            }
        });

        TextView v15 = (TextView) findViewById(R.id.newswire);
        v15.setText(prefs.getString("integral", empty));
        ImageView iv7 = (ImageView) findViewById(R.id.nerd);
        TextView v16 = (TextView) findViewById(R.id.cooper);
        v16.setText(prefs.getString("unhappy", empty));

        iv7.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openStorePage(taurus.this, prefs.getString("onwards", empty));
            }
        });

        RelativeLayout rl = (RelativeLayout) findViewById(R.id.mainLL);
        // The background is set in code, so whatever background the layout file gives mainLL is
        // replaced by black.
        rl.setBackgroundColor(Color.BLACK);
        Gson gson = new Gson();
        // "codec" must hold an AdDetails JSON object, because control is used without a null check.
        // Only text41 is defaulted here.
        AdDetails control = gson.fromJson(prefs.getString("codec", empty),
                AdDetails.class);
        if (control.text41 == null)
            control.text41 = empty;
        // Called before any other pets call in this method.
        pets.init(this);
        // ParsedRecord receives "" rather than null when text41 is absent from the JSON.
        ParsedRecord tc = new ParsedRecord(control.text41);
        // All five conditions must hold. "hobby" must still be 0 (zodiac's launch button
        // increments it), and "sexe" must be true. && short-circuits, so pets.shouldShowAd runs only
        // after the first four pass.
        if (pets.getLingCount(this, packageName) < tc.first
                && pets.getVelocityCount(this, packageName) < tc.second
                && prefs.getLong("hobby", 0) < 1 && prefs.getBoolean("sexe", false)
                && pets.shouldShowAd(this, packageName, tc.fourth, tc.fifth,
                tc.sixth)) {
            // The ad type is set before loading so that the load uses the type from text41;
            // tc.label and tc.third come from the same record that passed the checks.
            pets.setAdType(tc.type);
            pets.loadInterstitial(tc.label, this, tc.third, packageName);
        }
    }

    /**
     * Only defers to the superclass; no state is saved or restored here.
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    // Opens the link in the configured store app if it can handle it, otherwise via the web prefix.
    public void openStorePage(Context context, String packageName) {
        // The URI is the plain concatenation of prefix and name, e.g. prefix "a/" and name "b"
        // give "a/b"; with both unset the URI is empty.
        Intent intent1 = new Intent(Intent.ACTION_VIEW,
                Uri.parse(marketPrefix + packageName));
        PackageManager pm = context.getPackageManager();
        boolean launched = false;
        // Checks the activities that can handle the URI in the order PackageManager returns them,
        // and launches the first one owned by storePackage through an explicit component.
        for (ResolveInfo resolveInfo : pm.queryIntentActivities(intent1, 0)) {
            if (resolveInfo.activityInfo.applicationInfo.packageName
                    .equals(storePackage)) {
                ActivityInfo activity = resolveInfo.activityInfo;
                ComponentName name = new ComponentName(
                        activity.applicationInfo.packageName, activity.name);
                // The flags start the store in its own task and clear anything above it there,
                // because the context may not be this activity's own task.
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent1.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent1.setComponent(name);
                context.startActivity(intent1);
                launched = true;
                break;
            }
        }
        // Runs when the query returned nothing or no match for storePackage. startActivity throws
        // ActivityNotFoundException if nothing handles the web URI, and this method does not catch
        // it.
        if (!launched) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                    .parse(webPrefix + packageName)));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results from activities started on this screen go straight to pets.onActivityResult without
        // calling super.
        pets.onActivityResult(requestCode, resultCode, data);
    }
}
