// Stand-in for Google Mobile Ads' AdRequest, written for this app. It provides only the calls
// the app makes (new AdRequest.Builder().build()); no ad is ever loaded with it.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
