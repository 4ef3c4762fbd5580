// Stand-in for the Duoku SDK's callback: each answer comes as JSON text.
package com.duoku.platform.single.callback;

public interface IDKSDKCallBack {
	void onResponse(String response);
}
