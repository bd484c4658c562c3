/*
 * Lists recipe category names from a String array and pairs each position i with the image at
 * Function.RECIPE_CAT[i], loaded through Picasso. Rows reuse recycled views through a ViewHolder
 * stored in the view tag.
 */
package com.dalrarex.recipemarathiall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrarex.recipemarathiall.R;
import com.dalrarex.recipemarathiall.utils.Function;
import com.squareup.picasso.Picasso;

public class ListAdapterCatRecipe extends BaseAdapter {
    private String[] mCatName;
    private LayoutInflater l_Inflater;


    public ListAdapterCatRecipe(Context context, String[] mCatName) {
        this.mCatName = mCatName;
        l_Inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mCatName.length;
    }

    @Override
    public Object getItem(int i) {
        return mCatName[i];
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the item id.
        return i;
    }

    private class ViewHolder {
        TextView nameView;
        ImageView logoView;
    }
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            // Passing the parent with attachToRoot false gives the row the ListView's layout
            // params without attaching it here.
            view = l_Inflater.inflate(R.layout.list_item_cat_recipe, viewGroup, false);

            holder = new ViewHolder();
            holder.logoView = view.findViewById(R.id.imgLogo);
            holder.nameView = view.findViewById(R.id.imgName);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.nameView.setText(mCatName[i]);
        // Images use the same index as the names, so Function.RECIPE_CAT needs at least as many
        // entries as mCatName or this index throws.
        Picasso.get()
                .load(Function.RECIPE_CAT[i])
                .into(holder.logoView);
        view.setTag(holder);
        return view;
    }
}
