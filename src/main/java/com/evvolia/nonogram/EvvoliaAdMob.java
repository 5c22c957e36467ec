/*
 * Lays AdMob banner and middle views over the activity's content, keeps one interstitial loaded,
 * and switches all three on request. createBannerAd and createMiddleAd each build a view through
 * createAdView, which adds it to the content frame and starts loading at once. createFullAd loads
 * the interstitial and loads it again after each close. admobsView, resume, pause and destroy use
 * both views, so both create calls must have run before any of them.
 */
package com.evvolia.nonogram;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * AdMob banner and middle ad laid over the game, and a full-screen interstitial.
 * The ADX unit ids are taken but not used.
 */
public class EvvoliaAdMob {
    private final Activity mActivity;
    private AdView mBannerView;
    private AdView mMiddleView;
    private InterstitialAd mInterstitialAd;

    public EvvoliaAdMob(Activity activity) {
        mActivity = activity;
    }

    /** The banner's top margin is offset out of designHeight of the screen's height. */
    public void createBannerAd(AdSize adSize, int gravity, String adxUnitId, String admobUnitId, int offset, int designHeight) {
        // The multiply comes before the integer divide: a 1920-pixel screen with offset 100 and
        // designHeight 1280 gives 192000 / 1280 = 150 pixels. A designHeight of 0 throws
        // ArithmeticException.
        int topMargin = mActivity.getResources().getDisplayMetrics().heightPixels * offset / designHeight;
        mBannerView = createAdView(adSize, gravity, admobUnitId, topMargin);
    }

    public void createMiddleAd(AdSize adSize, int gravity, String adxUnitId, String admobUnitId) {
        mMiddleView = createAdView(adSize, gravity, admobUnitId, 0);
        // The middle view starts hidden, though its ad still loads, until admobsView shows it.
        mMiddleView.setVisibility(View.GONE);
    }

    private AdView createAdView(AdSize adSize, int gravity, String admobUnitId, int topMargin) {
        AdView adView = new AdView(mActivity);
        adView.setAdSize(adSize);
        adView.setAdUnitId(admobUnitId);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity);
        params.topMargin = topMargin;
        // Each added view goes after the earlier ones in the content frame's children, so the
        // banner, created first, comes before the middle ad; AdsTest reads the children by that
        // order.
        mActivity.addContentView(adView, params);
        adView.loadAd(new AdRequest.Builder().build());
        return adView;
    }

    public void createFullAd(String adxUnitId, String admobUnitId) {
        mInterstitialAd = new InterstitialAd(mActivity);
        mInterstitialAd.setAdUnitId(admobUnitId);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Loading the next ad on close keeps one ready for the next show request.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public void bannerOnlyView(boolean show) {
        admobsView(show, false, false);
    }

    public void admobsView(boolean banner, boolean middle, boolean full) {
        mBannerView.setVisibility(banner ? View.VISIBLE : View.GONE);
        mMiddleView.setVisibility(middle ? View.VISIBLE : View.GONE);
        // An interstitial that has not loaded yet is skipped, and the request is not kept for
        // later.
        if (full && mInterstitialAd.isLoaded()) mInterstitialAd.show();
    }

    public void resume() {
        mBannerView.resume();
        mMiddleView.resume();
    }

    public void pause() {
        mBannerView.pause();
        mMiddleView.pause();
    }

    public void destroy() {
        mBannerView.destroy();
        mMiddleView.destroy();
    }
}
