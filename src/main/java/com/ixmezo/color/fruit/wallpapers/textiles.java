/*
 * Shows a full-screen page with a centred white message from the "colonial" extra. When the
 * "coatings" extra is a positive number of milliseconds, it returns RESULT_OK with a single extra
 * and closes after that delay. When the page is created, it copies the "adopt" preference into
 * "entitled", the same value that zodiac.onResume treats as an expected return.
 */
package com.ixmezo.color.fruit.wallpapers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class textiles extends Activity {
    /**
     * From the "coatings" extra, or 0 without extras. Zero or a negative value starts no timer,
     * and the page stays until the user leaves.
     */
    long delayMillis;
    Bundle extras;
    SharedPreferences prefs;
    /**
     * Read from "tolkien"; used as the name of the single extra in the result.
     */
    String resultKey;
    String message;
    CountDownTimer timer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        extras = getIntent().getExtras();
        if (extras == null) {
            delayMillis = 0;
            message = "";
        } else {
            // Bundle.getLong gives 0 when "coatings" is absent, so a missing delay behaves like no
            // extras.
            delayMillis = extras.getLong("coatings");
            message = extras.getString("colonial");
        }

        prefs = getSharedPreferences("exporters", Context.MODE_PRIVATE);
        resultKey = prefs.getString("tolkien", "");
        // Sets the marker that zodiac.onResume compares with adopt, so a return to zodiac from
        // here counts as expected.
        prefs.edit()
                .putString("entitled", prefs.getString("adopt", "")).apply();

        // requestWindowFeature must be called before setContentView, which is why the window setup
        // comes before the layout is built.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        RelativeLayout layout = new RelativeLayout(this);
        TextView view = new TextView(this);
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);

        layout.setLayoutParams(params1);

        view.setText(message);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        view.setTextColor(Color.WHITE);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        layout.addView(view, params);
        this.setContentView(layout);

        // Returns an OK result and closes once the delay has elapsed.
        if (delayMillis > 0) {
            // The tick interval equals the whole delay, so the timer acts as a one-shot; e.g. 5000
            // gives a single onFinish after 5 seconds, and onTick does nothing.
            timer = new CountDownTimer(delayMillis, delayMillis) {
                public void onTick(long millisUntilFinished) {
                }

                public void onFinish() {

                    Intent in = new Intent();

                    // The extra's key comes from "tolkien" and its value is always empty.
                    in.putExtra(resultKey, "");
                    // The result is set before finish, so the activity that started this one
                    // receives RESULT_OK together with the extra.
                    setResult(RESULT_OK, in);

                    finish();
                }

            }.start();

        }
    }

    @Override
    protected void onDestroy() {
        // A page left before the delay returns nothing.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
