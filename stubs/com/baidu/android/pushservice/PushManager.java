// Stand-in for Baidu's push service: keeps what the app asked of it.
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {
	public static boolean unbound, workStopped;
	public static Context stoppedActivity;

	public static void unbind(Context c) {
		unbound = true;
	}

	public static void stopWork(Context c) {
		workStopped = true;
	}

	public static void activityStoped(Context c) {
		stoppedActivity = c;
	}
}
