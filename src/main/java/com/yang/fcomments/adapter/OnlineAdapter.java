/*
 * Shows remote images in the same gallery_item cell as the asset gallery, with one cell per
 * OnlineImage in the list passed in. Each cell loads the image's img_url through GlideApp and
 * shows an icon while loading and on failure.
 */
package com.yang.fcomments.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.yang.fcomments.GlideApp;
import com.yang.fcomments.R;
import com.yang.fcomments.models.OnlineImage;

import java.util.ArrayList;

public class OnlineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<OnlineImage> data;
    private Context context;

    public OnlineAdapter(Context context, ArrayList<OnlineImage> data) {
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
        // img_url is read straight from the field, so the model must expose it.
        OnlineImage image = data.get(i);


        // skipMemoryCache makes each bind read from the disk cache or the network;
        // DiskCacheStrategy.ALL keeps both the original and the cropped result on disk, and
        // thumbnail(0.6f) shows a 60%-size copy until the full image cross-fades in.
        GlideApp.with(context)
                .load(image.img_url)
                .error(R.drawable.img_icon)
                .placeholder(R.drawable.img_icon)
                .transition(DrawableTransitionOptions.withCrossFade())
                .centerCrop().skipMemoryCache(true)
                .thumbnail(0.6f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(((MyItemHolder) viewHolder).mImg);
    }

    @Override
    public int getItemCount() {
        // Equals the number of OnlineImage entries; the list must not be null.
        return data.size();
    }

    public static class MyItemHolder extends RecyclerView.ViewHolder {

        ImageView mImg;

        private MyItemHolder(View itemView) {
            // Looks up the image view once for each inflated cell.
            super(itemView);
            mImg = itemView.findViewById(R.id.item_img);

        }
    }
}
