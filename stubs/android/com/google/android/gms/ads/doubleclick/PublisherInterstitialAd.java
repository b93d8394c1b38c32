// Stand-in for Google Mobile Ads' doubleclick.PublisherInterstitialAd (the ad library is not
// served here): ads never load, so the listener is never called and show() has nothing to show.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

public final class PublisherInterstitialAd {

    private String adUnitId;
    private AdListener adListener;

    /**
     * Nothing uses the context, unit id or listener, whereas the real ad loads from that unit and
     * reports to the listener.
     */
    public PublisherInterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** No ad service here: the request is taken and no ad arrives. */
    public void loadAd(PublisherAdRequest request) {
    }

    /** Nothing has loaded, so there is nothing to show. */
    public void show() {
    }
}
