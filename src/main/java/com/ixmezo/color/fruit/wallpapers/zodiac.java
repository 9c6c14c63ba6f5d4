/*
 * Runs a closing screen whose buttons and texts come from "exporters" preferences. The launch
 * button opens this app's store page (and counts the tap under "hobby"), opens a promotion link,
 * or starts taurus; the continue button asks pets to show a loaded interstitial or closes the
 * screen. onCreate loads the stored strings and counters into fields that the inner listeners
 * read, decides from the counters whether to show the rating bar and hide the continue button, and
 * asks pets to load ads. taurus, textiles and this class share the "entitled" marker: each writes
 * its own value there. On later resumes, onResume keeps this screen open only when the marker
 * matches an expected value, then resets it to sudan.
 */
package com.ixmezo.color.fruit.wallpapers;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

public class zodiac extends Activity {
	SharedPreferences prefs;
	SharedPreferences.Editor editor;
	/**
	 * pensions, dropped, harp and saddle are counters loaded once from preferences of the same
	 * names, and they feed the branch conditions in onCreate and LaunchListener.
	 */
	long pensions;
	long dropped;
	long harp;
	long saddle;
	long trend;
	/**
	 * In-memory copy of "hobby", incremented together with the stored value so that later checks
	 * in this instance see a tap at once.
	 */
	long hobbyCount;
	/**
	 * In-memory copy of "reached"; the rating branches run only while it is below 5.
	 */
	long reachedCount;
	Button launchButton;
	Button continueButton;
	String winter;
	String adopt;
	String talks;
	String concession;
	String authors;
	String everValue;
	String decades;
	String episcopal;
	String sudan;
	String scars;
	String cessation;
	String screening;
	String storePackage;
	String tabletop;
	/**
	 * Added to the promotion intent in LaunchListener.
	 */
	int launchFlags;

	String marketPrefix;
	String webPrefix;
	String promotionPrefix;
	String empty;
	String strengthen;
	String jairaj;
	String atal;
	String cried;
	String deposition;
	String ignorance;
	private InterstitialAd interstitialAd;
	/**
	 * LaunchListener declares its own config, which shadows this field inside the listener.
	 */
	AdDetails config = new AdDetails();
	/**
	 * Counts onResume calls in this instance; the first comes right after onCreate and is skipped.
	 */
	long resumeCount = 0;

	class LaunchListener implements View.OnClickListener {
		final zodiac activity;
		/**
		 * Parsed when the listener is built in onCreate, after prefs is set. The promotion check
		 * needs temple to be present in the "codec" JSON.
		 */
		AdDetails config = new Gson().fromJson(
				prefs.getString("codec", empty), AdDetails.class);

		LaunchListener(zodiac activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// Rating path: nothing counted for authors by pets, no earlier store tap, and fewer
			// than 5 rating prompts.
			if (pets.getLingCount(activity, authors) == 0 && hobbyCount < 1 && reachedCount < 5) {
				try {
					openStorePage(activity, activity.getPackageName());					
					activity.editor = activity.prefs.edit();
					// Stores the tap; as long as "hobby" is 1 or more, every ad check in taurus
					// and this class fails.
					activity.editor.putLong("hobby", activity.prefs.getLong("hobby", 0) + 1).apply();
					prefs = getSharedPreferences("exporters", Context.MODE_PRIVATE);
					// Keeps the local copy in step, so a second tap in this instance goes to the
					// later branches.
					hobbyCount++;
				} catch (ActivityNotFoundException anfe) {				 
					activity.finish();
				}
			}
			else if ((pensions + dropped) % 2 == 0 && config.temple.toLowerCase().equals(everValue) || config.temple.toLowerCase().equals(decades)) {
				Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse(promotionPrefix + activity.prefs.getString("shirts", "")));
				intent1.addFlags(launchFlags);
				try {
					// The marker is set to concession before leaving, so on return onResume keeps
					// this screen only if concession equals adopt, talks (with the placement
					// check) or sudan.
					getSharedPreferences("exporters", Context.MODE_PRIVATE).edit().putString("entitled", concession).apply();
					activity.startActivity(intent1);
				}
				catch (ActivityNotFoundException e){
					activity.finish();
				}
			}
			else {
				// taurus writes its own value under "entitled" when it starts.
				activity.startActivity(new Intent(activity, taurus.class));
			}
		}
	}

	class ContinueListener implements View.OnClickListener {
		final zodiac activity;

		ContinueListener(zodiac activity) {
			this.activity = activity;
		}

		public void onClick(View v) {
			Gson gson = new Gson();
			// "codec" is parsed again on each click, so a value stored after onCreate is used;
			// text32 falls back to empty like text31 does.
			AdDetails control = gson.fromJson(prefs.getString("codec",empty), AdDetails.class);
			if (control.text32 == null)
				control.text32 = empty;
			ParsedRecord tc = new ParsedRecord(control.text32);
			// Same five checks as taurus, but with text32 and the winter key. All must pass before
			// pets is asked whether an ad is loaded.
			if (pets.getLingCount(activity, winter) < tc.first && pets.getVelocityCount(activity, winter) < tc.second && prefs.getLong("hobby", 0) < 1 && prefs.getBoolean("sexe",false) && pets.shouldShowAd(activity, winter, tc.fourth, tc.fifth, tc.sixth))
				{
				// When pets.isAdLoaded is false the screen just closes.
				if (pets.isAdLoaded(activity)) {
					// The screen is not finished on this path; it stays open while pets handles
					// the show request.
					pets.requestShow(activity, tc.third, winter);
				} else {
					activity.finish();
				}
			} 
			else activity.finish();
		}
	}

	class FinishListener implements View.OnClickListener {
		final zodiac activity;

		FinishListener(zodiac activity) {
			this.activity = activity;
		}

		public void onClick(View v) {
			activity.finish();
		}
	}

	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set first because every preference read below uses it as the default.
		empty = "";
		prefs = getSharedPreferences("exporters", MODE_PRIVATE);
		sudan = prefs.getString("sudan", empty);
		episcopal = prefs.getString("episcopal", empty);
		winter = prefs.getString("winter", empty);
		adopt = prefs.getString("adopt", empty);
		talks = prefs.getString("talks", empty);
		concession = prefs.getString("concession", empty);
		authors = prefs.getString("authors", empty);
		everValue = prefs.getString("ever", empty);
		decades = prefs.getString("decades", empty);
		storePackage = prefs.getString("dues", empty);
		cessation = prefs.getString("cessation", empty);
		jairaj = prefs.getString("jairaj", empty);
		screening = prefs.getString("screening", empty);
		atal = prefs.getString("atal", empty);
		cried = prefs.getString("cried", empty);
		deposition = prefs.getString("deposition", empty);
		ignorance = prefs.getString("ignorance", empty);
		
		marketPrefix = prefs.getString("striving", empty);
		webPrefix = prefs.getString("counsel", empty);
		promotionPrefix = prefs.getString("cayman", empty);
		strengthen = prefs.getString("strengthen", empty);
		
		tabletop = prefs.getString("tabletop", empty);
		scars = prefs.getString("scars", empty);
		// Integer.parseInt throws NumberFormatException unless "forestry", or "tabletop" when
		// "forestry" is absent, holds a decimal integer.
		launchFlags = Integer.parseInt(prefs.getString("forestry", tabletop));
		// Resets the marker to sudan, which onResume accepts, so the first return to this screen
		// is expected unless another screen changes the marker.
		getSharedPreferences("exporters", Context.MODE_PRIVATE).edit().putString("entitled",sudan).apply();
		Gson gson = new Gson();
		// "codec" must hold an AdDetails JSON object; control is dereferenced below without a null
		// check.
		AdDetails control = gson.fromJson(prefs.getString("codec", empty), AdDetails.class);
		pensions = prefs.getLong("pensions", 0);
		dropped = prefs.getLong("dropped", 0);
		harp = prefs.getLong("harp", 0);
		saddle = prefs.getLong("saddle", 0);
		trend = prefs.getLong("trend", 0);
		hobbyCount = prefs.getLong("hobby", 0);
		reachedCount = prefs.getLong("reached", 0);
		setContentView(R.layout.manasyu);
		launchButton = (Button) findViewById(R.id.federated);
		launchButton.setText(prefs.getString("deeds",empty));
		continueButton = (Button) findViewById(R.id.dessert);
		continueButton.setText(prefs.getString("creation",empty));
		launchButton.setOnClickListener(new LaunchListener(this));
		continueButton.setOnClickListener(new ContinueListener(this));
		Button buttonClose = (Button) findViewById(R.id.obey);
		RatingBar rb = (RatingBar) findViewById(R.id.blending);
		// The rating bar starts hidden and is shown only on the rating path below.
		rb.setVisibility(View.GONE);
		buttonClose.setOnClickListener(new FinishListener(this));
		if (control.text31 == null)
			control.text31 = empty;
		pets.init(this);
		ParsedRecord tc = new ParsedRecord(control.text31);
		boolean show = false;
		// Same five checks as taurus, using text31 and the episcopal key; the result is kept in
		// show so the load can happen after the texts are set.
		if (pets.getLingCount(this, episcopal) < tc.first && pets.getVelocityCount(this, episcopal) < tc.second && prefs.getLong("hobby", 0) < 1 && prefs.getBoolean("sexe",false) && pets.shouldShowAd(this, episcopal, tc.fourth, tc.fifth, tc.sixth))
		{		
			show = true;
		}
		// The rating path is chosen only when no interstitial is due and the same counters that
		// gate LaunchListener's first branch still allow it.
		if (pets.getLingCount(this,authors) == 0 && show == false && hobbyCount < 1 && reachedCount < 5) {
			TextView v = (TextView) findViewById(R.id.groovy);
			v.setText(prefs.getString("suffering", empty));
			rb.setVisibility(View.VISIBLE);
			gson = new Gson();
			control = gson.fromJson(prefs.getString("codec", empty), AdDetails.class);
			if (control.text32 == null)
				control.text32 = empty;
			new ParsedRecord(control.text32);
			// Reads as (A and B and slave equals scars) or (harp + saddle > 15 and pensions +
			// dropped > 1); e.g. harp 10, saddle 6, pensions 1 and dropped 1 give 16 and 2, so the
			// second part holds whatever the flags and limit are.
			if ((!prefs.getBoolean("sexe",false) || pets.getLingCount(this,authors) == 0) && pensions + dropped > control.limit
					&& control.slave.equals(scars) || harp + saddle > 15 && pensions + dropped > 1) {
				Button b = (Button) findViewById(R.id.dessert);
				// Hiding continue and centring launch leaves a single button; each time this
				// happens "reached" grows by one, so the layout stops appearing after the fifth
				// time.
				b.setVisibility(View.GONE);
				Button b1 = (Button) findViewById(R.id.federated);
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)b1.getLayoutParams();
				// A value of 0 removes the ALIGN_PARENT_RIGHT rule, so that it does not conflict
				// with centring.
				params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
				params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
				b1.setLayoutParams(params);
				editor = prefs.edit();
				editor.putLong("reached", prefs.getLong("reached", 0)+1).apply();
				prefs = getSharedPreferences("exporters", Context.MODE_PRIVATE);
				reachedCount++;
			}

		}
		else {
			TextView v = (TextView) findViewById(R.id.groovy);
			v.setText(prefs.getString("popularity", empty));
		}
		TextView v = (TextView) findViewById(R.id.pussies);
		v.setText(prefs.getString("walk",empty));
		v = (TextView) findViewById(R.id.spectral);
		v.setText(prefs.getString("someday",empty));		
		// The interstitial for episcopal is requested only after the screen texts are set.
		if(show == true) {
			pets.setAdType(tc.type);
			pets.loadInterstitial(tc.label, this, tc.third, episcopal);
		}
		// control is either the object re-parsed above or the original one. Both paths need
		// text32 defaulted.
		if (control.text32 == null)
			control.text32 = empty;
		tc = new ParsedRecord(control.text32);
		// Unlike the check for show, this one does not call pets.shouldShowAd.
		if (pets.getLingCount(this, winter) < tc.first && pets.getVelocityCount(this, winter) < tc.second && prefs.getLong("hobby", 0) < 1 && prefs.getBoolean("sexe",false))
			{
			pets.setAdType(tc.type);
			// Preloads the ad for winter, which ContinueListener later checks through
			// pets.isAdLoaded.
			pets.loadAdLogged(tc.label, this, winter);
		}	
	}

	@Override
	protected void onDestroy() {
		// Leaves the marker at sudan when the screen is destroyed, matching what onCreate and
		// onResume write.
		getSharedPreferences("exporters", Context.MODE_PRIVATE).edit().putString("entitled", sudan).apply();
		super.onDestroy();
	}
	
	// On every return after the first start, stays open only when the stored marker names an expected screen.
	@Override
	protected void onResume() {
		super.onResume();
		// A return from taurus, textiles, the store or the promotion link raises this above 1.
		resumeCount++;
		if (resumeCount > 1) {
			boolean isExpectedReturn = false;
			if (resumeCount > 1) {					
				// For example, after the store branch the marker is still sudan from onCreate, so
				// the screen stays; after the promotion branch it is concession.
				if (getSharedPreferences("exporters", Context.MODE_PRIVATE).getString("entitled", empty).equals(adopt))
					isExpectedReturn = true;
				else if (getSharedPreferences("exporters", Context.MODE_PRIVATE).getString("entitled", empty).equals(talks)) {
					// talks counts only when pets.placement equals episcopal.
					if (pets.placement.equals(episcopal))
						isExpectedReturn = true;
				}
				else if (getSharedPreferences("exporters", Context.MODE_PRIVATE).getString("entitled", empty).equals(sudan))
					isExpectedReturn = true;									
			}
			// On an expected return the winter ad is refreshed: it is reloaded when a loaded ad
			// belongs to another placement, and loaded when none is loaded.
			if (isExpectedReturn) {
				Gson gson1 = new Gson();
				AdDetails control1 = gson1.fromJson(prefs.getString("codec", empty), AdDetails.class);
				if (control1.text32 == null)
					control1.text32 = empty;
				ParsedRecord tc1 = new ParsedRecord(control1.text32);
				if (pets.getLingCount(this, winter) < tc1.first && pets.getVelocityCount(this, winter) < tc1.second && prefs.getLong("hobby", 0) < 1 && prefs.getBoolean("sexe", false)) {
					if (pets.isAdLoaded(this)) {
						// Nothing is shown when pets.lastPlacementKey already equals winter.
						if (!pets.lastPlacementKey.equals(winter)){
							pets.destroyAd(this);
							pets.setAdType(tc1.type);
							pets.loadAdLogged(tc1.label, this, winter);
						}
					}
				 	else {
				 		pets.setAdType(tc1.type);
				 		pets.loadAdLogged(tc1.label, this, winter);
				 	}
				}
			}
			// Both outcomes reset the marker to sudan, so the next resume is judged from a known
			// value.
			if (isExpectedReturn == false) {
				getSharedPreferences("exporters",Context.MODE_PRIVATE).edit().putString("entitled", sudan).apply();
				finish();
			}
			else getSharedPreferences("exporters",Context.MODE_PRIVATE).edit().putString("entitled", sudan).apply();
		}
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		// Forwards without calling super, as taurus does.
		pets.onActivityResult(requestCode, resultCode, data);
	}

	// Opens the link in the configured store app if it can handle it, otherwise via the web prefix.
	public void openStorePage(Context context, String packageName) {
		// Same store-then-web fallback as taurus.openStorePage.
		Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse(marketPrefix + packageName));
		PackageManager pm = context.getPackageManager();
		boolean launched = false;
		for (ResolveInfo resolveInfo : pm.queryIntentActivities(intent1, 0)) {
			if (resolveInfo.activityInfo.applicationInfo.packageName.equals(storePackage)) {
				ActivityInfo activity = resolveInfo.activityInfo;
				ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
				intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent1.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent1.setComponent(name);
				context.startActivity(intent1);
				launched = true;
				break;
			}
		}
		if (!launched) {
			// When called from LaunchListener, an ActivityNotFoundException thrown here is caught
			// there, and the screen finishes.
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webPrefix + packageName)));
		}
	}
}
