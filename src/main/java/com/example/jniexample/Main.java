/*
 * Creates GooglePuls and then CDirectTap in onCreate and keeps them in public fields. It then
 * passes on lifecycle events: start, stop and activity results go to GooglePuls; resume, pause and
 * destroy go to the DA_BaiduBilling singleton; and resume also goes to CDirectTap. Each hand-off
 * runs after super on the way up and before super on the way down.
 */
package com.example.jniexample;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.ideaworks3d.marmalade.LoaderActivity;

// The game's activity on the engine's LoaderActivity: starts Google Play Games, the ads and the
// billing SDK, and hands the activity's events on to them.
public class Main extends LoaderActivity {
	static final String TAG = "GUNSHIP Main";

	// Reached by the native game
	public GooglePuls m_GooglePuls;
	public CDirectTap m_DirectTap;

	private ProgressDialog progressDialog = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(TAG, "onCreate");
		m_GooglePuls = new GooglePuls(this);
		m_GooglePuls.OnCreate(savedInstanceState);
		m_DirectTap = new CDirectTap(this);
		m_DirectTap.onCreate();
		DA_BaiduBilling.getInstance().onCreate(savedInstanceState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		m_GooglePuls.onStart();
	}

	@Override
	protected void onStop() {
		m_GooglePuls.onStop();
		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
		DA_BaiduBilling.getInstance().onResume();
		m_DirectTap.onResume();
	}

	@Override
	protected void onPause() {
		DA_BaiduBilling.getInstance().onPause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		DA_BaiduBilling.getInstance().onDestroy();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		m_GooglePuls.onActivityResult(requestCode, resultCode, data);
	}

	public void ShowProgressDialog() {
		// A spinner that is already showing is kept, so repeated calls never stack dialogs.
		if (progressDialog == null || !progressDialog.isShowing()) {
			// The spinner is indeterminate and not cancelable, so the user cannot close it; only
			// HideProgressDialog does.
			progressDialog = ProgressDialog.show(this, null, "Loading...", true, false);
		}
	}

	public void HideProgressDialog() {
		// Does nothing when no spinner was ever shown or it is already gone.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
}
