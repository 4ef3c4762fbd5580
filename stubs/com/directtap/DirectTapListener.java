// Stand-in for the DirectTap ad SDK's listener: the waiting and showing of a full-screen ad.
package com.directtap;

import android.app.Activity;

public interface DirectTapListener {
	void onStartWaiting(Activity activity);

	void onShow(Activity activity);

	boolean onShowNotPossible(Activity activity, int level);

	void onDismiss(Activity activity, int level);
}
