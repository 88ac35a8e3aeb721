// Stand-in for the ads SDK's InterstitialAd (stubs/): no ad service is reached here, so no ad ever
// loads, isLoaded() stays false and the app opens its screens directly.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }

    public void setAdListener(AdListener listener) {
    }
}
