/*
 * Shows favourite recipes by name, each row with a remove icon. Tapping the icon makes sure the
 * database file exists, clears the fav flag for that recipe's type_id and row_id, then removes the
 * item so the ListView refreshes. The list passed in is held by reference and changed in place.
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
import com.dalrarex.recipemarathiall.database.DatabaseHelperRecipe;
import com.dalrarex.recipemarathiall.model.RecipeModel;

import java.io.IOException;
import java.util.List;

public class ListAdapterFavs extends BaseAdapter {
    List<RecipeModel> recipes;
    private LayoutInflater l_Inflater;
    Context context;

    public ListAdapterFavs(Context context,List<RecipeModel> recipes) {
        this.recipes = recipes;
        l_Inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        return recipes.size();
    }

    @Override
    public Object getItem(int position) {
        return recipes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Removes the item by index from the shared list and notifies the ListView, so it rebinds the
     * remaining rows.
     */
    public void removeItem(int positionToRemove){
        recipes.remove(positionToRemove);

        notifyDataSetChanged();
    }

    private class ViewHolder {
        TextView nameView;
        ImageView removeView;
    }

    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            view = l_Inflater.inflate(R.layout.list_item_favs, null);

            holder = new ViewHolder();
            holder.nameView = view.findViewById(R.id.txtFavRname);
            holder.removeView = view.findViewById(R.id.imgRemfav);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.nameView.setText(recipes.get(position).getR_Name());
        // A new listener is set on every bind, so a recycled row always acts on the position it
        // currently shows.
        holder.removeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // createDataBase copies the bundled file only when it is missing, so once the file
                // exists this call only checks for it.
                DatabaseHelperRecipe mDbHelper = new DatabaseHelperRecipe(context);
                try {
                    mDbHelper.createDataBase();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // RecipeModel holds the ids as strings, which are parsed here; a non-numeric value
                // throws NumberFormatException. The database is updated before the list item is
                // removed, and the removal shifts later positions down by one.
                mDbHelper.removeFav(Integer.parseInt(recipes.get(position).getR_TypeId()),Integer.parseInt(recipes.get(position).getR_RowId()));
                removeItem(position);
            }
        });
        return view;
    }

}
