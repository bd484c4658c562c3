/*
 * Adapts a JSONArray of app entries to the rows of the exit dialog's list, one row per element.
 * Each row shows the entry's app_name and p_name and loads icon_url through the shared
 * ImageLoader. A row whose package matches the running app is labelled Rate Us instead of Install.
 * Rows are recycled through a ViewHolder kept in the view tag.
 */
package com.dalrarex.recipemarathiall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalrarex.recipemarathiall.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListAdapterApp extends BaseAdapter {
    private JSONArray apps;
    private LayoutInflater l_Inflater;
    private Context context;
    /**
     * Shared across getView calls and overwritten for each row; if reading a row's object fails,
     * it still holds the previous row's object.
     */
    private JSONObject currentApp = null;
    private ImageLoader imageLoader = ImageLoader.getInstance();

    public ListAdapterApp(Context context,JSONArray array) {
        apps = array;
        l_Inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        // The row count follows the array length, so an empty array shows no rows.
        return apps.length();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    private class ViewHolder {
        TextView titleView, packageView,  installView;
        ImageView logoView;
    }

    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            view = l_Inflater.inflate(R.layout.list_ad_items, null);

            holder = new ViewHolder();
            holder.titleView = view.findViewById(R.id.txtAdAppTitle);
            holder.packageView = view.findViewById(R.id.txtAdAppPackage);
            holder.logoView = view.findViewById(R.id.imgAdAppLogo);
            holder.installView = view.findViewById(R.id.btnAdAppInstall);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Each JSON read is wrapped on its own, so a missing key only leaves that view with its
        // earlier text while the rest of the row still binds.
        try {
            currentApp = apps.getJSONObject(i);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        try {
            holder.titleView.setText(currentApp.getString("app_name"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            holder.packageView.setText(currentApp.getString("p_name"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String imgUrl = null;
        try {
            imgUrl = currentApp.getString("icon_url");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        // The label is chosen from the text just set in packageView: with the running app's own
        // package there it reads Rate Us, and any other value reads Install.
        if(holder.packageView.getText().toString().equals(context.getPackageName())){
            holder.installView.setText("Rate Us");
        } else {
            holder.installView.setText("Install");
        }

        // imgUrl stays null when icon_url is missing, and it is passed to the loader unchanged.
        imageLoader.displayImage(imgUrl, holder.logoView);
        return view;
    }
}
