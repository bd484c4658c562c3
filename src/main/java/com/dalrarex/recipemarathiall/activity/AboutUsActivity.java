/*
 * Shows the about_us_activity layout and nothing more; the screen keeps no state and has no logic
 * of its own.
 */
package com.dalrarex.recipemarathiall.activity;

import android.app.Activity;
import android.os.Bundle;

import com.dalrarex.recipemarathiall.R;

/**
 * A plain about screen.
 */
public class AboutUsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_us_activity);
    }
}
