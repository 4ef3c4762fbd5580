// Stand-in for the Duoku single-game SDK (a pay service, not rebuilt here). Each call answers its
// callback with JSON. A payment stays unpaid unless a test's own call to setTestPayment pays it.
package com.duoku.platform.single;

import android.app.Activity;

import com.duoku.platform.single.callback.IDKSDKCallBack;
import com.duoku.platform.single.item.DKCMGBData;
import com.duoku.platform.single.item.DKCMMMData;
import com.duoku.platform.single.item.GamePropsInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class DKPlatform {
	public static final int INIT_DONE = 5001, PAY_SUCCESS = 3010, PAY_UNPAID = 3011;
	private static final DKPlatform instance = new DKPlatform();

	public boolean inited, gameInited, statisticPaused;
	public GamePropsInfo payCenterProps;
	private String payChannel, payStatus;

	public static DKPlatform getInstance() {
		return instance;
	}

	public void init(Activity activity, boolean enabled, DKPlatformSettings.SdkMode mode,
			DKCMMMData mmData, DKCMGBData gbData, IDKSDKCallBack callback) {
		inited = true;
		callback.onResponse(put(new JSONObject(), "function_code", INIT_DONE).toString());
	}

	public void bdgameInit(Activity activity, IDKSDKCallBack callback) {
		gameInited = inited;
		callback.onResponse("{}");
	}

	// Only a test calls this: the orders that follow are paid through that channel, with that status.
	public void setTestPayment(String channel, String status) {
		payChannel = channel;
		payStatus = status;
	}

	// The pay center screen; the two other carriers' data are not used here.
	public void invokePayCenterActivity(Activity activity, GamePropsInfo props, DKCMMMData mmData,
			DKCMGBData gbData, Object otherData1, Object otherData2, IDKSDKCallBack callback) {
		payCenterProps = props;
		JSONObject res = new JSONObject();
		if (payChannel == null) {
			put(res, "function_status_code", PAY_UNPAID);
		} else {
			put(res, "function_status_code", PAY_SUCCESS);
			put(res, "bd_order_id", UUID.randomUUID().toString());
			put(res, "bd_order_status", payStatus);
			put(res, "bd_order_product_id", props.itemId);
			put(res, "bd_order_price", props.price);
			put(res, "bd_order_pay_channel", payChannel);
		}
		callback.onResponse(res.toString());
	}

	public void pauseBaiduMobileStatistic(Activity activity) {
		statisticPaused = true;
	}

	public void resumeBaiduMobileStatistic(Activity activity) {
		statisticPaused = false;
	}

	public void bdgamePause(Activity activity, IDKSDKCallBack callback) {
		callback.onResponse("{}");
	}

	public void bdgameExit(Activity activity, IDKSDKCallBack callback) {
		callback.onResponse("{}");
	}

	private static JSONObject put(JSONObject json, String key, Object value) {
		try {
			return json.put(key, value);
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}
}
