/*
 * Checks the screens the game opens through its codes: store, developer, Facebook and YouTube
 * links, the share chooser and a Wikipedia page in the device language. It also checks the
 * analytics lines logged for mode and menu choices.
 */
package com.evvolia.nonogram;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class LinksTest extends GameTest {
    @Test
    public void storeFacebookAndYouTubeLinks() {
        jni(100, 30, 0);
        jni(103, 30, 0);
        jni(114, 0, 0);
        NetworkJNI.doStrMessage(98, "com.example.game");
        idle();
        jni(104, 30, 0);
        jni(102, 30, 0);
        jni(99, 0, 0);
        // Entries are compared in the order the codes were sent, so a link that moves place fails
        // the whole list.
        assertEquals(Arrays.asList(
                "android.intent.action.VIEW https://play.google.com/store/search?q=pub:evvolia&c=apps",
                "android.intent.action.VIEW https://play.google.com/store/apps/details?id=com.evvolia.nonogram",
                "android.intent.action.VIEW https://play.google.com/store/apps/details?id=com.evvolia.sudokuGame",
                "android.intent.action.VIEW https://play.google.com/store/apps/details?id=com.example.game",
                "android.intent.action.VIEW https://play.google.com/store/apps/developer?id=evvolia",
                "android.intent.action.VIEW fb://facewebmodal/f?href=https://www.facebook.com/examplepage",
                "android.intent.action.VIEW https://www.youtube.com/user/examplechannel"), screens());
    }

    @Test
    public void shareOffersTheAppsStorePage() {
        jni(101, 30, 0);
        // The chooser carries the share intent as its EXTRA_INTENT extra, so the share itself is
        // read from there.
        Intent shared = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Arrays.asList(Intent.ACTION_SEND, "text/plain", "NoNogram King",
                        "https://play.google.com/store/apps/details?id=com.evvolia.nonogram"),
                Arrays.asList(shared.getAction(), shared.getType(), shared.getStringExtra(Intent.EXTRA_SUBJECT),
                        shared.getStringExtra(Intent.EXTRA_TEXT)));
    }

    @Test
    public void infoInTheDevicesLanguage() {
        Locale before = Locale.getDefault();
        try {
            // The expected Korean URL keeps its title percent-encoded; for Swedish the English
            // page is expected.
            Locale.setDefault(new Locale("ko"));
            jni(112, 0, 0);
            Locale.setDefault(new Locale("sv"));
            jni(112, 0, 0);
        } finally {
            // Restoring the default in finally keeps the changed locale out of other tests even
            // when a call throws.
            Locale.setDefault(before);
        }
        assertEquals(Arrays.asList(
                "android.intent.action.VIEW https://ko.wikipedia.org/wiki/%EB%85%B8%EB%85%B8%EA%B7%B8%EB%9E%A8",
                "android.intent.action.VIEW https://en.wikipedia.org/wiki/Nonogram"), screens());
    }

    @Test
    public void gameModeAndMenuAreTracked() {
        jni(108, 21, 0);
        jni(107, 30, 0);
        List<String> logged = new ArrayList<>();
        // Analytics calls are read back from the log under the FirebaseAnalytics tag; the expected
        // list holds the screen view and the two menu events in order.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) logged.add(item.msg);
        assertEquals(Arrays.asList("screen_view screen_name=SCREEN_EASY", "MAINMENU action=SELECT label=MAIN_GAME_EASY",
                "MAINMENU action=SELECT label=GOOGLEGAME"), logged);
    }
}
