// Stand-in for Google Play services' API client (sign-in is a service, not rebuilt here). Each
// client signs in as its own player, with an id given out per client, and keeps that player's
// scores, achievements and invitations. Every client of the process is reachable by its player id.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Multiplayer;
import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class GoogleApiClient {
	public interface ConnectionCallbacks {
		void onConnected(Bundle connectionHint);

		void onConnectionFailed();
	}

	public static final Map<String, GoogleApiClient> players = new HashMap<String, GoogleApiClient>();

	public final String playerId = UUID.randomUUID().toString();
	public final String displayName = "Player " + (players.size() + 1);
	public final Bundle scores = new Bundle(), steps = new Bundle();
	public final ArrayList<String> unlocked = new ArrayList<String>();
	public final ArrayList<Invitation> invitations = new ArrayList<Invitation>();
	// Set while connected; an invitation that comes while it is unset waits for the next sign-in.
	public OnInvitationReceivedListener invitationListener;
	public Invitation pendingInvitation;
	private final ConnectionCallbacks callbacks;
	private boolean connected;

	public GoogleApiClient(Context context, ConnectionCallbacks callbacks) {
		this.callbacks = callbacks;
		players.put(playerId, this);
	}

	// Signs in; the hint carries the invitation that reached the player while signed out.
	public void connect() {
		// Sign-in here always succeeds and calls onConnected before connect returns; Google Play
		// services connects asynchronously and may report a failure instead.
		connected = true;
		Bundle hint = null;
		if (pendingInvitation != null) {
			hint = new Bundle();
			hint.putParcelable(Multiplayer.EXTRA_INVITATION, pendingInvitation);
			pendingInvitation = null;
		}
		callbacks.onConnected(hint);
	}

	// Signs out: the player drops out of the rooms it is in.
	public void disconnect() {
		if (!connected) return;
		connected = false;
		invitationListener = null;
		Games.RealTimeMultiplayer.disconnected(this);
	}

	public boolean isConnected() {
		return connected;
	}
}
