/*
 * Signs in, stores a save through the game, wipes the local cloud preferences and restarts, then
 * checks that signing in as the same player hands the save back to the game.
 */
package com.evvolia.nonogram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class CloudSaveTest extends GameTest {
    @Test
    public void aSaveComesBackOnAFreshInstall() {
        String player = "player-" + UUID.randomUUID();
        // The save mixes ASCII and Hangul, so the round trip is checked for non-ASCII text as
        // well.
        String save = "level=12 gold=500 이름=노노그램";
        signIn(player);
        assertTrue(activity.bCloudSaveRight);
        NetworkJNI.doStrMessage(47, save);
        idle();
        assertTrue(activity.bCloudSaveCompleteOnce);

        activity.getSharedPreferences("cloud", 0).edit().clear().commit();
        jni(106, 0, 0);
        start();
        // Drops the calls made during the restart, so only the answers to the sign-in are
        // compared.
        received();
        signIn(player);
        assertEquals(Arrays.asList("setGooPlayMessage g 1", "setLoadSnapshot " + save), received());
    }
}
