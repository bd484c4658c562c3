/*
 * Ships a prebuilt SQLite file in the assets and copies it into the app's databases directory on
 * first use. createDataBase must run before the queries so they open the copied file and not an
 * empty one. The query methods read the recipe table by type_id or by the fav flag. addFav,
 * removeFav and clearFav set that flag to 1 or 0. Each query or update method opens a connection
 * through the helper and closes it before returning.
 */
package com.dalrarex.recipemarathiall.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.dalrarex.recipemarathiall.model.RecipeModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class DatabaseHelperRecipe extends SQLiteOpenHelper {
    /**
     * Used only by the flag-updating methods; the query methods open their own local connection.
     */
    private SQLiteDatabase db;
    private final Context context;
    /**
     * The asset and the on-device file share this name, so copyDataBase reads and writes under it.
     */
    private static String DB_NAME = "recipe_db.sqlite";
    private String DB_PATH;

    public DatabaseHelperRecipe(Context context) {
        // Version 1 with empty onCreate and onUpgrade: the helper never builds or migrates tables
        // itself, because the schema comes from the asset.
        super(context, DB_NAME, null, 1);
        this.context = context;
        // The parent folder of the platform's database path plus a trailing slash, so DB_PATH +
        // DB_NAME is the full path used by both the existence check and the copy.
        DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";
    }

    public void createDataBase() throws IOException {

        boolean dbExist = checkDataBase();

        if (!dbExist) {
            // Opening the database first creates the databases/ directory and an empty file at the
            // path, so FileOutputStream can open it. That empty connection is closed before the copy
            // overwrites the file, so later calls open the copied database.
            getReadableDatabase();
            close();

            try {
                copyDataBase();
            } catch (IOException e) {
                // A failed copy is rethrown as an unchecked Error; the declared IOException is left
                // for the callers, which catch it.
                throw new Error("Error copying database");
            }
        }
    }

    /**
     * This only tests that the file exists; an empty or partly written file still counts as
     * present and is not copied again.
     */
    private boolean checkDataBase() {
        File dbFile = new File(DB_PATH + DB_NAME);
        return dbFile.exists();
    }

    private void copyDataBase() throws IOException {
        InputStream myInput = context.getAssets().open(DB_NAME);
        String outFileName = DB_PATH + DB_NAME;
        OutputStream myOutput = new FileOutputStream(outFileName);
        // Copies in 1 KB chunks until read returns -1 at end of stream; e.g. a 2,500-byte asset is
        // written as 1024, 1024 and 452 bytes.
        byte[] buffer = new byte[1024];
        int length;
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }
        myOutput.flush();
        myOutput.close();
        myInput.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public List<RecipeModel> getRecipeCat(int TypeId) {
        List<RecipeModel> recipes = new ArrayList<>();
        // The int parameter is joined into the SQL text; for example, TypeId 3 gives SELECT * FROM
        // recipe WHERE type_id = 3.
        String selectQuery = "SELECT * FROM recipe WHERE type_id = " + TypeId;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        // moveToFirst is false for an empty result, so no match returns an empty list and not
        // null.
        if (c.moveToFirst()) {
            do {
                RecipeModel recipe = new RecipeModel();
                // Columns are looked up by name for each row; type_id and row_id are read as
                // strings, which ListAdapterFavs parses back to ints.
                recipe.setR_Name(c.getString(c.getColumnIndex("name")));
                recipe.setR_Sahitya(c.getString(c.getColumnIndex("sahitya")));
                recipe.setR_Kruti(c.getString(c.getColumnIndex("kruti")));
                recipe.setR_TypeId(c.getString(c.getColumnIndex("type_id")));
                recipe.setR_RowId(c.getString(c.getColumnIndex("row_id")));
                recipes.add(recipe);
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return recipes;
    }

    public int getFav(int TypeId, int RowId) {
        String selectQuery = "SELECT fav FROM recipe WHERE type_id = " + TypeId + " AND row_id = " + RowId;
        int fav = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        // With no matching row fav stays 0, so a missing recipe reads like one not marked as a
        // favourite; if several rows match, only the first row's flag is returned.
        if (c.getCount() > 0) {
            if (c.moveToFirst()) {
                fav = c.getInt(c.getColumnIndex("fav"));
            }
        }
        c.close();
        db.close();
        return fav;
    }

    public List<RecipeModel> getFavList() {
        List<RecipeModel> recipes = new ArrayList<>();
        // Favourites are the rows whose fav is exactly 1, the value addFav writes.
        String selectQuery = "SELECT * FROM recipe WHERE fav = 1";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        if (c.moveToFirst()) {
            do {
                RecipeModel favs = new RecipeModel();
                favs.setR_Name(c.getString(c.getColumnIndex("name")));
                favs.setR_Sahitya(c.getString(c.getColumnIndex("sahitya")));
                favs.setR_Kruti(c.getString(c.getColumnIndex("kruti")));
                favs.setR_TypeId(c.getString(c.getColumnIndex("type_id")));
                favs.setR_RowId(c.getString(c.getColumnIndex("row_id")));
                recipes.add(favs);
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return recipes;
    }

    public void addFav(int type_id, int row_id) {
        db = this.getWritableDatabase();
        String addFav = "UPDATE recipe SET fav = 1 WHERE type_id = " + type_id + " AND row_id = " + row_id;
        // Each update logs its full SQL statement at info level.
        Log.i("Add favourite", addFav);
        db.execSQL(addFav);
        db.close();
    }

    public void removeFav(int type_id, int row_id) {
        db = this.getWritableDatabase();
        String removeFav = "UPDATE recipe SET fav = 0 WHERE type_id = " + type_id + " AND row_id = " + row_id;
        Log.i("Remove favourite", removeFav);
        db.execSQL(removeFav);
        db.close();
    }

    public void clearFav() {
        db = this.getWritableDatabase();
        // There is no WHERE clause, so every recipe row loses its favourite mark.
        String clearFav = "UPDATE recipe SET fav = 0";
        Log.i("Clear All favourite", clearFav);
        db.execSQL(clearFav);
        db.close();
    }
}
