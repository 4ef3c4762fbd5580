/*
 * Passes pay, pause and exit requests to the shared BaiduBilling and declares the native callbacks
 * it invokes with payment results and on exit.
 */
package com.example.jniexample;

import android.util.Log;

public class GunshipBaidu {

	public int doPay(String Item_ID, String Local_Item_ID, String feeName,	boolean halfprice) {
		Log.d("GUNSHIP", "doPay");
		return DA_BaiduBilling.getBilling().doPay( Item_ID, Local_Item_ID, feeName, halfprice );
	}

	/**
	 * Always returns 0, whatever the SDK later replies.
	 */
	public int DKGamePause() {
		DA_BaiduBilling.getBilling().DKGamePause();
		return 0;
	} 
	
	public int DKGameExit() {
		DA_BaiduBilling.getBilling().DKGameExit();
		return 0;
	} 
	
	// Native methods
	public static native void native_OnExit_CALLBACK(String json);
	public static native void native_OnPayment_CALLBACK(String json);
}
