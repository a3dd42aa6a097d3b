// Stand-in for Google Mobile Ads' InterstitialAd, written for this app. It provides only the
// calls the app makes and never loads an ad: isLoaded() is always false and the listener is
// never called.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public void setAdListener(AdListener listener) {
    }

    public boolean isLoaded() {
        return false;
    }
}
