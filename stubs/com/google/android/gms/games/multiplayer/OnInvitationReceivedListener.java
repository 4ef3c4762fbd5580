// Stand-in for Google Play Games' invitation listener.
package com.google.android.gms.games.multiplayer;

/**
 * Play Games' listener also has onInvitationRemoved, which this stub lacks.
 */
public interface OnInvitationReceivedListener {
	void onInvitationReceived(Invitation invitation);
}
