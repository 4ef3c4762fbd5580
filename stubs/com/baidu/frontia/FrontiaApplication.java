// Stand-in for Baidu Frontia: keeps the context that the app initialised it with.
package com.baidu.frontia;

import android.content.Context;

public class FrontiaApplication {
	public static Context context;

	public static void initFrontiaApplication(Context c) {
		context = c;
	}
}
