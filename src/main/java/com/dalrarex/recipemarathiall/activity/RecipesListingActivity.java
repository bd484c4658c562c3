/*
 * Lists the recipes of one category, chosen elsewhere through Function.RECIPE_POSITION, with the
 * category name from the menu_hindi array as the toolbar title. The database is queried once in
 * onCreate. A tapped row copies the recipe into the static Function.V_* fields and
 * RECIPE_POSITION_INSIDE, and then RecipeViewActivity starts with an empty Intent. RECIPE_POSITION
 * and RECIPE_CAT_SEL go into the saved state and come back from it. Ads follow a banner lifecycle,
 * plus an interstitial on back or up.
 */
package com.dalrarex.recipemarathiall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.dalrarex.recipemarathiall.R;
import com.dalrarex.recipemarathiall.adapter.ListAdapterRecipes;
import com.dalrarex.recipemarathiall.database.DatabaseHelperRecipe;
import com.dalrarex.recipemarathiall.model.RecipeModel;
import com.dalrarex.recipemarathiall.utils.Function;

import java.io.IOException;
import java.util.List;

public class RecipesListingActivity extends AppCompatActivity {

    private AdView mAdView;
    private InterstitialAd mInterstitialAd;



    /**
     * Holds the rows the adapter shows. The click listener indexes it with the ListView position,
     * so it must be the list the adapter was built from.
     */
    List<RecipeModel> recipes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The selection lives in static fields, which are empty again when the system restores this
        // screen after killing the process; onSaveInstanceState keeps it.
        if (savedInstanceState != null) {
            Function.RECIPE_POSITION = savedInstanceState.getInt("position");
            Function.RECIPE_CAT_SEL = savedInstanceState.getIntArray("images");
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_list_recipes);

        boolean isAdVisible=getResources().getBoolean(R.bool.isAdVisible);

        // When the resource is false, both ad fields stay null.
        if(isAdVisible){
            try {

                mAdView = this.findViewById(R.id.adView);
                AdRequest adRequest = new AdRequest.Builder().build();

                // Only visibility depends on the network; the banner request is still made
                // offline.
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

                // A failure here is only logged and the listing still loads. mAdView or
                // mInterstitialAd can then be null, which the lifecycle methods and showInterstitial
                // check.
                e.printStackTrace();
            }
        }

        // The names are indexed by the 0-based RECIPE_POSITION, while database category ids are
        // 1-based, hence the +1 below. For example, position 0 shows the first name and queries
        // getRecipeCat(1). A position past the array's end throws ArrayIndexOutOfBoundsException.
        String[] sectionNames=getResources().getStringArray(R.array.menu_hindi);

        Toolbar toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        // Show the up button
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(sectionNames[Function.RECIPE_POSITION]);


        ListView listView=findViewById(R.id.listRecipes);
        DatabaseHelperRecipe dbrecipe=new DatabaseHelperRecipe(this);

        try {
            // An IOException from createDataBase is only printed, and the category query still
            // runs.
            dbrecipe.createDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }

        recipes=dbrecipe.getRecipeCat(Function.RECIPE_POSITION+1);

        ListAdapterRecipes adapterRecipes=new ListAdapterRecipes(this, recipes);
        listView.setAdapter(adapterRecipes);

        // The listener is an inner class, so it reads the recipes field of this activity.
        listView.setOnItemClickListener(new RecipeItemClickListener());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch(id)
        {
            case android.R.id.home:
                // Routing the up button through onBackPressed gives it the same interstitial and
                // transition as the back key.
                onBackPressed();
                return true;

        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onBackPressed() {
        showInterstitial();
        // Here the animation is set before super.onBackPressed finishes the activity.
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        super.onBackPressed();
    }

    private void showInterstitial() {
        // Show the ad if it's ready.

        boolean isAdVisible=getResources().getBoolean(R.bool.isAdVisible);

        if(isAdVisible){
            if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            }
        }
    }


    class RecipeItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {

            // The list position itself becomes the image index. The favorites screen derives the
            // same value from the row id instead.
            Function.RECIPE_POSITION_INSIDE=position;
            Function.V_TypeId=recipes.get(position).getR_TypeId();
            Function.V_RowId=recipes.get(position).getR_RowId();
            Function.V_Name=recipes.get(position).getR_Name();
            Function.V_Sahitya=recipes.get(position).getR_Sahitya();
            Function.V_Kruti=recipes.get(position).getR_Kruti();

            // No extras are attached; RecipeViewActivity relies entirely on the static fields set
            // above.
            Intent inew=new Intent(RecipesListingActivity.this,RecipeViewActivity.class);
            startActivity(inew);
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

        }

    }



    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the category selection is saved here. RecipeViewActivity saves the recipe fields
        // and RECIPE_POSITION_INSIDE itself.
        outState.putInt("position", Function.RECIPE_POSITION);
        outState.putIntArray("images", Function.RECIPE_CAT_SEL);
    }

    @Override
    public void onPause() {
        // The banner is paused while the screen is hidden and resumed in onResume.
        if (mAdView != null) {
            mAdView.pause();
        }

        super.onPause();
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
        // mAdView is null when ads are off or setup threw, hence the check.
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }


}
