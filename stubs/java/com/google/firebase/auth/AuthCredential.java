// Stand-in for Firebase Auth's credential (sign-in service, plain).
package com.google.firebase.auth;

public class AuthCredential {
    final String mServerAuthCode;

    AuthCredential(String serverAuthCode) {
        mServerAuthCode = serverAuthCode;
    }
}
