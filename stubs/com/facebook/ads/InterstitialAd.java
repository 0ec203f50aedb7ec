// Stand-in for the Facebook Audience Network SDK: ad services are not rebuilt here. It never has an ad.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    /**
     * Context and placement ID are ignored here, unlike the SDK, which requests ads for that
     * placement.
     */
    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    //there is no ad to load, so the listener hears an error
    public void loadAd() {
        if (listener != null) {
            listener.onError(this, new AdError());
        }
    }

    public boolean isAdLoaded() {
        return false;
    }

    //nothing is ever loaded, so nothing shows
    public boolean show() {
        return false;
    }
}
