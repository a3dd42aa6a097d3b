// Stand-in for Google Mobile Ads' AdListener, written for this app. It provides only the
// callback the app overrides; since no ad is ever loaded, it is never called.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }
}
