// Stand-in for the Marmalade engine's LoaderActivity (the engine itself is not rebuilt here):
// the activity that hosts the native game; m_Activity is the running game activity.
package com.ideaworks3d.marmalade;

import android.app.Activity;
import android.os.Bundle;

public class LoaderActivity extends Activity {
	public static LoaderActivity m_Activity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		m_Activity = this;
	}
}
