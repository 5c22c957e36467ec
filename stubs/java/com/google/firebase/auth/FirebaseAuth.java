// Stand-in for Firebase Auth (sign-in service, plain): a Play Games credential signs in the player
// that its server auth code names, with a uid that stays the same for that player.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class FirebaseAuth {
    private static final FirebaseAuth sInstance = new FirebaseAuth();

    private FirebaseUser mCurrentUser;

    public static FirebaseAuth getInstance() {
        return sInstance;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        String uid = UUID.nameUUIDFromBytes(("playgames:" + credential.mServerAuthCode)
                .getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
        mCurrentUser = new FirebaseUser(uid);
        return Tasks.forResult(new AuthResult() {
        });
    }

    public FirebaseUser getCurrentUser() {
        return mCurrentUser;
    }

    public void signOut() {
        mCurrentUser = null;
    }
}
