// Stand-in for the DirectTap ad SDK (an ad service, not rebuilt here): the service started per
// activity, an icon overlay kept as plain state, and full-screen ads that load, then show.
package com.directtap;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Records which activities have started the service and keeps shown icon overlays in a shared
 * list. A full-screen ad tells its listener it is waiting, then, in a post to the main thread,
 * shows only if its activity was started.
 */
public class DirectTap {
	public static final List<Activity> started = new ArrayList<Activity>();

	public static class Starter {
		private final Activity activity;

		public Starter(Activity activity, String applicationCode) {
			this.activity = activity;
		}

		public Starter setTestMode(boolean testMode) {
			return this;
		}

		public void start() {
			started.add(activity);
			Log.d("DirectTap", "ad service started");
		}
	}

	public static class Icon {
		// Icons whose overlay shows now
		public static final List<Icon> overlays = new ArrayList<Icon>();
		public final Activity activity;
		public int size, position, number, orientation, refreshMillis;

		public Icon(Activity activity) {
			this.activity = activity;
		}

		public Icon setIconSize(int size) {
			this.size = size;
			return this;
		}

		public Icon setIconPosition(int position) {
			this.position = position;
			return this;
		}

		public Icon setIconNumber(int number) {
			this.number = number;
			return this;
		}

		public Icon setIconOrientation(int orientation) {
			this.orientation = orientation;
			return this;
		}

		public Icon setRefreshTimeInterval(int refreshMillis) {
			this.refreshMillis = refreshMillis;
			return this;
		}

		public void showOverlay() {
			if (!overlays.contains(this)) overlays.add(this);
		}

		public void dismissOverlay() {
			overlays.remove(this);
		}
	}

	static class Screen {
		private final Activity activity;
		private final int level;
		private DirectTapListener listener;

		Screen(Activity activity, int level) {
			this.activity = activity;
			this.level = level;
		}

		public void setListener(DirectTapListener listener) {
			this.listener = listener;
		}

		// Waits while the ad loads on the main thread's queue, then shows it.
		public void show() {
			if (listener == null) return;
			listener.onStartWaiting(activity);
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					if (started.contains(activity)) listener.onShow(activity);
					else listener.onShowNotPossible(activity, level);
				}
			});
		}
	}

	public static class FullScreen extends Screen {
		public FullScreen(Activity activity) {
			super(activity, 0);
		}
	}

	public static class FinishScreen extends Screen {
		public FinishScreen(Activity activity) {
			super(activity, 1);
		}
	}

	public static class Banner {
	}

	public static class LargeBanner {
	}
}
