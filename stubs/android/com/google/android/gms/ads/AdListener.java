// Stand-in for Google Mobile Ads' AdListener (the ad library is not served here). Ads never load,
// so no stand-in ever calls these.
package com.google.android.gms.ads;

/**
 * Only two callbacks exist here; the real listener also has onAdFailedToLoad and onAdOpened.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
