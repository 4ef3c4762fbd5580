/*
 * Public mutable fields; the null and zero defaults stand until something sets them.
 */
package com.example.jniexample;

// One player slot of a room: participant ID, DB index and memory (from the 'S' handshake).
public class PlayerInfo {
	public String mPlayerID = null;
	public int mPlayerDBIdex = 0;
	public int mMemory = 0;
}
