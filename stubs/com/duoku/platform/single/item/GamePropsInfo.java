// Stand-in for the Duoku SDK's description of an item on sale.
package com.duoku.platform.single.item;

public class GamePropsInfo {
	public final String itemId, price, name, extra;
	public String thirdPay;

	public GamePropsInfo(String itemId, String price, String name, String extra) {
		this.itemId = itemId;
		this.price = price;
		this.name = name;
		this.extra = extra;
	}

	public void setThirdPay(String thirdPay) {
		this.thirdPay = thirdPay;
	}
}
