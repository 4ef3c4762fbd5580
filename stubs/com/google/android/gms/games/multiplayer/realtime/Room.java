// Stand-in for a Google Play Games real-time room: its members, and the slots still open to
// auto-matched players of the same variant who want the same number of opponents.
package com.google.android.gms.games.multiplayer.realtime;

import com.google.android.gms.games.multiplayer.Participant;

import java.util.ArrayList;

public class Room {
	private static int count = 0;

	public final String id = "room" + (++count);
	public final int variant, opponents;
	public int openSlots;
	public final ArrayList<Participant> participants = new ArrayList<Participant>();

	public Room(int variant, int opponents) {
		this.variant = variant;
		this.opponents = opponents;
		this.openSlots = opponents;
	}

	public String getRoomId() {
		return id;
	}

	public ArrayList<Participant> getParticipants() {
		return new ArrayList<Participant>(participants);
	}

	public String getParticipantId(String playerId) {
		Participant p = byPlayer(playerId);
		return p == null ? null : p.id;
	}

	public Participant byPlayer(String playerId) {
		for (Participant p : participants) if (p.playerId.equals(playerId)) return p;
		return null;
	}
}
