// Stand-in for Play Games achievements (game server, plain): keeps, per player, the achievements
// unlocked and the steps set, and logs each change (tag "PlayGames"); the screen is an Intent.
package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class AchievementsClient {
    public static final String ACTION_SHOW_ACHIEVEMENTS = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";

    private static final Set<String> sUnlocked = new HashSet<>();
    private static final Map<String, Integer> sSteps = new HashMap<>();

    private final String mPlayer;

    AchievementsClient(String player) {
        mPlayer = player;
    }

    public Task<Intent> getAchievementsIntent() {
        return Tasks.forResult(new Intent(ACTION_SHOW_ACHIEVEMENTS));
    }

    public void unlock(String id) {
        if (sUnlocked.add(mPlayer + "/" + id)) Log.i("PlayGames", mPlayer + " unlocked " + id);
    }

    public void setSteps(String id, int steps) {
        // steps never go back
        Integer before = sSteps.get(mPlayer + "/" + id);
        if (before != null && before >= steps) return;
        sSteps.put(mPlayer + "/" + id, steps);
        Log.i("PlayGames", mPlayer + " steps " + id + " " + steps);
    }
}
