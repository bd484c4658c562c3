/*
 * Binds a list of RecipeModel to a ListView, one list_item_recipes row per recipe showing its
 * name. The item id is the position, so a click listener can read the recipe back with
 * getItem(position).
 */
package com.dalrarex.recipemarathiall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalrarex.recipemarathiall.R;
import com.dalrarex.recipemarathiall.model.RecipeModel;

import java.util.List;

/**
 * The recipes of one category, one name a row.
 */
public class ListAdapterRecipes extends BaseAdapter {
    List<RecipeModel> recipes;
    private LayoutInflater l_Inflater;

    public ListAdapterRecipes(Context context, List<RecipeModel> recipes) {
        // Keeps the caller's list itself, so later changes to it show after notifyDataSetChanged;
        // a null list would fail in getCount.
        this.recipes = recipes;
        l_Inflater = LayoutInflater.from(context);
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

    public View getView(final int position, View view, ViewGroup viewGroup) {
        // Reuses the recycled row when the ListView offers one; inflating with attachToRoot false
        // leaves it to the ListView to add the row.
        if (view == null) {
            view = l_Inflater.inflate(R.layout.list_item_recipes, viewGroup, false);
        }
        ((TextView) view.findViewById(R.id.txtRecipeName)).setText(recipes.get(position).getR_Name());
        return view;
    }
}
