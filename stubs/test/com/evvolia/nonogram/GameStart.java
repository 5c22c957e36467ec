// The start (the host's part: the device and the engine, no more). It gives the device an ANDROID_ID
// and a network country, starts the reward server stand-in, launches NoNoGram, then plays the session
// file (-Dsession=FILE, stubs/session.txt by default) line by line as the engine or the user would and
// prints what came back. Run: mvn -q test -Dtest=GameStart -Dsession=stubs/session.txt
package com.evvolia.nonogram;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class GameStart {
    private static final List<String> STAND_IN_TAGS = Arrays.asList("PlayGames", "FirebaseStorage", "FirebaseAnalytics");

    private Application app;
    private ActivityController<NoNoGram> controller;
    private NoNoGram activity;
    private int received;
    private int logs;
    private int toasts;
    private Dialog dialog;
    private ShadowActivity.IntentForResult screenForResult;
    private final Map<AdView, Integer> adVisibility = new HashMap<>();

    @Test
    public void play() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5a1f3c9e7b2d4860");
        shadowOf(app.getSystemService(TelephonyManager.class)).setNetworkCountryIso("kr");
        RewardServer.start();
        app.getSystemService(AudioManager.class).setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        System.out.println("start: NoNoGram");
        controller = Robolectric.buildActivity(NoNoGram.class).setup();
        activity = controller.get();
        report();
        String session = System.getProperty("session", "stubs/session.txt");
        for (String line : Files.readAllLines(Paths.get(session), StandardCharsets.UTF_8)) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            playLine(line);
            report();
        }
    }

    private void playLine(String line) throws InterruptedException {
        String[] words = line.split("\\s+");
        switch (words[0]) {
            case "jni":
                int before = ShadowNoNoGram.received.size();
                NetworkJNI.doJniMessage(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]));
                idle();
                if (words[1].equals("117")) waitForReward(before);
                break;
            case "str":
                String[] codeAndText = line.split("\\s+", 3);
                NetworkJNI.doStrMessage(Integer.parseInt(codeAndText[1]), codeAndText.length > 2 ? codeAndText[2] : "");
                break;
            case "signin":
                if (words.length > 1) {
                    returnResult(Activity.RESULT_OK, new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, words[1]));
                } else {
                    returnResult(Activity.RESULT_CANCELED, null);
                }
                break;
            case "result":
                returnResult(Integer.parseInt(words[1]), null);
                break;
            case "key":
                boolean consumed = activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, Integer.parseInt(words[1])));
                AudioManager audioManager = app.getSystemService(AudioManager.class);
                System.out.println("key " + (consumed ? "consumed" : "passed on") + ", music volume "
                        + audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
                break;
            case "pause":
                controller.pause();
                break;
            case "resume":
                controller.resume();
                idle();
                System.out.println("focus -> " + (Cocos2dxGLSurfaceView.getInstance().isFocused() ? "game view" : "elsewhere"));
                break;
            case "grant":
                RewardServer.grant(activity.mUuid, NoNoGram.GAMEID, Integer.parseInt(words[1]));
                break;
            default:
                System.out.println("unknown line: " + line);
        }
        idle();
    }

    private void returnResult(int resultCode, Intent data) {
        if (screenForResult == null) {
            System.out.println("no screen was started for a result");
            return;
        }
        shadowOf(activity).callOnActivityResult(screenForResult.requestCode, resultCode, data);
        screenForResult = null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** getItem answers on its own thread. */
    private void waitForReward(int before) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            List<String> calls = ShadowNoNoGram.received;
            synchronized (calls) {
                for (String call : calls.subList(before, calls.size())) {
                    if (call.startsWith("setReward")) return;
                }
            }
            Thread.sleep(50);
        }
        System.out.println("no reward came back");
    }

    private void report() {
        List<String> calls = ShadowNoNoGram.received;
        synchronized (calls) {
            for (; received < calls.size(); received++) System.out.println("game <- " + calls.get(received));
        }
        Intent screen;
        while ((screen = shadowOf(app).getNextStartedActivity()) != null) {
            System.out.println("screen -> " + describe(screen));
        }
        ShadowActivity.IntentForResult started;
        ShadowActivity.IntentForResult newest = null;
        while ((started = shadowOf(activity).getNextStartedActivityForResult()) != null) {
            if (started.requestCode >= 0 && newest == null) newest = started;
        }
        if (newest != null) screenForResult = newest;
        List<ShadowLog.LogItem> logItems = ShadowLog.getLogs();
        for (; logs < logItems.size(); logs++) {
            ShadowLog.LogItem item = logItems.get(logs);
            if (STAND_IN_TAGS.contains(item.tag)) System.out.println(item.tag + ": " + item.msg);
        }
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        Dialog latest = ShadowDialog.getLatestDialog();
        if (latest != dialog && latest instanceof AlertDialog) {
            dialog = latest;
            AlertDialog alert = (AlertDialog) latest;
            System.out.println("dialog: " + shadowOf(alert).getTitle() + " / " + shadowOf(alert).getMessage() + " ["
                    + alert.getButton(DialogInterface.BUTTON_POSITIVE).getText() + "] ["
                    + alert.getButton(DialogInterface.BUTTON_NEGATIVE).getText() + "]");
        }
        reportAds((ViewGroup) activity.findViewById(android.R.id.content));
    }

    private void reportAds(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof AdView) {
                AdView ad = (AdView) child;
                Integer before = adVisibility.put(ad, ad.getVisibility());
                if (before == null || before != ad.getVisibility()) {
                    System.out.println("ad " + ad.getAdUnitId() + (ad.getVisibility() == View.VISIBLE ? " shown" : " hidden"));
                }
            } else if (child instanceof ViewGroup) {
                reportAds((ViewGroup) child);
            }
        }
    }

    private static String describe(Intent intent) {
        StringBuilder text = new StringBuilder(String.valueOf(intent.getAction()));
        if (intent.getData() != null) text.append(' ').append(intent.getData());
        Intent shared = intent.getParcelableExtra(Intent.EXTRA_INTENT);
        if (shared != null) {
            text.append(" (").append(shared.getAction()).append(" subject=").append(shared.getStringExtra(Intent.EXTRA_SUBJECT))
                    .append(" text=").append(shared.getStringExtra(Intent.EXTRA_TEXT)).append(')');
        }
        return text.toString();
    }
}
