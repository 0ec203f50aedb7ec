// Stand-in for the Facebook Audience Network SDK: ad services are not rebuilt here. It never has an ad.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    //load: there is no ad to load, so the listener hears an error
    public void a() {
        if (listener != null) {
            listener.onError(this, new AdError());
        }
    }

    //is an ad loaded
    public boolean b() {
        return false;
    }

    //show: nothing is ever loaded, so nothing shows
    public boolean c() {
        return false;
    }
}
