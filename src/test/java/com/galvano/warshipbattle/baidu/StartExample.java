/*
 * Finds the launcher activity in the source manifest and starts it under Robolectric, which also
 * creates the manifest's application. GameTest reuses launcherActivity, so it starts the same
 * activity a device would.
 */
package com.galvano.warshipbattle.baidu;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.manifest.ActivityData;
import org.robolectric.manifest.AndroidManifest;
import org.robolectric.manifest.IntentFilterData;

import java.nio.file.Paths;

// Starts the game as Android does: the manifest's application, then its launcher activity
// (see the README).
@RunWith(RobolectricTestRunner.class)
public class StartExample {
	public static Class<? extends Activity> launcherActivity() throws Exception {
		// The path is relative to the working directory, so the tests must run from the module
		// root.
		AndroidManifest manifest = new AndroidManifest(Paths.get("src/main/AndroidManifest.xml"), null, null);
		// The first activity with a LAUNCHER category in any of its filters wins.
		for (ActivityData activity : manifest.getActivityDatas().values())
			for (IntentFilterData filter : activity.getIntentFilters())
				if (filter.getCategories().contains(Intent.CATEGORY_LAUNCHER))
					return Class.forName(activity.getName()).asSubclass(Activity.class);
		throw new AssertionError("no launcher activity in the manifest");
	}

	@Test
	public void start() throws Exception {
		Class<? extends Activity> main = launcherActivity();
		Robolectric.buildActivity(main).setup();
		System.out.println("started " + main.getName() + " in " + RuntimeEnvironment.getApplication().getClass().getName());
	}
}
