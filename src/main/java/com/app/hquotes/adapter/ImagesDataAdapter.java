/*
 * RecyclerView adapter that shows one drawable per row in item_image and forwards taps to
 * RecyclerItemOnClick as adapter positions. The row's meaning stays with the caller, which indexes
 * the same list it passed in. The adapter neither copies nor changes that list.
 */
package com.app.hquotes.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.hquotes.R;
import com.app.hquotes.listner.RecyclerItemOnClick;
import com.app.hquotes.model.ImageData;

import java.util.List;

public class ImagesDataAdapter extends RecyclerView.Adapter<ImagesDataAdapter.ViewHolder> {

    private Context context;
    private List<ImageData> imageDataList;
    private RecyclerItemOnClick recyclerItemOnClick;

    public ImagesDataAdapter(Context context, List<ImageData> imageDataList, RecyclerItemOnClick recyclerItemOnClick) {
        this.context = context;
        this.imageDataList = imageDataList;
        this.recyclerItemOnClick = recyclerItemOnClick;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated without attaching, because RecyclerView places it itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // getImage holds a drawable resource id, decoded here on each bind.
        holder.img_item.setImageResource(imageDataList.get(position).getImage());
    }

    @Override
    public int getItemCount() {
        return imageDataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        AppCompatImageView img_item;

        ViewHolder(View itemView) {
            super(itemView);
            img_item = itemView.findViewById(R.id.img_item);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read when tapped rather than when bound, so a reused
                    // holder reports its present row, or NO_POSITION (-1) while the layout is
                    // being updated.
                    recyclerItemOnClick.OnItemPos(getAdapterPosition());
                }
            });
        }
    }
}
