/*
 * Keeps the parent's pager and button and overrides only the three item hooks, so every item has
 * to be an OnlineImage. Glide loads its img_url string directly, and the same URL is the key in
 * the online favourites.
 */
package com.yang.fcomments;

import com.yang.fcomments.models.OnlineImage;

/**
 * The detail screen for OnlineImage lists: loads each image by its URL and keeps its favourite in
 * onlinefavs under img_url.
 */
public class OnlineDetailActivity extends ImageAssetsDetailActivity {

    private String url(int position) {
        return ((OnlineImage) data.get(position)).img_url;
    }

    @Override
    protected Object source(int position) {
        return url(position);
    }

    @Override
    protected boolean isFav(int position) {
        return db.is_online_fav(url(position)) > 0;
    }

    @Override
    protected void setFav(int position, boolean fav) {
        if (fav) {
            db.add_to_onfavs(url(position));
        } else {
            db.delete_onfav(url(position));
        }
    }
}
