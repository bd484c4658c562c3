/*
 * Shows the saved favorite recipes in a list and reloads them from the recipe database on every
 * onResume. A tapped entry is handed to RecipeViewActivity through the static Function fields, not
 * through the Intent. favList and adapter are replaced together, both by loadFavList and by the
 * Clear All dialog, so the click handlers read the list that is on screen. Ads are set up in
 * onCreate only when the isAdVisible resource is true. The banner then follows
 * pause/resume/destroy, and the interstitial is shown on back press once it has loaded.
 */
package com.dalrarex.recipemarathiall.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.dalrarex.recipemarathiall.R;
import com.dalrarex.recipemarathiall.adapter.ListAdapterFavs;
import com.dalrarex.recipemarathiall.database.DatabaseHelperRecipe;
import com.dalrarex.recipemarathiall.model.RecipeModel;
import com.dalrarex.recipemarathiall.utils.Function;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FavListAcitivty extends Activity {
	
	/**
	 * Backs the current adapter, and ListView positions index straight into it. It must therefore
	 * be the same list the adapter on screen was built from.
	 */
	List<RecipeModel> favList;
	ListView listFavs;
	ListAdapterFavs adapter;	
	ImageView clearAllButton;
	
	
	private AdView mAdView;
	private InterstitialAd mInterstitialAd;
	 
    private Toast toast;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.fav_list_activity);
		
		// When this resource is false, mAdView and mInterstitialAd stay null, and every later use
		// of them checks for that.
		boolean isAdVisible=getResources().getBoolean(R.bool.isAdVisible);
		
		if(isAdVisible){
			try {
				
				mAdView = this.findViewById(R.id.adView);
				AdRequest adRequest = new AdRequest.Builder().build();
				
				// Network state only changes visibility; the banner request below is still sent
				// when offline.
				if (Function.isNetworkAvailable(this)) {
					mAdView.setVisibility(View.VISIBLE);
				}else{
					mAdView.setVisibility(View.GONE);
				}
				
		        mAdView.loadAd(adRequest);
		        
		        mInterstitialAd = new InterstitialAd(this);

		        mInterstitialAd.setAdUnitId(getString(R.string.INTRESTITIAL_AD_PUB_ID));

		     // Begin loading your interstitial.
		        mInterstitialAd.loadAd(adRequest);

		     // Set an AdListener on the InterstitialAd. The InterstitialAd
		  	   // will call back to your AdListener on the UI thread when it is ready.
		  	   mInterstitialAd.setAdListener(new AdListener() {
		  	        public void onAdLoaded() {
		  	        }
		  	        
		  	        public void onAdFailedToLoad(int errorCode) {
		  	        	
		  	        }
		  	        
		  	    });
		        
		}catch (Exception e) {
		
				e.printStackTrace();
		}
		}
		
		listFavs = findViewById(R.id.listFavsAll);
		clearAllButton=findViewById(R.id.imgClearAll);
		
		listFavs .setEmptyView(findViewById(R.id.txtNoFavorites));
		
		listFavs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
				// R_TypeId is a 1-based string, and subtracting one picks the image array. For
				// example, type "3" selects RECIPE_CAT_2. A type outside 1..18 leaves
				// RECIPE_CAT_SEL at whatever it held before, and a non-numeric id throws
				// NumberFormatException.
				int type=Integer.parseInt(favList.get(position).getR_TypeId());
				
				switch(type-1){
				case 0:
					Function.RECIPE_CAT_SEL=Function.RECIPE_CAT_0;
					break;
				case 1:
					Function.RECIPE_CAT_SEL=Function.RECIPE_CAT_1;
					break;
				case 2:
					Function.RECIPE_CAT_SEL=Function.RECIPE_CAT_2;
					break;
				case 3:
					Function.RECIPE_CAT_SEL=Function.RECIPE_CAT_3;
					break;
				case 4:
					Function.RECIPE_CAT_SEL=Function.RECIPE_CAT_4;
					break;
				case 5:
					Function.RECIPE_CAT_SEL=Function.RECIPE_CAT_5;
					break;
				case 6:
					Function.RECIPE_CAT_SEL=Function.RECIPE_CAT_6;
					break;
				case 7:
					Function.RECIPE_CAT_SEL=Function.RECIPE_CAT_7;
					break;
				case 8:
					Function.RECIPE_CAT_SEL=Function.RECIPE_CAT_8;
					break;
				case 9:
					Function.RECIPE_CAT_SEL=Function.RECIPE_CAT_9;
					break;
				case 10:
					Function.RECIPE_CAT_SEL=Function.RECIPE_CAT_10;
					break;
				case 11:
					Function.RECIPE_CAT_SEL=Function.RECIPE_CAT_11;
					break;
				case 12:
					Function.RECIPE_CAT_SEL=Function.RECIPE_CAT_12;
					break;
				case 13:
					Function.RECIPE_CAT_SEL=Function.RECIPE_CAT_13;
					break;
				case 14:
					Function.RECIPE_CAT_SEL=Function.RECIPE_CAT_14;
					break;
				case 15:
					Function.RECIPE_CAT_SEL=Function.RECIPE_CAT_15;
					break;
				case 16:
					Function.RECIPE_CAT_SEL=Function.RECIPE_CAT_16;
					break;
				case 17:
					Function.RECIPE_CAT_SEL=Function.RECIPE_CAT_17;
					break;
				
				}
								
				// Row ids are 1-based as well. RecipeViewActivity indexes RECIPE_CAT_SEL with this
				// value to pick the sample image, so row "5" uses index 4.
				Function.RECIPE_POSITION_INSIDE=Integer.parseInt(favList.get(position).getR_RowId())-1;				
				Function.V_TypeId=favList.get(position).getR_TypeId();
				Function.V_RowId=favList.get(position).getR_RowId();
				Function.V_Name=favList.get(position).getR_Name();
				Function.V_Sahitya=favList.get(position).getR_Sahitya();
				Function.V_Kruti=favList.get(position).getR_Kruti();
				
				// The Intent carries no extras; RecipeViewActivity reads everything from the
				// Function fields set just above.
				Intent inew=new Intent(FavListAcitivty.this,RecipeViewActivity.class);            	
            	startActivity(inew);
            	overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				
			}
		});
		
		clearAllButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// adapter is assigned in loadFavList from onResume, which runs before any click
				// can reach this listener.
				if(!adapter.isEmpty()){
					try{
						// The confirmation is built only when the adapter has rows; an empty list
						// gets a toast instead.
						AlertDialog.Builder adb=new AlertDialog.Builder(FavListAcitivty.this);
						adb.setTitle("Clear list?");
						adb.setPositiveButton("Yes", new AlertDialog.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								
								// remove
								DatabaseHelperRecipe dbrecipe = new DatabaseHelperRecipe(
										getApplicationContext());
								try {
									// createDataBase runs before the database is used, as in
									// loadFavList. An IOException is only printed, and clearFav is
									// still called.
									dbrecipe.createDataBase();
								} catch (IOException e) {
									e.printStackTrace();
								}
								dbrecipe.clearFav();
								// The fields take the empty list and adapter, so the next Clear
								// All finds the list empty.
								favList=new ArrayList<RecipeModel>();
								adapter=new ListAdapterFavs(FavListAcitivty.this, favList);       
								listFavs.setAdapter(adapter);
								
								dialog.dismiss();
							}
						});
						adb.setNegativeButton("No", new AlertDialog.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}});
						adb.show();
						}catch(Exception e){
							e.printStackTrace();
						}
				}else{
					displayToast("There are no favorites.");
				}
			}
		});
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on each resume makes a favorite added or removed in RecipeViewActivity show up
		// when the user returns here.
		loadFavList();
		if(mAdView !=null){
			mAdView.resume();
		}
	}
	
	/**
	 * A new database helper, list and adapter are created on each call. This replaces anything the
	 * Clear All dialog left behind.
	 */
	public void loadFavList() {
        
		DatabaseHelperRecipe dbrecipe=new DatabaseHelperRecipe(getApplicationContext());
		try {
			dbrecipe.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		favList=dbrecipe.getFavList();
		
		adapter=new ListAdapterFavs(this, favList);       
        listFavs.setAdapter(adapter);
        
	}
	
	public void displayToast(String msg)
	{
		// Cancelling the previous toast stops repeated taps from queueing messages. Keeping it in
		// a field also lets onPause cancel one still showing.
		if(toast!=null)
		{
			toast.cancel();
		}
		toast=Toast.makeText(FavListAcitivty.this, msg, Toast.LENGTH_SHORT);
		toast.show();
		
	}
	
	public void onBackPressed() {
		// The interstitial is requested before super.onBackPressed finishes the activity. The exit
		// animation is set after that call.
		showInterstitial();
		super.onBackPressed();
		
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}
	
	private void showInterstitial() {
			// Show the ad if it's ready.
		boolean isAdVisible=getResources().getBoolean(R.bool.isAdVisible);
		
		if(isAdVisible){
			// isLoaded stays false until the request completes, so a back press before then just
			// leaves the screen without an ad.
			if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
				  mInterstitialAd.show();
				}
			}
		}
	
	@Override
	public void onDestroy() {
		// The banner is destroyed before super.onDestroy, while the activity's views still exist.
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
		
		// Cancelling here keeps a toast from this screen from lingering over the next one.
		if(toast!=null)
		{
			toast.cancel();
		}
		super.onPause();
	}


}
