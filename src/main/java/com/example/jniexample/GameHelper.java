/*
 * Connects a Google Play Games client when the activity starts or the user asks, and reports the
 * result to a GameHelperListener. setup must follow the constructor: it builds the client with
 * this object as its callbacks, and every later method calls that client. The signed-in state
 * belongs to the client and is never kept here. On connection, any invitation in the hint is
 * stored in mInvitationId before the listener hears of success.
 */
package com.example.jniexample;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Multiplayer;

/**
 * Signs the player in to Google Play Games: at start, and on the user's request. The listener
 * hears whether the sign-in succeeded.
 */
public class GameHelper implements GoogleApiClient.ConnectionCallbacks {
	static final String TAG = "GameHelper";

	public interface GameHelperListener {
		void onSignInFailed();

		void onSignInSucceeded();
	}

	Activity mActivity;
	// Clients requested (bit mask of GooglePuls.CLIENT_*)
	int mRequestedClients;
	GoogleApiClient mGoogleApiClient = null;
	GameHelperListener mListener = null;
	// Id of the invitation that the last sign-in brought with it, or null
	String mInvitationId = null;

	public GameHelper(Activity activity, int clientsToUse) {
		mActivity = activity;
		mRequestedClients = clientsToUse;
	}

	public void setup(GameHelperListener listener) {
		mListener = listener;
		// Until this runs, mGoogleApiClient is null, and onStart, sign-in and isSignedIn throw
		// NullPointerException.
		mGoogleApiClient = new GoogleApiClient(mActivity, this);
	}

	public GoogleApiClient getApiClient() {
		return mGoogleApiClient;
	}

	public String getInvitationId() {
		return mInvitationId;
	}

	public void onStart(Activity activity) {
		mActivity = activity;
		jM.jLOG(TAG, "onStart: signing in");
		mGoogleApiClient.connect();
	}

	public void onStop() {
		mGoogleApiClient.disconnect();
	}

	// The helper starts no sign-in screen, so no result is its own.
	public void onActivityResult(int requestCode, int responseCode, Intent intent) {
	}

	public void beginUserInitiatedSignIn() {
		if (!mGoogleApiClient.isConnected()) mGoogleApiClient.connect();
	}

	public void signOut() {
		jM.jLOG(TAG, "signOut");
		mGoogleApiClient.disconnect();
	}

	public boolean isSignedIn() {
		return mGoogleApiClient.isConnected();
	}

	public void reconnectClient() {
		mGoogleApiClient.disconnect();
		mGoogleApiClient.connect();
	}

	@Override
	public void onConnected(Bundle connectionHint) {
		// A null hint, or one without an invitation, sets mInvitationId back to null, so an id
		// never outlives the sign-in that brought it.
		Invitation invitation = connectionHint == null ? null
				: connectionHint.getParcelable(Multiplayer.EXTRA_INVITATION);
		mInvitationId = invitation == null ? null : invitation.getInvitationId();
		jM.jLOG(TAG, "signed in, invitation " + mInvitationId);
		// The id is stored first so that onSignInSucceeded can read it through getInvitationId.
		mListener.onSignInSucceeded();
	}

	@Override
	public void onConnectionFailed() {
		jM.jLOG(TAG, "sign-in failed");
		mListener.onSignInFailed();
	}
}
