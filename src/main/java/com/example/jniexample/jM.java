/*
 * Writes every message to Android's debug log under the caller's tag.
 */
package com.example.jniexample;

import android.util.Log;

// The project's log call.
public class jM {
	public static void jLOG(String tag, String msg) {
		Log.d(tag, msg);
	}
}
