// Stand-in for a Google Play Games invitation: to the room of the same id, from its inviter.
package com.google.android.gms.games.multiplayer;

import android.os.Parcel;
import android.os.Parcelable;

public class Invitation implements Parcelable {
	private final String roomId;
	private final Participant inviter;

	public Invitation(String roomId, Participant inviter) {
		this.roomId = roomId;
		this.inviter = inviter;
	}

	public String getInvitationId() {
		return roomId;
	}

	public Participant getInviter() {
		return inviter;
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * Only the room id is written, and there is no CREATOR, so this invitation can't be read back
	 * from a parcel the way Play Games' invitations can.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(roomId);
	}
}
