/*
 * Lists the categories of Constants.CATS in a one-column grid and opens CategoryActivity for the
 * tapped one. onCreateView fills data, attaches the adapter and registers a tap listener that
 * reads the same list, so a tapped position maps directly to a category.
 */
package com.yang.fcomments.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yang.fcomments.CategoryActivity;
import com.yang.fcomments.R;
import com.yang.fcomments.adapter.CategoryAdapter;
import com.yang.fcomments.models.CatModel;
import com.yang.fcomments.utils.Constants;
import com.yang.fcomments.utils.RecyclerItemClickListener;

import java.util.ArrayList;
import java.util.Collections;

public class CategoryFragment extends Fragment implements View.OnClickListener {
    private RecyclerView mRecyclerView;
    private CategoryAdapter mAdapter;
    /**
     * Backs both the adapter and the tap listener. It lives on the fragment, so it is refilled on
     * each onCreateView.
     */
    private ArrayList<CatModel> data = new ArrayList<>();

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }


    /**
     * Returns a fresh instance; the instance it is called on is not used.
     */
    public CategoryFragment newInstance() {
        return new CategoryFragment();
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_category, container, false);

        // Refills the list with every entry of Constants.CATS in array order, so list positions
        // match CATS indices.
        data.clear();
        Collections.addAll(data, Constants.CATS);


        mRecyclerView = view.findViewById(R.id.list);
        // One span makes the grid a single vertical column.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        mRecyclerView.setHasFixedSize(true);
        mAdapter = new CategoryAdapter(getActivity(), data);
        mRecyclerView.setAdapter(mAdapter);


        mRecyclerView.addOnItemTouchListener(
                new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Only the category name is passed, under "cat_name". For example, a tap
                        // at position 2 sends the name of Constants.CATS[2].
                        Intent i = new Intent(getActivity(), CategoryActivity.class);
                        i.putExtra("cat_name", data.get(position).getName());
                        startActivity(i);
                    }
                }));

        return view;
    }


    @Override
    public void onClick(View v) {
    }

}
