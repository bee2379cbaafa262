/*
 * RecyclerView adapter that shows each category's name in an item_category row and reports taps
 * through RecyclerItemOnClick as adapter positions. It keeps the caller's list rather than a copy,
 * so the caller maps a reported position back to its own item. Changes to that list appear after
 * the caller notifies the adapter.
 */
package com.app.hquotes.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.hquotes.R;
import com.app.hquotes.listner.RecyclerItemOnClick;
import com.app.hquotes.model.QuotesCategoriesItem;

import java.util.List;

public class CategoryQuatesAdapter extends RecyclerView.Adapter<CategoryQuatesAdapter.ViewHolder> {

    private Context context;
    private List<QuotesCategoriesItem> quotesCategoriesItemList;
    private RecyclerItemOnClick recyclerItemOnClick;

    public CategoryQuatesAdapter(Context context, List<QuotesCategoriesItem> quotesCategoriesItemList, RecyclerItemOnClick recyclerItemOnClick) {
        this.context = context;
        this.quotesCategoriesItemList = quotesCategoriesItemList;
        this.recyclerItemOnClick = recyclerItemOnClick;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_category, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Only the name is bound here. The click listener is attached once per holder in its
        // constructor.
        holder.txt_cat_name.setText(quotesCategoriesItemList.get(position).getCatName());
    }

    @Override
    public int getItemCount() {
        return quotesCategoriesItemList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        AppCompatTextView txt_cat_name;

        ViewHolder(View itemView) {
            super(itemView);
            txt_cat_name = itemView.findViewById(R.id.txt_cat_name);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so a recycled holder reports its current
                    // row. During a pending layout change it can be RecyclerView.NO_POSITION (-1).
                    recyclerItemOnClick.OnItemPos(getAdapterPosition());
                }
            });
        }
    }
}
