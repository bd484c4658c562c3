/*
 * Downloads on AsyncTask's background thread and hands the parsed array to onPostExecute on the
 * main thread, the only place where Function.apps is written.
 */
package com.dalrarex.recipemarathiall.utils;

import android.os.AsyncTask;

import org.json.JSONArray;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/**
 * Fetches the "more apps" list, a JSON array of {app_name, p_name, icon_url}, from
 * Function.APPS_URL into Function.apps. On any failure Function.apps stays as it was.
 */
public class AppsFetchTask extends AsyncTask<Void, Void, JSONArray> {

    @Override
    protected JSONArray doInBackground(Void... params) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(Function.APPS_URL).openConnection();
            try (Scanner scanner = new Scanner(connection.getInputStream(), "UTF-8")) {
                // The \A delimiter makes next() return the whole body as one token; an empty body
                // throws NoSuchElementException, which the catch turns into null like any other
                // failure.
                return new JSONArray(scanner.useDelimiter("\\A").next());
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(JSONArray result) {
        if (result != null) {
            Function.apps = result;
        }
    }
}
