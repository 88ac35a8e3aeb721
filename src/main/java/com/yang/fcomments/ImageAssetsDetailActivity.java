/*
 * Full-screen pager over the list of images sent in the intent, with a favourite button for
 * whichever page is showing. Page changes and button taps both end in showFav, which asks the
 * database about the current page. The icon therefore always shows the stored state rather than a
 * local flag. Only source, isFav and setFav depend on the item type, so a subclass can page over
 * another model by overriding them. The base versions cast each item to ImageAssetsModel and key
 * it by category/name.
 */
package com.yang.fcomments;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.yang.fcomments.DBHelper.MyDatabase;
import com.yang.fcomments.models.ImageAssetsModel;
import com.yang.fcomments.utils.Constants;
import com.yang.fcomments.utils.Utils;

import java.util.ArrayList;

/**
 * Pages through the images in "data", starting at "pos". The button below the image shows whether
 * the shown image is a favourite and toggles it; offline favourites are stored as "category/name".
 */
public class ImageAssetsDetailActivity extends AppCompatActivity {
    /**
     * Shared with subclasses, which cast the items to their own model and use db for their own
     * favourites.
     */
    protected ArrayList<? extends Parcelable> data;
    protected MyDatabase db;
    private ViewPager viewPager;
    private ImageView fav_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(Constants.theme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_detail);
        Utils.setToolbar(this, "");
        db = new MyDatabase(this);
        data = getIntent().getParcelableArrayListExtra("data");
        viewPager = findViewById(R.id.pager);
        fav_btn = findViewById(R.id.fav_btn);

        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return data.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the ImageView itself as the page key, so the match is by
                // identity.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView image = new ImageView(ImageAssetsDetailActivity.this);
                GlideApp.with(ImageAssetsDetailActivity.this)
                        .load(source(position))
                        .error(R.drawable.img_icon)
                        .fitCenter()
                        .into(image);
                // The page has to be attached here, because the pager only shows views that
                // instantiateItem added to it.
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Called for pages outside the pager's offscreen limit. If the user comes back,
                // instantiateItem builds the page again.
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showFav();
            }
        });
        // Moves without animation, so the first page shown is pos, or 0 when the extra is missing.
        viewPager.setCurrentItem(getIntent().getIntExtra("pos", 0), false);
        // With pos 0 the current page doesn't change, so no page-selected event may come. This
        // call sets the icon for the starting page either way.
        showFav();

        fav_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = viewPager.getCurrentItem();
                // Toggles the favourite: a favourite is removed and anything else is added.
                // showFav then reads the result back from the database.
                setFav(position, !isFav(position));
                showFav();
            }
        });
    }

    private void showFav() {
        fav_btn.setImageResource(isFav(viewPager.getCurrentItem()) ? R.drawable.fav_on : R.drawable.fav_off);
    }

    /**
     * What Glide loads for the image at position.
     */
    protected Object source(int position) {
        return Uri.parse("file:///android_asset/" + path(position));
    }

    protected boolean isFav(int position) {
        // Counts the rows for the path; any count above zero means favourite.
        return db.isfav(path(position)) > 0;
    }

    protected void setFav(int position, boolean fav) {
        if (fav) {
            db.add_to_favs(path(position));
        } else {
            db.delete_fav(path(position));
        }
    }

    private String path(int position) {
        ImageAssetsModel image = (ImageAssetsModel) data.get(position);
        // The same string is the favourites key, so one image reached from any list maps to one
        // entry.
        return image.getCat() + "/" + image.getName();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
