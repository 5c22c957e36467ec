// Stand-in for Play Games' result codes (game server, plain): the one that a Play Games screen
// gives back when the player signed out there.
package com.google.android.gms.games;

public final class GamesActivityResultCodes {
    public static final int RESULT_RECONNECT_REQUIRED = 10001;

    private GamesActivityResultCodes() {
    }
}
