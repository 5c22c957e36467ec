// Stand-in for the Mobile Ads SDK's interstitial (ad service, plain): loading always fills it;
// show() starts a plain ad screen (action ACTION_SHOW) that closes at once.
package com.google.android.gms.ads;

import android.content.Context;
import android.content.Intent;

public final class InterstitialAd {
    public static final String ACTION_SHOW = "com.google.android.gms.ads.SHOW_INTERSTITIAL";

    private final Context mContext;
    private String mAdUnitId;
    private AdListener mAdListener;
    private boolean mLoaded;

    public InterstitialAd(Context context) {
        mContext = context;
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        mLoaded = true;
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    public void show() {
        if (!mLoaded) return;
        mLoaded = false;
        mContext.startActivity(new Intent(ACTION_SHOW).putExtra("adUnitId", mAdUnitId));
        if (mAdListener != null) mAdListener.onAdClosed();
    }
}
