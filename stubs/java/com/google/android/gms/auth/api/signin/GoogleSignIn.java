// Stand-in for Google Sign-In (sign-in service, plain): the sign-in screen is an Intent started for a
// result whose data carries the chosen account's name (AccountManager.KEY_ACCOUNT_NAME). The account
// signed in is remembered until signOut, as Play services remembers it on a device.
package com.google.android.gms.auth.api.signin;

import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    /** GoogleSignInStatusCodes.SIGN_IN_CANCELLED */
    static final int SIGN_IN_CANCELLED = 12501;

    static GoogleSignInAccount sSignedInAccount;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String name = data == null ? null : data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
        if (name == null) {
            return Tasks.forException(new ApiException(new Status(SIGN_IN_CANCELLED)));
        }
        sSignedInAccount = new GoogleSignInAccount(name);
        return Tasks.forResult(sSignedInAccount);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return sSignedInAccount;
    }
}
