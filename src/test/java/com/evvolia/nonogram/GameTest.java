/*
 * Gives every test a freshly started NoNoGram with a fixed device id and a signed-out Google
 * account, and offers helpers that send game codes, answer the sign-in screen and collect what
 * came back. Each helper that acts on the activity idles the main looper afterwards, since the
 * activity and the billing stub answer through posted tasks.
 */
package com.evvolia.nonogram;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Starts NoNoGram as the start does, and plays the game's and the user's part. */
public abstract class GameTest {
    static final String ANDROID_ID = "5a1f3c9e7b2d4860";

    ActivityController<NoNoGram> controller;
    NoNoGram activity;

    @Before
    public void startGame() {
        // A fixed id makes the uuid sent to the game predictable; StartTest derives its expected
        // value from this constant.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
        // Signing out here keeps a sign-in from one test from carrying into the next.
        GoogleSignIn.getClient(RuntimeEnvironment.getApplication(), GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).signOut();
        ShadowNoNoGram.received.clear();
        start();
    }

    void start() {
        controller = Robolectric.buildActivity(NoNoGram.class).setup();
        activity = controller.get();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void jni(int code, int arg1, int arg2) {
        NetworkJNI.doJniMessage(code, arg1, arg2);
        idle();
    }

    /** The sign-in screen answers with the account, or cancelled for null. */
    void signIn(String name) {
        // A null name stands for a cancelled sign-in: RESULT_CANCELED with no data.
        Intent data = name == null ? null : new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, name);
        shadowOf(activity).callOnActivityResult(NoNoGram.RC_SIGN_IN, name == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, data);
        idle();
    }

    /** The game's calls since the last look. */
    static List<String> received() {
        // Locked because calls can be added from another thread, as in RewardTest; copying and
        // clearing under one lock loses no call that arrives in between.
        synchronized (ShadowNoNoGram.received) {
            List<String> calls = new ArrayList<>(ShadowNoNoGram.received);
            ShadowNoNoGram.received.clear();
            return calls;
        }
    }

    /** The screens started since the last look, newest last. */
    List<String> screens() {
        List<String> screens = new ArrayList<>();
        Intent intent;
        // Robolectric hands out started intents newest first, so inserting each at index 0
        // restores the start order: A then B come out as B, A and are stored as A, B.
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
            screens.add(0, intent.getAction() + (intent.getData() == null ? "" : " " + intent.getData()));
        }
        return screens;
    }
}
