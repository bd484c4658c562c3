/*
 * Keeps process-wide mutable statics that the screens write and read in turn. ListingActivity
 * writes RECIPE_POSITION and RECIPE_CAT_SEL for the screens that follow, and AppsFetchTask fills
 * apps. The drawable tables turn a category's list position and a recipe's row id into an image.
 * Every value lasts only as long as the process and starts again at null or 0.
 */
package com.dalrarex.recipemarathiall.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dalrarex.recipemarathiall.R;

import org.json.JSONArray;

/**
 * State shared between the screens: the category images, the selected category and recipe, and
 * the "more apps" list.
 */
public class Function {
    /**
     * Where AppsFetchTask fetches the "more apps" list; the replacement server in stubs/ serves it
     * on this machine.
     */
    public static String APPS_URL = "http://localhost:8765/apps.json";

    /** Fetched by AppsFetchTask; stays null until a fetch succeeds. */
    public static JSONArray apps;

    /** One image a category, in menu_hindi order. */
    public static int[] RECIPE_CAT = {
            R.drawable.cat_0, R.drawable.cat_1, R.drawable.cat_2, R.drawable.cat_3, R.drawable.cat_4, R.drawable.cat_5,
            R.drawable.cat_6, R.drawable.cat_7, R.drawable.cat_8, R.drawable.cat_9, R.drawable.cat_10, R.drawable.cat_11,
            R.drawable.cat_12, R.drawable.cat_13, R.drawable.cat_14, R.drawable.cat_15, R.drawable.cat_16, R.drawable.cat_17};

    /** One image a recipe of each category, indexed by row_id - 1. */
    public static int[] RECIPE_CAT_0 = {R.drawable.cat_0_1, R.drawable.cat_0_2};
    /**
     * For example, RECIPE_CAT_2 is what a tap on category row 2 selects, and its entry at index 1,
     * cat_2_2, is the image of that category's recipe with row id 2. Each table holds two images,
     * one per recipe of its category.
     */
    public static int[] RECIPE_CAT_1 = {R.drawable.cat_1_1, R.drawable.cat_1_2};
    public static int[] RECIPE_CAT_2 = {R.drawable.cat_2_1, R.drawable.cat_2_2};
    public static int[] RECIPE_CAT_3 = {R.drawable.cat_3_1, R.drawable.cat_3_2};
    public static int[] RECIPE_CAT_4 = {R.drawable.cat_4_1, R.drawable.cat_4_2};
    public static int[] RECIPE_CAT_5 = {R.drawable.cat_5_1, R.drawable.cat_5_2};
    public static int[] RECIPE_CAT_6 = {R.drawable.cat_6_1, R.drawable.cat_6_2};
    public static int[] RECIPE_CAT_7 = {R.drawable.cat_7_1, R.drawable.cat_7_2};
    public static int[] RECIPE_CAT_8 = {R.drawable.cat_8_1, R.drawable.cat_8_2};
    public static int[] RECIPE_CAT_9 = {R.drawable.cat_9_1, R.drawable.cat_9_2};
    public static int[] RECIPE_CAT_10 = {R.drawable.cat_10_1, R.drawable.cat_10_2};
    public static int[] RECIPE_CAT_11 = {R.drawable.cat_11_1, R.drawable.cat_11_2};
    public static int[] RECIPE_CAT_12 = {R.drawable.cat_12_1, R.drawable.cat_12_2};
    public static int[] RECIPE_CAT_13 = {R.drawable.cat_13_1, R.drawable.cat_13_2};
    public static int[] RECIPE_CAT_14 = {R.drawable.cat_14_1, R.drawable.cat_14_2};
    public static int[] RECIPE_CAT_15 = {R.drawable.cat_15_1, R.drawable.cat_15_2};
    public static int[] RECIPE_CAT_16 = {R.drawable.cat_16_1, R.drawable.cat_16_2};
    public static int[] RECIPE_CAT_17 = {R.drawable.cat_17_1, R.drawable.cat_17_2};

    /**
     * Holds the very array chosen from RECIPE_CAT_0 to RECIPE_CAT_17, not a copy; it stays null
     * until a category is tapped.
     */
    public static int[] RECIPE_CAT_SEL;
    /**
     * The tapped category's 0-based row in menu_hindi; it is 0 both by default and after a process
     * restart.
     */
    public static int RECIPE_POSITION;
    public static int RECIPE_POSITION_INSIDE;

    /** The recipe RecipeViewActivity shows. */
    public static String V_TypeId, V_RowId, V_Name, V_Sahitya, V_Kruti;

    /**
     * Gives false when there is no active network at all, as when getActiveNetworkInfo returns
     * null; otherwise it reports whether that network is connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
