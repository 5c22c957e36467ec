package com.evvolia.nonogram;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RewardTest extends GameTest {
    /** The stand-in speaks only HTTPS, so a reward asked for over plain HTTP never comes. */
    @Test
    public void aGrantReachesTheGameOnce() throws Exception {
        RewardServer.start();
        // Three rewards are granted for this device's uuid and this game.
        RewardServer.grant(activity.mUuid, NoNoGram.GAMEID, 3);
        received();
        assertEquals(Arrays.asList("setReward x 3"), askReward());
        // A grant is handed out only once, so the second ask gets 0.
        assertEquals(Arrays.asList("setReward x 0"), askReward());
    }

    /** getItem answers on its own thread. */
    private static List<String> askReward() throws InterruptedException {
        jni(117, 0, 0);
        // Waits up to 100 × 50 ms = 5 s for the answer from the other thread.
        for (int i = 0; i < 100 && ShadowNoNoGram.received.isEmpty(); i++) Thread.sleep(50);
        return received();
    }
}
