/*
 * Keeps a static handle to the running application and, when the process starts, initializes
 * Frontia with the application context.
 */
package com.galvano.warshipbattle.baidu;

import android.app.Application;
import android.util.Log;

import com.baidu.frontia.FrontiaApplication;

public class GunshipApplication extends Application{

	//系统初始化
	private static GunshipApplication instance;
	
	public static GunshipApplication getInstance() {
		// Null until onCreate has run.
		return instance;
	}
	
	public void onCreate() {
		super.onCreate();
		instance = this;
		Log.d("GUNSHIP", "Application onCreate");
		FrontiaApplication.initFrontiaApplication(getApplicationContext());
	}
}
