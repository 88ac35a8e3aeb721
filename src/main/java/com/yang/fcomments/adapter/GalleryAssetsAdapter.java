package com.yang.fcomments.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.yang.fcomments.GlideApp;
import com.yang.fcomments.R;
import com.yang.fcomments.models.ImageAssetsModel;

import java.util.ArrayList;

public class GalleryAssetsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<ImageAssetsModel> data;
    private Context context;

    public GalleryAssetsAdapter(Context context, ArrayList<ImageAssetsModel> data) {
        this.context = context;
        this.data = data;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.gallery_item, viewGroup, false);
        return new MyItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        String url = "file:///android_asset/" + data.get(i).getCat() + "/" + data.get(i).getName();
            GlideApp.with(context)
                    .load(Uri.parse(url))
                    .centerCrop()
            .into(((MyItemHolder) viewHolder).mImg);
    }

    @Override
    public int getItemCount() {
        // The size of the list passed to the constructor, which must not be null.
        return data.size();
    }

    public static class MyItemHolder extends RecyclerView.ViewHolder {

        ImageView mImg;

        /**
         * Looks up the image view once for each inflated cell so that binding only starts a load.
         */
        private MyItemHolder(View itemView) {
            super(itemView);
            mImg = itemView.findViewById(R.id.item_img);

        }
    }
}
