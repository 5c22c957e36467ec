/*
 * Checks what the game is sent at start, how language codes map, the call made on pause, and how
 * keys are handled.
 */
package com.evvolia.nonogram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.AudioManager;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends GameTest {
    @Test
    public void theGameReceivesUuidCountryLanguageAndVersion() {
        // GameTest has already started the activity, so the country is set and the received calls
        // are cleared before it starts again.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setNetworkCountryIso("kr");
        ShadowNoNoGram.received.clear();
        start();
        // A name-based UUID of the fixed ANDROID_ID bytes; only its last 12 characters, the final
        // group, are expected.
        String uuid = UUID.nameUUIDFromBytes(ANDROID_ID.getBytes(StandardCharsets.UTF_8)).toString();
        assertEquals(Arrays.asList("setUuid " + uuid.substring(uuid.length() - 12), "setCountryLang kr 0", "setAppVersion 1 1.0"),
                received().subList(0, 3));
    }

    @Test
    public void languageCodes() {
        // Languages with no mapping, such as Swedish, give 0; Chinese is told apart by region, 9
        // for zh_CN and 3 for zh_TW.
        assertEquals(1, activity.setLanguageCode("ko"));
        assertEquals(9, activity.setLanguageCode("zh_CN"));
        assertEquals(3, activity.setLanguageCode("zh_TW"));
        assertEquals(0, activity.setLanguageCode("sv"));
    }

    @Test
    public void pauseTouchesTheGame() {
        received();
        controller.pause();
        assertEquals(Arrays.asList("setGooPlayMessage t 0"), received());
    }

    @Test
    public void volumeKeysMoveTheMusicAndEveryKeyIsConsumed() {
        AudioManager audioManager = activity.getSystemService(AudioManager.class);
        // From 5, one up gives 6 and two downs give 4, one step per key press.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertEquals(6, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals(4, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        // Back is expected to be consumed too, so the activity does not pass it on.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
    }
}
