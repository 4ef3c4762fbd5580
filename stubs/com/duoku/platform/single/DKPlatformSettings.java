// Stand-in for the Duoku SDK's settings: the SDK mode that the game starts it in.
package com.duoku.platform.single;

public class DKPlatformSettings {
	public enum SdkMode { SDK_PAY }
}
