/*
 * Shows a two-column grid of image assets and opens a detail screen for the tapped item, with an
 * interstitial ad shown before the first few opens. onCreateView loads a banner and an
 * interstitial, then fills the shared data list. It does this either in a background ProgressTask,
 * which sets the adapter when done, or directly from every category in Constants.CATS. The tap
 * listener and the ad listener share pos and ad_shows_count. A tap records pos and either shows
 * the ad or starts the detail screen at once, and closing the ad starts that screen with the
 * stored pos.
 */
package com.yang.fcomments.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.yang.fcomments.ImageAssetsDetailActivity;
import com.yang.fcomments.R;
import com.yang.fcomments.adapter.GalleryAssetsAdapter;
import com.yang.fcomments.models.ImageAssetsModel;
import com.yang.fcomments.utils.Constants;
import com.yang.fcomments.utils.RecyclerItemClickListener;
import com.yang.fcomments.utils.Utils;

import java.util.ArrayList;

public class AllFragment extends Fragment implements View.OnClickListener {

    private RecyclerView mRecyclerView;
    private AdView mAdView;
    private GalleryAssetsAdapter mAdapter;
    /**
     * Holds the assets shown in the grid. It is cleared on each onCreateView and sent whole to the
     * detail screen, which gets the tapped index as "pos".
     */
    private ArrayList<ImageAssetsModel> data = new ArrayList<>();
    private InterstitialAd mInterstitialAd;
    /**
     * ad_shows_count counts the interstitials shown by this fragment instance. pos keeps the last
     * tapped index so onAdClosed can open the same item after the ad.
     */
    private int ad_shows_count = 0, pos;

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }


    public AllFragment newInstance() {
        return new AllFragment();
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_all, container, false);
        mAdView = view.findViewById(R.id.adView);
        mAdView.loadAd(new AdRequest.Builder().build());


        if (getActivity() != null) {
            mInterstitialAd = new InterstitialAd(getActivity());
        }

        // The ad unit comes from the full_id string resource. A first request is made here so an
        // ad may be ready by the first tap.
        mInterstitialAd.setAdUnitId(getString(R.string.full_id));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());


        mRecyclerView = view.findViewById(R.id.list);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mRecyclerView.setHasFixedSize(true);

        // The list lives on the fragment and outlasts its views, so clearing it keeps a re-created
        // view from listing the same assets twice.
        data.clear();
        // The is_single string resource picks the source. "true" loads the single "all" asset
        // folder in ProgressTask, which sets the adapter when it finishes. Any other value reads
        // each category folder here on the calling thread and sets the adapter at once.
        if (getString(R.string.is_single).equals("true")) {
            new ProgressTask(getActivity()).execute();
        } else {

            for (int i = 0; i < Constants.CATS.length; i++) {
                Utils.listAssetFiles(getActivity(), Constants.CATS[i].getName(), data);
            }
            mAdapter = new GalleryAssetsAdapter(getActivity(), data);
            mRecyclerView.setAdapter(mAdapter);
        }

        mRecyclerView.addOnItemTouchListener(
                new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        pos = position;
                        // the detail screen is opened from onAdClosed when an interstitial is shown
                        if (mInterstitialAd != null && mInterstitialAd.isLoaded() && ad_shows_count <= 3) {
                            mInterstitialAd.show();
                            ad_shows_count += 1;
                        } else {
                            Log.d("TAG", "The interstitial wasn't loaded yet.");
                            // Extras are the whole list, the tapped index and type "all";
                            // FavsFragment sends "fav" in the same slot.
                            Intent intent = new Intent(getActivity(), ImageAssetsDetailActivity.class);
                            intent.putParcelableArrayListExtra("data", data);
                            intent.putExtra("pos", position);
                            intent.putExtra("type", "all");
                            startActivity(intent);
                        }
                    }
                }));
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                Log.v("ads::", "loaded");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
                Log.v("ads::", "failed");
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when the ad is displayed.
            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
            }

            @Override
            public void onAdClosed() {
                Log.v("count", "" + ad_shows_count);
                // A new ad is requested only while another show is still allowed. After the fourth
                // show the count is 4, so no further ad is loaded.
                if (ad_shows_count <= 3) {
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                }

                // Runs after every closed interstitial and uses the pos stored by the tap that
                // showed it.
                Intent intent = new Intent(getActivity(), ImageAssetsDetailActivity.class);
                intent.putParcelableArrayListExtra("data", data);
                intent.putExtra("pos", pos);
                intent.putExtra("type", "all");
                startActivity(intent);
            }
        });

        return view;
    }


    @Override
    public void onClick(View v) {
    }


    /**
     * Inner class so it can fill data and set mAdapter and mRecyclerView on the enclosing
     * fragment.
     */
    @SuppressLint("StaticFieldLeak")
    private class ProgressTask extends AsyncTask<String, Void, Boolean> {
        private ProgressDialog dialog;
        private Context context;

        /**
         * Picks the dialog theme from Constants.NIGHT_MODE. The dialog is built here so
         * onPreExecute only has to show it.
         */
        ProgressTask(Activity activity) {
            context = activity;
            if (Constants.NIGHT_MODE) {
                dialog = new ProgressDialog(context, R.style.p_dialog_night);
            } else {
                dialog = new ProgressDialog(context, R.style.p_dialog);
            }


        }

        /**
         * progress dialog to show user that the offline images are being prepared.
         */
        @Override
        protected void onPreExecute() {
            // Shown before the background work and made non-cancelable, so it stays up until
            // onPostExecute dismisses it.
            this.dialog.setMessage("جاري تجهيز صور أوفلاين");
            this.dialog.show();
            this.dialog.setCancelable(false);
        }

        @Override
        protected Boolean doInBackground(final String... args) {
            try {
                // Runs off the main thread and appends into data; any exception is logged and
                // reported as false.
                Utils.listAssetFiles(context, "all", data);
                return true;
            } catch (Exception e) {
                Log.e("tag", "error", e);
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean success) {

            // Runs on the main thread after doInBackground. The adapter is built even when success
            // is false, so the grid shows whatever data holds at that point.
            mAdapter = new GalleryAssetsAdapter(context, data);
            mRecyclerView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
            if (dialog.isShowing()) {
                dialog.dismiss();
            }

            // A toast reports the result, with one message for success and another for failure.
            if (success) {
                Toast.makeText(context, "تم", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(context, "هناك خطأ في تجهيز الصور!", Toast.LENGTH_LONG).show();
            }
        }
    }

}
