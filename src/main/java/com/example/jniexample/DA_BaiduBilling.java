/*
 * Activity that forwards create, pause, resume and destroy to one static BaiduBilling, which
 * GunshipBaidu also reaches through getBilling, so both share the same billing object.
 */
package com.example.jniexample;

import android.os.Bundle;

import com.ideaworks3d.marmalade.LoaderActivity;

public final class DA_BaiduBilling extends LoaderActivity {
	static final String TAG = "GUNSHIP BaiduBilling";

	private static DA_BaiduBilling instance = new DA_BaiduBilling();
	public static DA_BaiduBilling getInstance() {
		return instance;
	}
	
	/**
	 * Created when the class loads, so getBilling never returns null, even before onCreate has run
	 * Init.
	 */
	static BaiduBilling	m_billing = new BaiduBilling();
	public static BaiduBilling getBilling() {
		return m_billing;
	}
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		getBilling().Init( super.m_Activity );
	}

	@Override
	public void onPause() {
		getBilling().onPause();
	}

	@Override
	public void onResume() {
		getBilling().onResume();
	}
	
	@Override
	public void onDestroy() {
		getBilling().Fini();
	}
}
