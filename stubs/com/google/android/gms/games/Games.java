// Stand-in for Google Play Games services (a game's server, not rebuilt here): scores,
// achievements, invitations and real-time rooms, kept in memory for every client of the process.
// Google's own screens are intents started for a result; they carry what the screen would show.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Multiplayer;
import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Games {
	public static final String EXTRA_PLAYERS = "players";
	static final String SCREEN = "com.google.android.gms.games.SHOW_";

	static void checkSignedIn(GoogleApiClient client) {
		if (!client.isConnected()) throw new IllegalStateException("GoogleApiClient is not connected");
	}

	public static class Players {
		public static String getCurrentPlayerId(GoogleApiClient client) {
			return client.playerId;
		}
	}

	public static class Leaderboards {
		// The best score of each leaderboard, by its id
		public static Intent getAllLeaderboardsIntent(GoogleApiClient client) {
			return new Intent(SCREEN + "LEADERBOARDS").putExtras(client.scores);
		}

		public static void submitScore(GoogleApiClient client, String leaderboardId, long score) {
			checkSignedIn(client);
			if (score > client.scores.getLong(leaderboardId, Long.MIN_VALUE)) client.scores.putLong(leaderboardId, score);
		}
	}

	public static class Achievements {
		// The steps of each achievement by its id, and the ids unlocked under "unlocked"
		public static Intent getAchievementsIntent(GoogleApiClient client) {
			return new Intent(SCREEN + "ACHIEVEMENTS").putExtras(client.steps)
					.putStringArrayListExtra("unlocked", new ArrayList<String>(client.unlocked));
		}

		public static void unlock(GoogleApiClient client, String id) {
			checkSignedIn(client);
			if (!client.unlocked.contains(id)) client.unlocked.add(id);
		}

		public static void incrementImmediate(GoogleApiClient client, String id, int numSteps) {
			checkSignedIn(client);
			client.steps.putInt(id, client.steps.getInt(id) + numSteps);
		}
	}

	public static class Invitations {
		public static void registerInvitationListener(GoogleApiClient client, OnInvitationReceivedListener listener) {
			client.invitationListener = listener;
		}

		// The open invitations, under "invitations"
		public static Intent getInvitationInboxIntent(GoogleApiClient client) {
			return new Intent(SCREEN + "INVITATIONS").putParcelableArrayListExtra("invitations", new ArrayList<Invitation>(client.invitations));
		}
	}

	public static class RealTimeMultiplayer {
		public static final Map<String, Room> rooms = new LinkedHashMap<String, Room>();

		public static Intent getSelectOpponentsIntent(GoogleApiClient client, int minPlayers, int maxPlayers) {
			return new Intent(SCREEN + "SELECT_OPPONENTS").putExtra("min", minPlayers).putExtra("max", maxPlayers);
		}

		public static Intent getWaitingRoomIntent(GoogleApiClient client, Room room, int minPlayers) {
			return new Intent(SCREEN + "WAITING_ROOM").putExtra("room", room.getRoomId()).putExtra("min", minPlayers);
		}

		// An auto-match fills an open slot of a room that wants the same, else a new room is made.
		public static void create(GoogleApiClient client, RoomConfig config) {
			// Creation finishes inside this call: onRoomCreated and the join callbacks run before
			// create returns, whereas Google Play Games delivers them later, asynchronously.
			checkSignedIn(client);
			int opponents = config.autoMatchCriteria == null ? 0
					: config.autoMatchCriteria.getInt(Multiplayer.EXTRA_MAX_AUTOMATCH_PLAYERS);
			Room room = null;
			for (Room r : rooms.values()) {
				if (opponents > 0 && r.openSlots > 0 && r.variant == config.variant && r.opponents == opponents
						&& r.byPlayer(client.playerId) == null) {
					room = r;
					room.openSlots--;
					break;
				}
			}
			boolean isNew = room == null;
			if (isNew) {
				room = new Room(config.variant, opponents);
				rooms.put(room.getRoomId(), room);
			}
			Participant me = new Participant(client.playerId, client.displayName, Participant.STATUS_JOINED, config);
			room.participants.add(me);
			for (String playerId : isNew ? config.invitees : Collections.<String>emptyList()) {
				GoogleApiClient invitee = GoogleApiClient.players.get(playerId);
				if (invitee == null) continue;
				room.participants.add(new Participant(playerId, invitee.displayName, Participant.STATUS_INVITED, null));
				Invitation invitation = new Invitation(room.getRoomId(), me);
				invitee.invitations.add(invitation);
				if (invitee.invitationListener != null) invitee.invitationListener.onInvitationReceived(invitation);
				else invitee.pendingInvitation = invitation;
			}
			config.roomListener.onRoomCreated(GamesStatusCodes.STATUS_OK, room);
			joined(room, me);
		}

		public static void join(GoogleApiClient client, RoomConfig config) {
			checkSignedIn(client);
			Room room = rooms.get(config.invitationId);
			Participant me = room == null ? null : room.byPlayer(client.playerId);
			if (me == null || me.status != Participant.STATUS_INVITED) {
				config.roomListener.onJoinedRoom(GamesStatusCodes.STATUS_NO_ROOM, null);
				return;
			}
			for (Invitation i : new ArrayList<Invitation>(client.invitations))
				if (i.getInvitationId().equals(room.getRoomId())) client.invitations.remove(i);
			me.status = Participant.STATUS_JOINED;
			me.config = config;
			config.roomListener.onJoinedRoom(GamesStatusCodes.STATUS_OK, room);
			joined(room, me);
		}

		// The member is in: the others see it, and once every slot is joined the room connects.
		static void joined(Room room, Participant me) {
			me.config.statusListener.onConnectedToRoom(room);
			List<String> ids = Collections.singletonList(me.id);
			boolean full = room.openSlots == 0;
			for (Participant p : room.participants) {
				if (p != me && p.status == Participant.STATUS_JOINED) p.config.statusListener.onPeerJoined(room, ids);
				full &= p.status == Participant.STATUS_JOINED;
			}
			if (full)
				for (Participant p : room.participants) p.config.roomListener.onRoomConnected(GamesStatusCodes.STATUS_OK, room);
		}

		public static void leave(GoogleApiClient client, RoomUpdateListener listener, String roomId) {
			Room room = rooms.get(roomId);
			if (room != null) drop(room, client);
			listener.onLeftRoom(GamesStatusCodes.STATUS_OK, roomId);
		}

		// A client that signs out drops out of its rooms.
		public static void disconnected(GoogleApiClient client) {
			for (Room room : new ArrayList<Room>(rooms.values())) {
				Participant me = drop(room, client);
				if (me != null) me.config.statusListener.onDisconnectedFromRoom(room);
			}
		}

		static Participant drop(Room room, GoogleApiClient client) {
			Participant me = room.byPlayer(client.playerId);
			if (me == null || me.status != Participant.STATUS_JOINED) return null;
			me.status = Participant.STATUS_LEFT;
			boolean empty = true;
			for (Participant p : room.participants) {
				if (p.status != Participant.STATUS_JOINED) continue;
				empty = false;
				p.config.statusListener.onPeerLeft(room, Collections.singletonList(me.id));
			}
			if (empty) rooms.remove(room.getRoomId());
			return me;
		}

		public static void sendReliableMessage(GoogleApiClient client, Object sentCallback, byte[] data,
				String roomId, String recipientParticipantId) {
			// sentCallback is never called, and the message goes out as an unreliable one; in
			// Google Play Games that callback reports each reliable message's delivery.
			sendUnreliableMessage(client, data, roomId, recipientParticipantId);
		}

		public static void sendUnreliableMessage(GoogleApiClient client, byte[] data, String roomId,
				String recipientParticipantId) {
			// The peer's listener runs inside the send call here, whereas Google Play Games
			// delivers messages later, over the network.
			Room room = rooms.get(roomId);
			Participant from = room == null ? null : room.byPlayer(client.playerId);
			if (from == null || from.status != Participant.STATUS_JOINED) return;
			for (Participant p : room.participants) {
				if (p.id.equals(recipientParticipantId) && p.status == Participant.STATUS_JOINED)
					p.config.messageListener.onRealTimeMessageReceived(new RealTimeMessage(from.id, data.clone()));
			}
		}
	}
}
