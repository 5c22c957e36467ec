// Stand-in for Play Games' RoomConfig (game server, plain): a bare type; nothing calls it.
package com.google.android.gms.games.multiplayer.realtime;

public abstract class RoomConfig {
}
