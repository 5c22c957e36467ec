// Stand-in for Firebase Auth's sign-in result (sign-in service, plain): a bare type.
package com.google.firebase.auth;

public interface AuthResult {
}
