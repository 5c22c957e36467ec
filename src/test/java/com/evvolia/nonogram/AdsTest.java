/*
 * Checks how game codes drive the ad views and the interstitial, and that the consent dialog
 * appears only once. Visibility is read from the activity's content children, and interstitial
 * shows are counted through the started screens that GameTest collects.
 */
package com.evvolia.nonogram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AdsTest extends GameTest {
    @Test
    public void bannerAndMiddleFollowTheGame() {
        // Right after start the banner is visible and the middle ad is gone, as createMiddleAd
        // leaves it.
        assertEquals("banner shown, middle hidden", ads());
        jni(124, 0, 0);
        assertEquals("banner hidden, middle hidden", ads());
        jni(123, 0, 0);
        assertEquals("banner shown, middle hidden", ads());
        jni(125, 0, 0);
        assertEquals("banner hidden, middle shown", ads());
        jni(126, 0, 0);
        assertEquals("banner shown, middle hidden", ads());
    }

    @Test
    public void theInterstitialShowsEachTimeItIsAsked() {
        // Each request is expected to start its own screen, so two codes must give two entries.
        jni(127, 0, 0);
        jni(127, 0, 0);
        assertEquals(Arrays.asList(InterstitialAd.ACTION_SHOW, InterstitialAd.ACTION_SHOW), screens());
    }

    @Test
    public void afterExitAdMessagesChangeNothing() {
        jni(124, 0, 0);
        // Once code 116 has been sent, the later banner and interstitial codes are expected to
        // leave the views as they are and start nothing.
        jni(116, 0, 0);
        jni(123, 0, 0);
        jni(127, 0, 0);
        assertEquals("banner hidden, middle hidden", ads());
        assertEquals(0, screens().size());
    }

    @Test
    public void theConsentIsAskedOnce() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.gdpr_message), shadowOf(dialog).getMessage());
        // Answering no stores the choice; the restart that follows must not build a new dialog, so
        // the latest one is still this one.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        start();
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }

    private String ads() {
        // Looking children up by position ties this helper to the order in which EvvoliaAdMob adds
        // its views.
        ViewGroup content = activity.findViewById(android.R.id.content);
        // the game view, then the banner, then the middle ad
        return "banner " + shown(content.getChildAt(1)) + ", middle " + shown(content.getChildAt(2));
    }

    private static String shown(View ad) {
        return ad.getVisibility() == View.VISIBLE ? "shown" : "hidden";
    }
}
