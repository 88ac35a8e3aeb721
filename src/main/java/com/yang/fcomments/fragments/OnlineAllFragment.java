/*
 * Shows a two-column grid of online images that arrive as a JSON array over HTTP, with a banner ad
 * and an interstitial ad that can appear between a tap and the detail screen. The background
 * AsyncFetch task downloads the array and caches it in app-private storage. It falls back to that
 * cached copy when the response is not HTTP 200 or when no mobile or Wi-Fi network is active.
 * onPostExecute parses the text into the shared data list and hands it to a new OnlineAdapter. A
 * tap stores its position in pos so that the interstitial's close callback can open the same item.
 */
package com.yang.fcomments.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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
import com.yang.fcomments.OnlineDetailActivity;
import com.yang.fcomments.R;
import com.yang.fcomments.adapter.OnlineAdapter;
import com.yang.fcomments.models.OnlineImage;
import com.yang.fcomments.utils.Constants;
import com.yang.fcomments.utils.RecyclerItemClickListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OnlineAllFragment extends Fragment implements View.OnClickListener {

    private OnlineAdapter mAdapter;
    private RecyclerView mRecyclerView;
    /**
     * Created in onCreateView and loaded right away, so it may already be ready when the first tap
     * arrives.
     */
    private InterstitialAd mInterstitialAd;
    private AdView mAdView;

    /**
     * This must name the same file as ourDataFilename, which both reads use.
     * openFileOutput takes a bare name, while the reads append a slash-prefixed name to
     * getFilesDir().
     */
    private final String ourDataFilenameNoSlash = "onlineimgsdb.json";
    private final String ourDataFilename = "/onlineimgsdb.json";
    private ArrayList<OnlineImage> data = new ArrayList<>();
    /**
     * Position of the last tapped item; onAdClosed reads it to open that item once the
     * interstitial is dismissed.
     */
    private int pos;
    /**
     * Stays 0 until setUserVisibleHint has started a fetch, then becomes 1 so later visibility
     * changes do not fetch again.
     */
    private int first_time_visible = 0;
    /**
     * Counts interstitials shown; the click handler shows one only while this is 0 to 3, so at
     * most four per fragment instance.
     */
    private int ad_shows_count = 0;

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    /**
     * Returns a new, separate fragment rather than this one, so a caller has to build one instance
     * just to call it.
     */
    public OnlineAllFragment newInstance() {
        return new OnlineAllFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_all_online, container, false);

        mAdView = v.findViewById(R.id.adView);
        mAdView.loadAd(new AdRequest.Builder().build());

        if (getActivity() != null) {
            // The interstitial needs an attached Activity as its context.
            mInterstitialAd = new InterstitialAd(getActivity());
        }
        // set the ad unit ID
        mInterstitialAd.setAdUnitId(getString(R.string.online_full_id));
        // Load ads into Interstitial Ads
        mInterstitialAd.loadAd(new AdRequest.Builder().build());


        mRecyclerView = v.findViewById(R.id.list);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mRecyclerView.setHasFixedSize(true);

            Log.v("On:getUserVisiblint():", String.valueOf(getUserVisibleHint()));
            Log.v("On:isResumed", String.valueOf(isResumed()));
            Log.v("On:first_time_visible", String.valueOf(first_time_visible));

            // When the fragment is already the visible page as its view is built, the fetch starts
            // here; otherwise setUserVisibleHint starts it later.
            if (getUserVisibleHint()) {
                //-----------------VIEW COLLECTION FROM URL(Asynctask )------------------------------------------------------------------------------------------------
                new AsyncFetch(getActivity()).execute();
            }

        mRecyclerView.addOnItemTouchListener(
                new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
                    @Override public void onItemClick(View view, int position) {

                        pos = position;
                        // Shows the interstitial only when it has finished loading and the show
                        // count allows it; navigation then waits for onAdClosed. In every other
                        // case the detail screen opens at once.
                        if (mInterstitialAd != null && mInterstitialAd.isLoaded() && ad_shows_count <= 3){
                            mInterstitialAd.show();
                            ad_shows_count++;

                        } else {
                            Log.d("TAG", "The interstitial wasn't loaded yet.");
                            Intent intent =new Intent(getActivity(),OnlineDetailActivity.class);
                            // Sends the whole list plus the tapped index, with the type tag "all",
                            // so the detail screen receives every image and not only the tapped
                            // one.
                            intent.putParcelableArrayListExtra("data", data );
                            intent.putExtra("pos",position);
                            intent.putExtra("type", "all" );
                            startActivity(intent);
                        }

                    }
                })
        );


        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                Log.v("load","t");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when the ad is displayed.
            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
            }

            // Requests a fresh interstitial only while the show count allows another one. It then
            // opens the item saved in pos, so the tap that led to the ad still reaches its detail
            // screen.
            @Override
            public void onAdClosed() {
                // Load the next interstitial.
                if (ad_shows_count <= 3){
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                }

                Intent intent =new Intent(getActivity(),OnlineDetailActivity.class);
                intent.putParcelableArrayListExtra("data", data );
                intent.putExtra("pos",pos);
                intent.putExtra("type", "all" );
                startActivity(intent);

            }

            @Override
            public void onAdClicked() {
                // Code to be executed when the user clicks the ad.
            }
        });

        return v;
    }

    /**
     * Returns true only when the active network is mobile or Wi-Fi; any other type, or no active
     * network, gives false and sends doInBackground to the cached file. Any exception, such as one
     * from a null context, also yields false.
     */
    private boolean isNetworkAvailable(Context con) {
        int[] networkTypes = {ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI};
        try {
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) con.getSystemService(Context.CONNECTIVITY_SERVICE);
            for (int networkType : networkTypes) {
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                if (activeNetworkInfo != null &&
                        activeNetworkInfo.getType() == networkType)
                    return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;

    }

    /**
     * Fetches off the main thread and returns either JSON text or an error string in the same
     * String, so onPostExecute can tell them apart only by whether a JSONArray parses.
     */
    @SuppressLint("StaticFieldLeak")
    private class AsyncFetch extends AsyncTask<String, String, String> {

        ProgressDialog pdLoading;
        HttpURLConnection conn;
        URL url = null;
        private Context context;

        /**
         * The dialog theme follows Constants.NIGHT_MODE as it stands when the task is constructed.
         */
        AsyncFetch(Activity act) {
            this.context = act;
            if (Constants.NIGHT_MODE) {
                pdLoading = new ProgressDialog(context, R.style.p_dialog_night);
            } else {
                pdLoading = new ProgressDialog(context, R.style.p_dialog);
            }
        }

        //this method will interact with UI, here display loading message
        @Override
        protected void onPreExecute() {
            pdLoading.setMessage("جاري تجهيز صور أونلاين");
            pdLoading.show();
            // The dialog cannot be dismissed by the user, so it blocks the screen until
            // onPostExecute dismisses it.
            pdLoading.setCancelable(false);
        }

        @Override
        protected String doInBackground(String... params) {
            if (isNetworkAvailable(getActivity())) {
                try {
                    // The server is a setting: a run or a test points it at a server on this machine.
                    url = new URL(System.getProperty("fcomments.online_url", "https://api.myjson.com/bins/tcuv1"));

                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    return e.toString();
                }
                try {
                    conn = (HttpURLConnection) url.openConnection();
                    // Timeouts are in milliseconds: 15 s to read and 10 s to connect.
                    conn.setReadTimeout(READ_TIMEOUT);
                    conn.setConnectTimeout(CONNECTION_TIMEOUT);
                    conn.setRequestMethod("GET");
                } catch (IOException e) {
                    e.printStackTrace();
                    return e.toString();
                }
                try {
                    int response_code = conn.getResponseCode();
                    // Check if successful connection made
                    if (response_code == HttpURLConnection.HTTP_OK) {
                        InputStream input = conn.getInputStream();
                        // The true flag makes buffToString save the downloaded text to the cache
                        // file before returning it, so a later offline start can show the same
                        // list.
                        return buffToString(new InputStreamReader(input), true);
                    } else {
                        if (getActivity() == null) {
                            return ("unsuccessful");
                        }

                        // Builds the same path that openFileOutput writes to: the files directory
                        // plus the slash-prefixed name.
                        File f = new File(getActivity().getFilesDir().getPath() + ourDataFilename);

                        if(!f.exists())
                        {
                            // The error toast is shown on the UI thread when onPostExecute fails to parse this result
                            return ("unsuccessful");
                        }
                        else{
                           return buffToString(new FileReader(f), false);
                        }

                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    return e.toString();
                } finally {
                    // Runs after the body has been fully read or after a failure, so the
                    // connection is released on both paths.
                    conn.disconnect();
                }
            }
            else {//DATA FROM FILE//
                if (getActivity() == null) {
                    return ("unsuccessful");
                }

                // If the cache file does not exist, FileReader throws FileNotFoundException, which
                // is an IOException. The returned exception text then fails to parse, and
                // onPostExecute shows the error toast.
                File f = new File(getActivity().getFilesDir().getPath() + ourDataFilename);
                try {
                    return buffToString(new FileReader(f), false);
                } catch (IOException e) {
                    e.printStackTrace();
                    return e.toString();
                }
            }

        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // A non-JSON result, such as "unsuccessful" or an exception's text, throws here
                // before data.clear(), so the previous list and adapter stay in place.
                JSONArray jArray = new JSONArray(result);
                data.clear();

                // Extract data from json and store into ArrayList as class objects
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject json_data = jArray.getJSONObject(i);
                    OnlineImage online_image = new OnlineImage();

                {
                        // All three keys are required. A missing key throws JSONException
                        // mid-loop, so data is left partly refilled and the adapter is not
                        // replaced.
                        online_image.img_index = json_data.getInt("img_index");
                        online_image.img_name = json_data.getString("img_name");
                        online_image.img_url = json_data.getString("img_url");
                        Log.v("url",online_image.img_url);
                        // data is cleared before the loop, so each completed fetch replaces the
                        // list.
                        data.add(online_image);
                    }


                }


                // Setup and Handover data to recyclerview
                mAdapter = new OnlineAdapter(getActivity(), data);
                // A new adapter is built on each successful fetch instead of notifying the old
                // one.
                mRecyclerView.setAdapter(mAdapter);

            } catch (JSONException e) {
                Toast.makeText(getActivity(),"لا يمكن الاتصال بالخادم! تحقق من الاتصال بالانترنت أو أعد المحاولة!",Toast.LENGTH_SHORT).show();
            }

            // Runs whether parsing succeeded or failed, so the dialog never outlives the task's
            // result.
            if(pdLoading.isShowing())
            pdLoading.dismiss();
        }

    }


    private void writeJsonToFile(String jsonStr, Context con) {
        try {
            // MODE_PRIVATE replaces the whole file each time. A write failure is only logged, and
            // the fetched text is still returned.
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(con.openFileOutput(ourDataFilenameNoSlash, Context.MODE_PRIVATE));
            outputStreamWriter.write(jsonStr);
            outputStreamWriter.close();
            Log.i("io", "Wrote file");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads line by line and joins the lines without separators. This removes line breaks, which
     * JSON allows only between tokens. Closing the BufferedReader also closes the wrapped reader.
     * A read error returns the exception text in place of JSON.
     */
    private String buffToString(Reader r, boolean write) {
        try (BufferedReader in = new BufferedReader(r)) {
            String inputLine;
            StringBuilder jsonStr = new StringBuilder();
            while ((inputLine = in.readLine()) != null) {
                jsonStr.append(inputLine);
            }
            // Only network reads ask for a write, so reading the cache never rewrites it from
            // itself.
            if(write) {
                if (!jsonStr.toString().equals(null) && getActivity() != null) {
                    writeJsonToFile(jsonStr.toString(), getActivity());
                }
            }

            return jsonStr.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return e.toString();
        }

    }


    private static final int READ_TIMEOUT = 15000;
    private static final int CONNECTION_TIMEOUT = 10000;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.v("On:isVisibleToUser", String.valueOf(isVisibleToUser));

            Log.v("On:isResumed", String.valueOf(isResumed()));
            Log.v("On:first_time_visible", String.valueOf(first_time_visible));

        // isResumed keeps this path from running before the fragment is started, and
        // first_time_visible limits it to one fetch per instance.
        if (isVisibleToUser && isResumed()) {
            if(first_time_visible == 0){
            //-----------------VIEW COLLECTION FROM URL(Asynctask )------------------------------------------------------------------------------------------------
                new AsyncFetch(getActivity()).execute();
                first_time_visible = 1;
                }
        }

    }

    @Override
    public void onDestroy()
    {

        super.onDestroy();
    }

        @Override
        public void onClick (View view){

        }





}
