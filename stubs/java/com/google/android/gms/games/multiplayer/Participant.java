// Stand-in for Play Games' Participant (game server, plain): a bare type; nothing calls it.
package com.google.android.gms.games.multiplayer;

public interface Participant {
}
