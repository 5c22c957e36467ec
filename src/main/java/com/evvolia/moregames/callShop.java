package com.evvolia.moregames;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Play Store pages.
 */
public class callShop {
    private static final String STORE_URL = "https://play.google.com/store/";

    /** The apps of a publisher. */
    public static Intent shopSearchGoogle(String publisher) {
        return view(STORE_URL + "search?q=pub:" + publisher + "&c=apps");
    }

    /** The details page of a package. */
    public static Intent shopProductGoogle(String packageName) {
        // For example, com.evvolia.nonogram gives .../store/apps/details?id=com.evvolia.nonogram.
        return view(STORE_URL + "apps/details?id=" + packageName);
    }

    /** The developer page of the app's publisher. */
    public static Intent shopDeveloperSiteGoogle(Context context) {
        return view(STORE_URL + "apps/developer?id=evvolia");
    }

    private static Intent view(String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }
}
