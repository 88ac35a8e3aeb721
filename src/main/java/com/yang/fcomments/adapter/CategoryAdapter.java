/*
 * RecyclerView adapter that fills category_item rows from a list of CatModel. Glide loads each
 * category image into an ImageView, and the name and image count go into two TextViews. The
 * adapter keeps the caller's list itself, not a copy, so changes to that list show up after the
 * adapter is notified.
 */
package com.yang.fcomments.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.yang.fcomments.R;
import com.yang.fcomments.models.CatModel;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<CatModel> data;

    public CategoryAdapter(Context context, List<CatModel> data) {
        this.context = context;
        this.data = data;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.category_item, viewGroup, false);
        return new MyItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {


        // Glide replaces any earlier request on the same ImageView, so a recycled row does not
        // show the previous category's image.
        Glide.with(context)
                .load(data.get(i).getImg())
                .into(((MyItemHolder) viewHolder).mCatImg);

        ((MyItemHolder) viewHolder).mCatName.setText(data.get(i).getName());
        ((MyItemHolder) viewHolder).mCatImgCount.setText(" ( "+data.get(i).getCount()+" )");

    }

    @Override
    public int getItemCount() {
        // The list passed to the constructor must not be null, or this call fails.
        return data.size();
    }

    /**
     * Looks up the three views once for each inflated row, so binding only sets their content.
     */
    public static class MyItemHolder extends RecyclerView.ViewHolder {

        ImageView mCatImg;
        TextView mCatName , mCatImgCount;

        private MyItemHolder(View itemView) {
            super(itemView);
            mCatImg = itemView.findViewById(R.id.cat_img);
            mCatName = itemView.findViewById(R.id.cat_name);
            mCatImgCount = itemView.findViewById(R.id.cat_img_count);

        }
    }





}
