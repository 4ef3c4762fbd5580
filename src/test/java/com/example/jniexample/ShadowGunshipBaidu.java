/*
 * A Robolectric shadow that, where registered, takes the place of GunshipBaidu's two native
 * callbacks. It prints each call and keeps what came in, in static fields shared by all tests.
 * killedBeforeExit checks the process at the moment exit arrives, so a test can tell whether the
 * kill came before or after the game was told.
 */
package com.example.jniexample;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowProcess;

import java.util.ArrayList;
import java.util.List;

// Stands for the native game's side of GunshipBaidu's two callbacks: prints and keeps what it gets.
@Implements(GunshipBaidu.class)
public class ShadowGunshipBaidu {
	public static final List<String> payments = new ArrayList<String>();
	public static int exits = 0;
	public static boolean killedBeforeExit;

	@Implementation
	protected static void native_OnPayment_CALLBACK(String json) {
		System.out.println("game: payment " + json);
		payments.add(json);
	}

	@Implementation
	protected static void native_OnExit_CALLBACK(String json) {
		System.out.println("game: exit");
		exits++;
		killedBeforeExit = ShadowProcess.wasKilled(android.os.Process.myPid());
	}
}
