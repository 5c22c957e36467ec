// Stand-in for a Google account signed in (sign-in service, plain): its server auth code carries the
// player's name, so that the Firebase Auth stand-in knows who signed in.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    private final String mDisplayName;

    GoogleSignInAccount(String displayName) {
        mDisplayName = displayName;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public String getServerAuthCode() {
        return mDisplayName;
    }
}
