/*
 * Shows the favourite images saved in MyDatabase as a two-column grid, or an empty-state icon and
 * text when there are none. onCreateView reads all favourites and turns each stored path into an
 * ImageAssetsModel. Only when the list is non-empty does it set up the grid, the adapter and the
 * tap listener. A tap opens the detail screen with the whole list, the index and type "fav".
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
import com.yang.fcomments.ImageAssetsDetailActivity;
import com.yang.fcomments.R;
import com.yang.fcomments.adapter.GalleryAssetsAdapter;
import com.yang.fcomments.models.FavModel;
import com.yang.fcomments.models.ImageAssetsModel;
import com.yang.fcomments.utils.RecyclerItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class FavsFragment extends Fragment {
    private RecyclerView mRecyclerView;
    private GalleryAssetsAdapter mAdapter;
    private ImageView fav_icon;
    private TextView no_fav_tv;
    /**
     * Rebuilt from the database each time the view is created, so the grid reflects favourites
     * added since the last view.
     */
    private ArrayList<ImageAssetsModel> data = new ArrayList<>();
    private MyDatabase db;


    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }


    public FavsFragment newInstance() {
        return new FavsFragment();
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_favs, container, false);

        db = new MyDatabase(getContext());
        mRecyclerView = view.findViewById(R.id.list);
        fav_icon = view.findViewById(R.id.fav_icon);
        no_fav_tv = view.findViewById(R.id.no_fav_tv);


        List<FavModel> list = db.getAllFavs();
        data.clear();

        if (list.size() > 0) {

            // stored paths have the form "category/name"
            for (int i = 0; i < list.size(); i++) {
                ImageAssetsModel a = new ImageAssetsModel();
                // Splitting on "/" takes the first part as the category and the second as the
                // name. For example, "nature/a.jpg" gives cat "nature" and name "a.jpg". Any later
                // parts are ignored, and a path with no "/" leaves only one part, so s[1] throws.
                String[] s = list.get(i).getImg_path().split("/");
                a.setName(s[1]);
                a.setCat(s[0]);
                data.add(a);
            }


            // The empty-state views are hidden and the list is shown only in this branch, so the
            // two states do not appear together.
            fav_icon.setVisibility(View.GONE);
            no_fav_tv.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
            mRecyclerView.setHasFixedSize(true);
            mAdapter = new GalleryAssetsAdapter(getActivity(), data);
            mRecyclerView.setAdapter(mAdapter);


            mRecyclerView.addOnItemTouchListener(
                    new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            Intent intent = new Intent(getActivity(), ImageAssetsDetailActivity.class);
                            intent.putParcelableArrayListExtra("data", data);
                            intent.putExtra("pos", position);
                            intent.putExtra("type", "fav");
                            startActivity(intent);
                        }
                    }));


        } else {
            // With no favourites, no adapter or tap listener is attached and the list stays
            // hidden.
            Log.v("ss", "No Favs!!!!!");
            fav_icon.setVisibility(View.VISIBLE);
            no_fav_tv.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }


        return view;
    }


}
