// Stand-in for Google Play Games' room status listener: members coming and going.
package com.google.android.gms.games.multiplayer.realtime;

import java.util.List;

/**
 * Play Games' interface has many more callbacks, such as onPeerDeclined and onP2PConnected; this
 * stub keeps only four.
 */
public interface RoomStatusUpdateListener {
	void onConnectedToRoom(Room room);

	void onDisconnectedFromRoom(Room room);

	void onPeerJoined(Room room, List<String> participantIds);

	void onPeerLeft(Room room, List<String> participantIds);
}
