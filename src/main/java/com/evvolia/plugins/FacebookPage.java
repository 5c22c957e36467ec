package com.evvolia.plugins;

import android.content.Intent;
import android.net.Uri;

public class FacebookPage {
    private static final String PAGE_URL = "https://www.facebook.com/examplepage";

    /** The maker's Facebook page: in the Facebook app's URI form, or as the web page. */
    public static Intent openFacebookPage(boolean app) {
        Uri uri = Uri.parse(app ? "fb://facewebmodal/f?href=" + PAGE_URL : PAGE_URL);
        return new Intent(Intent.ACTION_VIEW, uri);
    }
}
