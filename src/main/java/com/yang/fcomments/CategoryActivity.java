/*
 * Shows the images of one asset category as a two-column grid and opens the pager at the tapped
 * one. The "cat_name" extra is used three ways: as the toolbar title, as the asset folder that
 * Utils.listAssetFiles reads into data, and, through each model's cat, in the paths the detail
 * screen builds. The list that feeds the adapter is also sent whole with the tapped position, so
 * the pager can move through the whole category.
 */
package com.yang.fcomments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yang.fcomments.adapter.GalleryAssetsAdapter;
import com.yang.fcomments.models.ImageAssetsModel;
import com.yang.fcomments.utils.Constants;
import com.yang.fcomments.utils.RecyclerItemClickListener;
import com.yang.fcomments.utils.Utils;

import java.util.ArrayList;

/**
 * Two-column grid of the asset images of the category named by "cat_name", under a toolbar with
 * that name; tapping one opens ImageAssetsDetailActivity at that image.
 */
public class CategoryActivity extends AppCompatActivity {
    /**
     * Filled once in onCreate and never cleared. Its order is both the grid's order and the
     * pager's order.
     */
    private ArrayList<ImageAssetsModel> data = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate so that the views are inflated with it.
        setTheme(Constants.theme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        String cat_name = getIntent().getStringExtra("cat_name");
        Utils.setToolbar(this, cat_name);
        Utils.listAssetFiles(this, cat_name, data);

        RecyclerView mRecyclerView = findViewById(R.id.list);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(new GalleryAssetsAdapter(this, data));
        mRecyclerView.addOnItemTouchListener(
                new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        Intent intent = new Intent(CategoryActivity.this, ImageAssetsDetailActivity.class);
                        intent.putParcelableArrayListExtra("data", data);
                        // The tap's adapter position: tapping the second cell sends 1, and the
                        // pager opens at that page.
                        intent.putExtra("pos", position);
                        intent.putExtra("type", "cat");
                        startActivity(intent);
                    }
                }));
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
