/*
 * Lists the recipe categories by name and hands the tapped one to the recipes screen through
 * static fields of Function, with no intent extras. The row's list position is the only key: it
 * picks the RECIPE_CAT_n image array and is stored as RECIPE_POSITION.
 */
package com.dalrarex.recipemarathiall.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dalrarex.recipemarathiall.R;
import com.dalrarex.recipemarathiall.adapter.ListAdapterCatRecipe;
import com.dalrarex.recipemarathiall.utils.Function;

/**
 * The categories of menu_hindi. A tap selects the category through Function.RECIPE_POSITION and
 * Function.RECIPE_CAT_SEL, then opens its recipes.
 */
public class ListingActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listing_activity);

        // The arrays sit in list order, so position n selects RECIPE_CAT_n, and a tap on row 2
        // stores RECIPE_CAT_2 itself. The 18 entries must match the rows of menu_hindi, since a
        // row past the last entry would throw ArrayIndexOutOfBoundsException.
        final int[][] recipeImages = {Function.RECIPE_CAT_0, Function.RECIPE_CAT_1, Function.RECIPE_CAT_2,
                Function.RECIPE_CAT_3, Function.RECIPE_CAT_4, Function.RECIPE_CAT_5, Function.RECIPE_CAT_6,
                Function.RECIPE_CAT_7, Function.RECIPE_CAT_8, Function.RECIPE_CAT_9, Function.RECIPE_CAT_10,
                Function.RECIPE_CAT_11, Function.RECIPE_CAT_12, Function.RECIPE_CAT_13, Function.RECIPE_CAT_14,
                Function.RECIPE_CAT_15, Function.RECIPE_CAT_16, Function.RECIPE_CAT_17};

        ListView listView = findViewById(R.id.listCategories);
        listView.setAdapter(new ListAdapterCatRecipe(this, getResources().getStringArray(R.array.menu_hindi)));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Both statics are written before startActivity, so the selection is in place when
                // the next screen starts; each tap overwrites them, so only the latest category is
                // kept.
                Function.RECIPE_POSITION = position;
                Function.RECIPE_CAT_SEL = recipeImages[position];
                startActivity(new Intent(ListingActivity.this, RecipesListingActivity.class));
                // Called straight after startActivity so that the slide animation applies to this
                // transition.
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
    }
}
