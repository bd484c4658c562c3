/*
 * Drives the app under Robolectric as a user would: each test builds the home screen, clicks
 * tiles, rows and buttons, and follows every started intent into the next screen by hand. The
 * helpers chain these steps, so openRecipe walks from home through both lists. Function's statics
 * and the recipe database carry state from screen to screen. The apps list comes from
 * stubs/apps-server/apps.json, either read directly or served by a local HttpServer.
 */
package com.dalrarex.recipemarathiall;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrarex.recipemarathiall.activity.AboutUsActivity;
import com.dalrarex.recipemarathiall.activity.FavListAcitivty;
import com.dalrarex.recipemarathiall.activity.ListingActivity;
import com.dalrarex.recipemarathiall.activity.RecipeViewActivity;
import com.dalrarex.recipemarathiall.activity.RecipesListingActivity;
import com.dalrarex.recipemarathiall.activity.StartActivity;
import com.dalrarex.recipemarathiall.database.DatabaseHelperRecipe;
import com.dalrarex.recipemarathiall.utils.Function;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.PicassoProvider;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The jobs of the app, each started from the home screen as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public class RecipeAppTest {
    /**
     * Store page prefix; appending a package name gives the link that share, rate and the exit
     * dialog are expected to use.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=";

    @Before
    public void setUp() {
        // Picasso takes its context from PicassoProvider, which Robolectric creates only on
        // request, so without this call the category images could not load.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Function's fields are static, so this stops an apps list left by an earlier test from
        // leaking into this one.
        Function.apps = null;
        // Refused at once, so no screen waits on the apps server unless a test starts one.
        Function.APPS_URL = "http://localhost:0/apps.json";
    }

    private static StartActivity home() {
        // Each call builds a new StartActivity through create, start and resume, so a test that
        // needs two home screens gets two separate ones.
        return Robolectric.buildActivity(StartActivity.class).setup().get();
    }

    /** Starts the screen that `from` asked for last, as the system would. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Idling first runs any work the click posted to the main looper. getNextStartedActivity
        // removes the intent it returns, so each call consumes one start, and it fails on null
        // when nothing was started.
        shadowOf(getMainLooper()).idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Building with the started intent itself lets the new screen read any extras the caller
        // put into it.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static <T extends Activity> T tap(Activity from, int id, Class<T> type) {
        from.findViewById(id).performClick();
        return next(from, type);
    }

    private static View row(ListView list, int position) {
        // With a null convertView the adapter builds a fresh row carrying the listeners that
        // getView sets, not a view that is a child of the list.
        return list.getAdapter().getView(position, null, list);
    }

    private static void tapRow(ListView list, int position) {
        list.performItemClick(row(list, position), position, position);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static int image(View view) {
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    /** The state that the screen saves before the system kills the process. */
    private static Bundle savedState(Class<? extends Activity> type) {
        Bundle saved = new Bundle();
        // A separate instance is built and saved, so the bundle reflects the static selection at
        // this moment, before the caller clears it.
        Robolectric.buildActivity(type).setup().saveInstanceState(saved);
        return saved;
    }

    private static String sharedText(Activity from) {
        // Share must go through a chooser wrapping an ACTION_SEND intent; the chooser is consumed
        // as the next started activity.
        Intent chooser = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

    private static RecipesListingActivity openCategory(int position) {
        ListingActivity listing = tap(home(), R.id.relIcAlbum, ListingActivity.class);
        // The tap sets Function.RECIPE_POSITION and RECIPE_CAT_SEL on the way, as a user's tap
        // would.
        tapRow(listing.findViewById(R.id.listCategories), position);
        return next(listing, RecipesListingActivity.class);
    }

    private static RecipeViewActivity openRecipe(int category, int recipe) {
        // Positions are 0-based rows: openRecipe(2, 1) opens the second recipe of the third
        // category, which the database stores as getFav(3, 2).
        RecipesListingActivity recipes = openCategory(category);
        tapRow(recipes.findViewById(R.id.listRecipes), recipe);
        return next(recipes, RecipeViewActivity.class);
    }

    private static FavListAcitivty favouritesOfTwo() {
        // Marks two recipes from different categories as favourites; the favourites list then
        // shows the category 5 recipe at row 1, which the tests below rely on.
        openRecipe(2, 1).findViewById(R.id.ImgFav).performClick();
        openRecipe(5, 0).findViewById(R.id.ImgFav).performClick();
        return tap(home(), R.id.relIcFav, FavListAcitivty.class);
    }

    @Test
    public void homeTilesOpenRecipesAndFavourites() {
        StartActivity home = home();
        // Both tiles are clicked on one home screen; each next call consumes, in order, the intent
        // its own tap started.
        tap(home, R.id.relIcAlbum, ListingActivity.class);
        tap(home, R.id.relIcFav, FavListAcitivty.class);
    }

    @Test
    public void aboutTileShowsTheAboutScreen() {
        AboutUsActivity about = tap(home(), R.id.relIcAbout, AboutUsActivity.class);
        View content = about.findViewById(android.R.id.content);
        assertEquals(about.getString(R.string.about), text(((android.view.ViewGroup) content).getChildAt(0)));
    }

    @Test
    public void shareAndRateSendTheStoreLink() {
        StartActivity home = home();
        // Share is checked before rate because each check consumes the next started intent.
        home.findViewById(R.id.relIcShare).performClick();
        assertEquals(STORE + "com.dalrarex.recipemarathiall", sharedText(home));
        home.findViewById(R.id.relIcRate).performClick();
        Intent rate = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(STORE + "com.dalrarex.recipemarathiall", rate.getDataString());
    }

    @Test
    public void bannerShowsOnlineAndHidesOffline() {
        View banner = home().findViewById(R.id.adView);
        assertTrue(banner instanceof AdView);
        assertEquals(View.VISIBLE, banner.getVisibility());
        Context context = org.robolectric.RuntimeEnvironment.getApplication();
        // Clearing the active network makes Function.isNetworkAvailable give false; the offline
        // case is checked on a new home screen built after that.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(View.GONE, home().findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void categoriesShowNamesAndImagesAndATapSelectsOne() throws Exception {
        ListingActivity listing = tap(home(), R.id.relIcAlbum, ListingActivity.class);
        ListView list = listing.findViewById(R.id.listCategories);
        assertEquals(18, list.getCount());
        View row = row(list, 2);
        assertEquals(listing.getResources().getStringArray(R.array.menu_hindi)[2], text(row.findViewById(R.id.imgName)));
        ImageView logo = row.findViewById(R.id.imgLogo);
        // Picasso decodes off the main thread and posts the result back, so the loop polls up to
        // 100 times, sleeping 20 ms and advancing the looper 250 ms each time, about two seconds
        // of real time at most.
        for (int i = 0; i < 100 && logo.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(250));
        }
        assertEquals(Function.RECIPE_CAT[2], shadowOf(((BitmapDrawable) logo.getDrawable()).getBitmap()).getCreatedFromResId());

        tapRow(list, 2);
        assertEquals(2, Function.RECIPE_POSITION);
        // assertSame proves that the very array RECIPE_CAT_2 was stored, not an equal copy.
        assertSame(Function.RECIPE_CAT_2, Function.RECIPE_CAT_SEL);
        next(listing, RecipesListingActivity.class);
    }

    @Test
    public void categoryListsItsRecipesUnderItsNameAndUpReturns() {
        RecipesListingActivity recipes = openCategory(2);
        assertEquals(recipes.getResources().getStringArray(R.array.menu_hindi)[2], recipes.getSupportActionBar().getTitle());
        ListView list = recipes.findViewById(R.id.listRecipes);
        assertEquals(2, list.getCount());
        assertEquals("ताकाची कढी", text(row(list, 1).findViewById(R.id.txtRecipeName)));
        // The home item is the action bar's up arrow, and handling it finishes the screen.
        recipes.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(recipes.isFinishing());

        // Restored after the process was killed, when the static selection is back at its default.
        Bundle saved = savedState(RecipesListingActivity.class);
        // Had the title come from RECIPE_POSITION, it would now show menu_hindi[0]; getting
        // menu_hindi[2] proves that the saved bundle is used.
        Function.RECIPE_POSITION = 0;
        recipes = Robolectric.buildActivity(RecipesListingActivity.class).setup(saved).get();
        assertEquals(recipes.getResources().getStringArray(R.array.menu_hindi)[2], recipes.getSupportActionBar().getTitle());
    }

    @Test
    public void recipeShowsNameImageIngredientsAndMethod() {
        RecipeViewActivity view = openRecipe(2, 1);
        assertEquals("ताकाची कढी", text(view.findViewById(R.id.txtTitle)));
        assertEquals(R.drawable.cat_2_2, image(view.findViewById(R.id.imgViewSample)));
        // Each ingredient line begins with a bullet marker, and the lines are joined by newlines,
        // with none after the last.
        assertEquals(" •   ताक २ वाट्या\n •   बेसन\n •   आले", text(view.findViewById(R.id.txtViewSahitya)));
        assertTrue(text(view.findViewById(R.id.txtViewKruti)).startsWith(" •   ताकात बेसन मिसळा\n"));

        // Restored after the process was killed, when the static fields are empty.
        Bundle saved = savedState(RecipeViewActivity.class);
        Function.V_TypeId = Function.V_RowId = Function.V_Name = Function.V_Sahitya = Function.V_Kruti = null;
        Function.RECIPE_CAT_SEL = null;
        view = Robolectric.buildActivity(RecipeViewActivity.class).setup(saved).get();
        assertEquals("ताकाची कढी", text(view.findViewById(R.id.txtTitle)));
        // cat_2_2 is the RECIPE_CAT_2 entry for row id 2, found here with RECIPE_CAT_SEL null.
        assertEquals(R.drawable.cat_2_2, image(view.findViewById(R.id.imgViewSample)));
    }

    @Test
    public void favouriteButtonTogglesAndIsStored() {
        RecipeViewActivity view = openRecipe(2, 1);
        View fav = view.findViewById(R.id.ImgFav);
        // ic_favorite_remove shows while the recipe is not a favourite; one click stores it under
        // category id 3 and row id 2, the 1-based forms of positions 2 and 1.
        assertEquals(R.drawable.ic_favorite_remove, image(fav));
        fav.performClick();
        assertEquals("Added to Favorite.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, new DatabaseHelperRecipe(view).getFav(3, 2));

        // A new screen for the same recipe must read the stored flag, so it starts with
        // ic_favorite_add, and the next click removes the favourite.
        fav = openRecipe(2, 1).findViewById(R.id.ImgFav);
        assertEquals(R.drawable.ic_favorite_add, image(fav));
        fav.performClick();
        assertEquals("Removed from Favorite.", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_favorite_remove, image(fav));
        assertEquals(0, new DatabaseHelperRecipe(view).getFav(3, 2));
    }

    @Test
    public void shareSendsTheRecipe() {
        RecipeViewActivity view = openRecipe(2, 1);
        view.findViewById(R.id.ImgShare).performClick();
        String text = sharedText(view);
        // The shared text is the name with the app tag and three newlines, then the ingredients,
        // two newlines and the method.
        assertTrue(text.startsWith("ताकाची कढी [Marathi Recipes]\n\n\n •   ताक २ वाट्या"));
        assertTrue(text.endsWith("\n\n •   ताकात बेसन मिसळा\n •   फोडणी करा\n •   मंद आचेवर उकळा"));
    }

    @Test
    public void favouritesAreListedAndOpenTheirRecipe() {
        FavListAcitivty favs = favouritesOfTwo();
        ListView list = favs.findViewById(R.id.listFavsAll);
        assertEquals(2, list.getCount());
        assertEquals(View.GONE, favs.findViewById(R.id.txtNoFavorites).getVisibility());
        tapRow(list, 1);
        RecipeViewActivity view = next(favs, RecipeViewActivity.class);
        assertEquals("काकडीची कोशिंबीर", text(view.findViewById(R.id.txtTitle)));
        // Row 1 is the category 5 recipe with row id 1, hence cat_5_1.
        assertEquals(R.drawable.cat_5_1, image(view.findViewById(R.id.imgViewSample)));
    }

    @Test
    public void removeIconDropsOneFavourite() {
        FavListAcitivty favs = favouritesOfTwo();
        ListView list = favs.findViewById(R.id.listFavsAll);
        // The click goes to a freshly built row 0 yet changes the adapter's own data, so the list
        // count falls at once.
        row(list, 0).findViewById(R.id.imgRemfav).performClick();
        assertEquals(1, list.getCount());
        assertEquals("काकडीची कोशिंबीर", new DatabaseHelperRecipe(favs).getFavList().get(0).getR_Name());
        assertEquals(1, new DatabaseHelperRecipe(favs).getFavList().size());
    }

    @Test
    public void clearAllAsksThenEmptiesListAndDatabase() {
        FavListAcitivty favs = favouritesOfTwo();
        ListView list = favs.findViewById(R.id.listFavsAll);
        View clear = favs.findViewById(R.id.imgClearAll);
        clear.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Clear list?", text(dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // AlertDialog passes button clicks to its listener through a main-thread Handler, so the
        // looper is idled before the list is checked; cancelling keeps both favourites.
        shadowOf(getMainLooper()).idle();
        assertEquals(2, list.getCount());

        clear.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(0, list.getCount());
        assertEquals(0, new DatabaseHelperRecipe(favs).getFavList().size());
        assertEquals(View.VISIBLE, favs.findViewById(R.id.txtNoFavorites).getVisibility());

        // With the list already empty, the third click reports that in a toast.
        clear.performClick();
        assertEquals("There are no favorites.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backOpensTheExitDialogWithTheAppsAndItsButtons() throws Exception {
        StartActivity home = home();
        // The fetch from the refused URL set in setUp can only fail, which leaves the list set
        // here untouched.
        Function.apps = new JSONArray(new String(Files.readAllBytes(Paths.get("stubs/apps-server/apps.json")), "UTF-8"));
        home.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView apps = dialog.findViewById(R.id.listAdApp);
        assertEquals(View.VISIBLE, apps.getVisibility());
        // Row 0 carries this app's own package, as the fetch test shows, so its button reads Rate
        // Us; other apps read Install.
        assertEquals("Rate Us", text(row(apps, 0).findViewById(R.id.btnAdAppInstall)));
        assertEquals("Install", text(row(apps, 1).findViewById(R.id.btnAdAppInstall)));
        tapRow(apps, 1);
        assertEquals(STORE + Function.apps.getJSONObject(1).getString("p_name"), shadowOf(home).getNextStartedActivity().getDataString());
        dialog.findViewById(R.id.txtDiaMore).performClick();
        assertTrue(shadowOf(home).getNextStartedActivity().getDataString().contains("/store/apps/developer?id="));

        // No closes the dialog and keeps the screen; a second back opens the dialog again, and Yes
        // finishes the activity.
        dialog.findViewById(R.id.txtDiaNo).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.txtDiaYes).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void startFetchesTheAppsListFromTheServer() throws Exception {
        // Port 0 lets the system choose a free port, which is read back below to build APPS_URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            // The request path is mapped under stubs/apps-server, so /apps.json serves
            // stubs/apps-server/apps.json.
            byte[] body = Files.readAllBytes(Paths.get("stubs/apps-server" + exchange.getRequestURI().getPath()));
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            Function.APPS_URL = "http://localhost:" + server.getAddress().getPort() + "/apps.json";
            // Running the task inline makes doInBackground finish inside home(); idling then
            // delivers onPostExecute, which stores the array.
            ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
            home();
            shadowOf(getMainLooper()).idle();
            assertEquals(2, Function.apps.length());
            assertEquals("com.dalrarex.recipemarathiall", Function.apps.getJSONObject(0).getString("p_name"));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void withTheServerDownTheExitDialogHidesTheList() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        StartActivity home = home();
        shadowOf(getMainLooper()).idle();
        // The inline fetch from the refused URL fails at once, so apps stays null and the exit
        // dialog hides its list.
        assertNull(Function.apps);
        home.onBackPressed();
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.listAdApp).getVisibility());
    }
}
