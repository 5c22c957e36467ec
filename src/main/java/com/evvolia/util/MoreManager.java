/*
 * Stores the four values passed to init in fields; the activity argument is not kept.
 */
package com.evvolia.util;

import android.app.Activity;

/**
 * Keeps what the more-games list is set up with.
 */
public class MoreManager {
    private String mPlatformKey;
    private String mImageFormat;
    private int mCount;
    private String mCountry;

    public void init(Activity activity, String platformKey, String imageFormat, int count, String country) {
        mPlatformKey = platformKey;
        mImageFormat = imageFormat;
        mCount = count;
        mCountry = country;
    }
}
