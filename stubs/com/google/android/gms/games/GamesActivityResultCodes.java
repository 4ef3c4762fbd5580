// Stand-in for Google Play Games' screen result codes.
package com.google.android.gms.games;

public class GamesActivityResultCodes {
	public static final int RESULT_LEFT_ROOM = 10005;
}
