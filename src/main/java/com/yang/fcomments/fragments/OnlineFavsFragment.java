/*
 * Shows the online images saved as favourites in the local database in a two-column grid, or an
 * empty-state icon and message when there are none. Each saved row becomes an OnlineImage. A tap
 * opens the detail screen with the whole list, the tapped index and the type tag "onlinefav". The
 * list is read only in onCreateView, so changes appear only when the view is rebuilt.
 */
package com.yang.fcomments.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yang.fcomments.DBHelper.MyDatabase;
import com.yang.fcomments.OnlineDetailActivity;
import com.yang.fcomments.R;
import com.yang.fcomments.adapter.OnlineAdapter;
import com.yang.fcomments.models.FavModel;
import com.yang.fcomments.models.OnlineImage;
import com.yang.fcomments.utils.RecyclerItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class OnlineFavsFragment extends Fragment {

    private TextView no_fav_tv;
    private ImageView fav_icon;
    private OnlineAdapter mAdapter;
    private MyDatabase db;
    private RecyclerView mRecyclerView;
    private ArrayList<OnlineImage> data = new ArrayList<>();

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Returns a fresh fragment, not this one; TabsFavsFragment calls it on a throwaway instance.
     */
    public OnlineFavsFragment newInstance() {
        return new OnlineFavsFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_favs_online, container, false);

        db = new MyDatabase(getContext());

        mRecyclerView = v.findViewById(R.id.list);
        fav_icon = v.findViewById(R.id.fav_icon);
        no_fav_tv = v.findViewById(R.id.no_fav_tv);

        List<FavModel> online_favs = db.getOnlineFavs();
        // Clearing first keeps a rebuilt view from appending the same favourites a second time.
        data.clear();
        if (online_favs.size() > 0){
            for (int i =0; i< online_favs.size(); i++){
                OnlineImage online_image = new OnlineImage();
                online_image.img_url = online_favs.get(i).getImg_path();
                // Takes the text between the last slash and the last dot of the saved path, so a
                // path ending in /cat.jpg gives img_online_cat. The path needs a dot after its
                // last slash, or substring throws.
                online_image.img_name = "img_online_" + online_image.img_url.substring(online_image.img_url.lastIndexOf("/")+1,online_image.img_url.lastIndexOf("."));
                // The database id stands in for the image index.
                online_image.img_index = online_favs.get(i).getId();
                data.add(online_image);
            }
            // With at least one favourite, the empty-state views are hidden and the grid is shown.
            fav_icon.setVisibility(View.GONE);
            no_fav_tv.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);

            mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
            mRecyclerView.setHasFixedSize(true);

            mAdapter = new OnlineAdapter(getActivity(),data);
            mRecyclerView.setAdapter(mAdapter);

            mRecyclerView.addOnItemTouchListener(
                    new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
                        @Override public void onItemClick(View view, int position) {
                            Intent intent =new Intent(getActivity(), OnlineDetailActivity.class);
                            intent.putParcelableArrayListExtra("data", data);
                            intent.putExtra("pos",position);
                            intent.putExtra("type", "onlinefav");
                            startActivity(intent);
                        }
                    })
            );


        } else {
            Log.v("ss","No Favs!!!!!");
            // With no favourites, only the icon and message are visible, and no adapter or click
            // listener is attached.
            fav_icon.setVisibility(View.VISIBLE);
            no_fav_tv.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);

        }
        return v;
    }


}
