package com.dalrarex.recipemarathiall.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.dalrarex.recipemarathiall.R;
import com.dalrarex.recipemarathiall.database.DatabaseHelperRecipe;
import com.dalrarex.recipemarathiall.utils.Function;

import java.io.IOException;

/**
 * Shows one recipe taken from the static Function.V_* fields that the list screens set before
 * launching it. Nothing is passed in the Intent; the saved state keeps the fields for a screen that
 * the system restores after killing the process.
 */
public class RecipeViewActivity extends Activity {

	int favState;

	TextView sahityaView;
	TextView krutiView;
	ImageView sampleImage;
	TextView titleView;
	ImageView favButton;
	ImageView shareButton;
	private AdView mAdView;

	private InterstitialAd mInterstitialAd;

	private Toast toast;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			String[] recipe = savedInstanceState.getStringArray("recipe");
			Function.V_TypeId = recipe[0];
			Function.V_RowId = recipe[1];
			Function.V_Name = recipe[2];
			Function.V_Sahitya = recipe[3];
			Function.V_Kruti = recipe[4];
			Function.RECIPE_CAT_SEL = savedInstanceState.getIntArray("images");
			Function.RECIPE_POSITION_INSIDE = savedInstanceState.getInt("position");
		}
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.recipe_view_activity);
		
		boolean isAdVisible = getResources().getBoolean(R.bool.isAdVisible);

		if (isAdVisible) {
			try {

				mAdView = this.findViewById(R.id.adView);
				AdRequest adRequest = new AdRequest.Builder().build();

				// The banner is hidden when offline, but loadAd is still called below.
				if (Function.isNetworkAvailable(this)) {
					mAdView.setVisibility(View.VISIBLE);
				} else {
					mAdView.setVisibility(View.GONE);
				}

				mAdView.loadAd(adRequest);

				mInterstitialAd = new InterstitialAd(this);
				 mInterstitialAd.setAdUnitId(getString(R.string.INTRESTITIAL_AD_PUB_ID));


				// Begin loading your interstitial.
				mInterstitialAd.loadAd(adRequest);

				// Set an AdListener on the InterstitialAd. The InterstitialAd
				// will call back to your AdListener on the UI thread when it is
				// ready.
				mInterstitialAd.setAdListener(new AdListener() {
					public void onAdLoaded() {
					}

					public void onAdFailedToLoad(int errorCode) {

					}

				});

			} catch (Exception e) {

				// A failure here is only logged, and the recipe still shows without ads.
				e.printStackTrace();
			}
		}

		sahityaView = findViewById(R.id.txtViewSahitya);
		krutiView = findViewById(R.id.txtViewKruti);
		sampleImage = findViewById(R.id.imgViewSample);
		titleView = findViewById(R.id.txtTitle);
		favButton = findViewById(R.id.ImgFav);
		shareButton = findViewById(R.id.ImgShare);

		// Declared final so the favorite click listener can reuse this helper.
		final DatabaseHelperRecipe dbrecipe = new DatabaseHelperRecipe(this);

		try {
			dbrecipe.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}

		titleView.setText(Function.V_Name);

		// A result of 0 counts as not a favorite, so the next click calls addFav. Any other value
		// means a click calls removeFav.
		favState = dbrecipe.getFav(Integer.parseInt(Function.V_TypeId),
				Integer.parseInt(Function.V_RowId));
		if (favState == 0) {
			favButton.setImageResource(R.drawable.ic_favorite_remove);
		} else {
			favButton.setImageResource(R.drawable.ic_favorite_add);
		}

		// The index comes from RECIPE_POSITION_INSIDE. Any exception here is swallowed and the
		// image keeps its layout default.
		try {
			sampleImage
					.setImageResource(Function.RECIPE_CAT_SEL[Function.RECIPE_POSITION_INSIDE]);
		} catch (Exception e) {

		}
				
		// The spaced text is kept apart from the static fields, so recreating the screen does not
		// space the bullets again; the share text below uses it too.
		final String sahitya=Function.V_Sahitya.replace("•", " •   ");
		final String kruti=Function.V_Kruti.replace("•", " •   ");
		
		sahityaView.setText(sahitya);		
		krutiView.setText(kruti);

		favButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// favState mirrors the database row, so the button can toggle without querying
				// again.
				if (favState == 0) {
					dbrecipe.addFav(Integer.parseInt(Function.V_TypeId),
							Integer.parseInt(Function.V_RowId));
					favState = 1;
					favButton.setImageResource(R.drawable.ic_favorite_add);
					displayToast("Added to Favorite.");
				} else {
					dbrecipe.removeFav(Integer.parseInt(Function.V_TypeId),
							Integer.parseInt(Function.V_RowId));
					favState = 0;
					favButton
							.setImageResource(R.drawable.ic_favorite_remove);
					displayToast("Removed from Favorite.");
				}
			}
		});

		shareButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent sharingIntent = new Intent(
						android.content.Intent.ACTION_SEND);
				sharingIntent.setType("text/plain");
				// The shared text is the name, then the app name in brackets, then the spaced
				// V_Sahitya and V_Kruti separated by blank lines.
				sharingIntent.putExtra(Intent.EXTRA_TEXT, Function.V_Name +" ["+ getString(R.string.app_name) +"]"+"\n\n\n"+sahitya+"\n\n"+kruti);
				startActivity(Intent.createChooser(sharingIntent, "Share Via"));

			}
		});

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putStringArray("recipe", new String[] { Function.V_TypeId, Function.V_RowId,
				Function.V_Name, Function.V_Sahitya, Function.V_Kruti });
		outState.putIntArray("images", Function.RECIPE_CAT_SEL);
		outState.putInt("position", Function.RECIPE_POSITION_INSIDE);
	}

	public void displayToast(String msg) {
		if (toast != null) {
			toast.cancel();
		}
		toast = Toast.makeText(RecipeViewActivity.this, msg,
				Toast.LENGTH_SHORT);
		toast.show();

	}

	public void onBackPressed() {
		showInterstitial();
		super.onBackPressed();
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	private void showInterstitial() {
		// Show the ad if it's ready.
		boolean isAdVisible = getResources().getBoolean(R.bool.isAdVisible);

		if (isAdVisible) {
			// mInterstitialAd stays null when ads are turned off or ad setup threw.
			if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
				mInterstitialAd.show();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mAdView != null) {
			mAdView.resume();
		}
	}

	@Override
	public void onDestroy() {
		if (mAdView != null) {
			mAdView.destroy();
		}
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		if (mAdView != null) {
			mAdView.pause();
		}
		if (toast != null) {
			toast.cancel();
		}

		super.onPause();
	}

}
