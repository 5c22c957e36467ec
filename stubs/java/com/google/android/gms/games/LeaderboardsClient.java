// Stand-in for Play Games leaderboards (game server, plain): keeps, per player, the best score of each
// leaderboard and logs a new best (tag "PlayGames"); the screen is an Intent.
package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class LeaderboardsClient {
    public static final String ACTION_SHOW_LEADERBOARDS = "com.google.android.gms.games.SHOW_LEADERBOARDS";

    private static final Map<String, Long> sBestScores = new HashMap<>();

    private final String mPlayer;

    LeaderboardsClient(String player) {
        mPlayer = player;
    }

    public Task<Intent> getAllLeaderboardsIntent() {
        return Tasks.forResult(new Intent(ACTION_SHOW_LEADERBOARDS));
    }

    /**
     * Keeps highest; real leaderboards may rank lower scores better.
     */
    public void submitScore(String id, long score) {
        Long best = sBestScores.get(mPlayer + "/" + id);
        if (best != null && best >= score) return;
        sBestScores.put(mPlayer + "/" + id, score);
        Log.i("PlayGames", mPlayer + " best " + id + " " + score);
    }
}
