// Stand-in for Google Play Games' room settings and their builder.
package com.google.android.gms.games.multiplayer.realtime;

import android.os.Bundle;

import com.google.android.gms.games.multiplayer.Multiplayer;

import java.util.ArrayList;

public class RoomConfig {
	public RoomUpdateListener roomListener;
	public RealTimeMessageReceivedListener messageListener;
	public RoomStatusUpdateListener statusListener;
	public String invitationId;
	public final ArrayList<String> invitees = new ArrayList<String>();
	public Bundle autoMatchCriteria;
	public int variant;

	public static Builder builder(RoomUpdateListener listener) {
		Builder builder = new Builder();
		builder.config.roomListener = listener;
		return builder;
	}

	/**
	 * This stub ignores exclusiveBitMask, while Play Games also puts it into the bundle under
	 * EXTRA_EXCLUSIVE_BIT_MASK.
	 */
	public static Bundle createAutoMatchCriteria(int minPlayers, int maxPlayers, long exclusiveBitMask) {
		Bundle criteria = new Bundle();
		criteria.putInt(Multiplayer.EXTRA_MIN_AUTOMATCH_PLAYERS, minPlayers);
		criteria.putInt(Multiplayer.EXTRA_MAX_AUTOMATCH_PLAYERS, maxPlayers);
		return criteria;
	}

	public static class Builder {
		final RoomConfig config = new RoomConfig();

		public Builder setInvitationIdToAccept(String invitationId) {
			config.invitationId = invitationId;
			return this;
		}

		public Builder setMessageReceivedListener(RealTimeMessageReceivedListener listener) {
			config.messageListener = listener;
			return this;
		}

		public Builder setRoomStatusUpdateListener(RoomStatusUpdateListener listener) {
			config.statusListener = listener;
			return this;
		}

		public Builder addPlayersToInvite(ArrayList<String> playerIds) {
			config.invitees.addAll(playerIds);
			return this;
		}

		public Builder setAutoMatchCriteria(Bundle criteria) {
			config.autoMatchCriteria = criteria;
			return this;
		}

		public Builder setVariant(int variant) {
			config.variant = variant;
			return this;
		}

		/**
		 * This stub hands back the same object on every call, so later setter calls still change a
		 * config that was already built; Play Games builds a new config each time.
		 */
		public RoomConfig build() {
			return config;
		}
	}
}
