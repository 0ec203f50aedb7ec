// Stand-in for the Google Mobile Ads SDK: ad services are not rebuilt here.
package com.google.android.gms.ads;

public class AdSize {

    /**
     * Width and height are dropped here, unlike the SDK's AdSize, which keeps them.
     */
    public AdSize(int width, int height) {
    }
}
