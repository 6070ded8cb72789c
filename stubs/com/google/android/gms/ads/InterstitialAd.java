// Stand-in for the mobile ads service's full-screen ad (ad service, not rebuilt): loadAd marks it
// loaded without any network, and show uses the one ad up.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Displays nothing, unlike the library, and only clears the loaded flag.
     */
    public void show() {
        loaded = false;
    }
}
