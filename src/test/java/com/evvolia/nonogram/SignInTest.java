/*
 * Walks through sign-in states and checks what the game is told and which Play Games screens open.
 * It also checks which achievement and leaderboard calls are logged under the PlayGames tag, and
 * that they are logged only while signed in.
 */
package com.evvolia.nonogram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.games.AchievementsClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SignInTest extends GameTest {
    @Test
    public void signInCancelSignInAgainAndSignOut() {
        // The fourth call after start, following the three that StartTest checks, reports signed
        // out.
        assertEquals(Arrays.asList("setGooPlayMessage g 0"), received().subList(3, 4));
        jni(105, 0, 0);
        assertEquals(Arrays.asList(GoogleSignInClient.ACTION_SIGN_IN), screens());
        signIn(null);
        assertEquals(Arrays.asList("setGooPlayMessage g 0"), received());
        signIn("carol");
        assertEquals(Arrays.asList("setGooPlayMessage g 1"), received());
        // The pause sends setGooPlayMessage t 0, as StartTest shows, and the resume is expected to
        // add nothing else.
        controller.pause().resume();
        idle();
        assertEquals(Arrays.asList("setGooPlayMessage t 0"), received());
        jni(106, 0, 0);
        controller.pause().resume();
        idle();
        // After code 106, a resume must no longer report the signed-in answer.
        assertTrue(received().stream().allMatch(call -> !call.equals("setGooPlayMessage g 1")));
    }

    @Test
    public void aScreenAskedForWhileSignedOutShowsAfterSignIn() {
        // A screen asked for while signed out waits: first the sign-in screen opens, then the
        // achievements screen once sign-in succeeds.
        jni(120, 30, 0);
        assertEquals(Arrays.asList(GoogleSignInClient.ACTION_SIGN_IN), screens());
        signIn("dave");
        assertEquals(Arrays.asList(AchievementsClient.ACTION_SHOW_ACHIEVEMENTS), screens());
    }

    @Test
    public void resultsReachAchievementsAndLeaderboardOnlyWhenSignedIn() {
        // Before sign-in the result is dropped rather than queued, so nothing is logged.
        jni(111, 21, 1);
        assertEquals(0, playGames().size());
        signIn("erin");
        jni(111, 21, 1);
        jni(110, 70, 95);
        // For the arguments 70 and 95, the expected leaderboard value is 95000.
        assertEquals(Arrays.asList("erin unlocked YOUR_ACHIEVEMENT_EASY_MODE_1_CLEAR_ID",
                "erin steps YOUR_ACHIEVEMENT_EASY_MODE_100_CLEAR_ID 1",
                "erin unlocked YOUR_ACHIEVEMENT_CHALLENGE_MODE_BEST_ID",
                "erin best YOUR_LEADERBOARD_CHALLENGE_CLEAR_RANKING_ID 95000"), playGames());
    }

    private static List<String> playGames() {
        List<String> recorded = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PlayGames")) recorded.add(item.msg);
        return recorded;
    }
}
