// Stand-in for a Google Play Games room participant: a player in a room, with the listeners that
// its client handed to the room.
package com.google.android.gms.games.multiplayer;

import com.google.android.gms.games.multiplayer.realtime.RoomConfig;

public class Participant {
	/**
	 * STATUS_LEFT is 3 in this stub, but Play Games gives 3 to STATUS_DECLINED and 4 to
	 * STATUS_LEFT.
	 */
	public static final int STATUS_INVITED = 1, STATUS_JOINED = 2, STATUS_LEFT = 3;
	private static int count = 0;

	public final String id = "p" + (++count), playerId, displayName;
	public int status;
	public RoomConfig config;

	public Participant(String playerId, String displayName, int status, RoomConfig config) {
		this.playerId = playerId;
		this.displayName = displayName;
		this.status = status;
		this.config = config;
	}

	public String getParticipantId() {
		return id;
	}

	public int getStatus() {
		return status;
	}

	public String getDisplayName() {
		return displayName;
	}
}
