// Stand-in for the Duoku SDK's China Mobile MM pay data.
package com.duoku.platform.single.item;

public class DKCMMMData {
	public final String appId, appKey;
	public int skin;
	public String paycode;

	public DKCMMMData(String appId, String appKey) {
		this.appId = appId;
		this.appKey = appKey;
	}

	public void setSKIN(int skin) {
		this.skin = skin;
	}

	public void setPaycode(String paycode) {
		this.paycode = paycode;
	}
}
