/*
 * Wraps the DKPlatform payment SDK for the game. Init starts the SDK in pay mode, and when its
 * reply carries function_code 5001 it runs the second step, bdgameInit. doPay describes an item,
 * opens the SDK pay center and returns at once; the result comes later in a callback that passes
 * successful orders to native code through GunshipBaidu. The lifecycle methods pause and resume
 * statistics, Fini stops the push service, and DKGameExit notifies native code and then ends the
 * process. Every SDK call takes its activity from LoaderAPI.getActivity().
 */
package com.example.jniexample;

import android.app.Activity;
import android.util.Log;

import com.baidu.android.pushservice.PushManager;
import com.duoku.platform.single.DKPlatform;
import com.duoku.platform.single.DKPlatformSettings;
import com.duoku.platform.single.callback.IDKSDKCallBack;
import com.duoku.platform.single.item.DKCMGBData;
import com.duoku.platform.single.item.DKCMMMData;
import com.duoku.platform.single.item.GamePropsInfo;
import com.ideaworks3d.marmalade.LoaderAPI;

import org.json.JSONObject;

public class BaiduBilling {
	Activity m_Activity;
	static final String TAG = "GUNSHIP BaiduBilling";
	/**
	 * Called from DA_BaiduBilling.onCreate. The callback built here receives the SDK's JSON reply
	 * to init; only function_code 5001 leads on to bdgameInit, and any other code is only logged.
	 */
	public void Init( Activity _Activity) {

		m_Activity = _Activity;
		// 初始化SDK - start
		// 游戏注册回调接口。
		IDKSDKCallBack MyIDKSDKCallBack = new IDKSDKCallBack() {
			@Override
			public void onResponse(String arg0) {
				try {
					// A reply that is not JSON or has no function_code throws here and is caught
					// below, so bdgameInit is then never called.
					JSONObject _resData = new JSONObject(arg0);
					int functionCode = _resData.getInt("function_code");
					Log.d(TAG, "DK Init Complete functionCode="+functionCode);
					switch (functionCode) {
					case  5001:
						Log.d(TAG, "DKGameInit Start");
						DKPlatform.getInstance().bdgameInit(LoaderAPI.getActivity(), new IDKSDKCallBack(){
							public void onResponse(String arg0) {
								Log.d(TAG, "bggameInit success");
							}
						});
					}		
				} catch (Exception e) {
				}
			}
		};
		// 计费参数初始 中国移动MM
		/* 中国移动 MM sdk */
		String mAppKey = "YOUR_MM_APP_KEY";
		String mAppID = "YOUR_MM_APP_ID";
		DKCMMMData mCMData = new DKCMMMData(mAppID, mAppKey);
		/* 中国联通 mGbData 产品参数 */
		DKCMGBData mGbData = new DKCMGBData();

		// 计费参数初始 中国移动MM - end

		// 初始化sdk
		Log.d(TAG, "DK Init Start");
		// SDK_PAY selects payment mode; the init reply goes to MyIDKSDKCallBack above.
		DKPlatform.getInstance().init(LoaderAPI.getActivity(), true,
				DKPlatformSettings.SdkMode.SDK_PAY, null, null, MyIDKSDKCallBack);

		// 初始化SDK - end
	}
	

	/**
	 * Returns 0 whenever the pay center is opened, so the caller never learns the payment outcome
	 * from this value; only the callback sees it. A null feeName throws NullPointerException at
	 * the first equals test.
	 */
	public int doPay(String Item_ID , String Local_Item_ID , String feeName,boolean halfprice ) {
		
		/* 商品的基本描述的封装 */
		GamePropsInfo mGamePropsInfo = new GamePropsInfo(Item_ID, Local_Item_ID,
			 	feeName, "");
		 	mGamePropsInfo.setThirdPay("qpfangshua");
		 	
		 	// On finished
			IDKSDKCallBack MyIDKSDKCallBack = new IDKSDKCallBack() {
				@Override
				public void onResponse(String arg0) {
					try {
						JSONObject _resData = new JSONObject(arg0);
						// Only status 3010 is forwarded to native code; every other status is just
						// logged. A missing bd_order_* field makes getString throw, the catch
						// takes it, and native code gets no callback for that reply.
						int functionStatusCode = _resData.getInt("function_status_code");
						switch (functionStatusCode) {
						case  3010:
							String OrderId = _resData.getString("bd_order_id");
							String OrderStatus = _resData.getString("bd_order_status");
							String OrderProductId = _resData.getString("bd_order_product_id");
							String OrderPrice = _resData.getString("bd_order_price");
							String OrderPayChannel = _resData.getString("bd_order_pay_channel");
							
							// Native code receives exactly these four keys, for example
							// {"OrderId":…,"OrderProductId":…,"OrderPrice":…,"OrderStatus":…},
							// with the values kept as the strings the SDK sent.
							JSONObject json = new JSONObject();
							json.put("OrderId", OrderId);
							json.put("OrderProductId", OrderProductId);
							json.put("OrderPrice",  OrderPrice);	
							json.put("OrderStatus",  OrderStatus);
							Log.d(TAG, "onPaymentSuccess "+json.toString());
							GunshipBaidu.native_OnPayment_CALLBACK(json.toString());
							break;
						default:
							Log.d(TAG, "Payment Error Status Code="+functionStatusCode);
							break;
						}
					} catch (Exception e) {
					}
				}
			};
		 	
		    /* 中国移动MM参数 */
			if ( feeName.equals("gold50") )
			{
				// Matching on feeName is exact and case-sensitive: "gold50" takes this branch,
				// "Gold50" takes none, and a name outside the four listed still goes on to the pay
				// center below.
				Log.d(TAG, "gold50");
		    	DKCMMMData mCMMMData = new DKCMMMData("YOUR_MM_APP_ID", "YOUR_MM_APP_KEY");
		    	mCMMMData.setSKIN(1);
		    	mCMMMData.setPaycode("YOUR_MM_PAYCODE_01");
			}
			else if ( feeName.equals("gold100") )
			{
				Log.d(TAG, "gold100");
		    	DKCMMMData mCMMMData = new DKCMMMData("YOUR_MM_APP_ID", "YOUR_MM_APP_KEY");
		    	mCMMMData.setSKIN(1);
		    	mCMMMData.setPaycode("YOUR_MM_PAYCODE_02");
			}
			else if ( feeName.equals("gold250") )
			{
				Log.d(TAG, "gold250");
		    	DKCMMMData mCMMMData = new DKCMMMData("YOUR_MM_APP_ID", "YOUR_MM_APP_KEY");
		    	mCMMMData.setSKIN(1);
		    	mCMMMData.setPaycode("YOUR_MM_PAYCODE_03");
			}
			else if ( feeName.equals("Newbie Package") )
			{
				Log.d(TAG, "Newbie Package");
		    	DKCMMMData mCMMMData = new DKCMMMData("YOUR_MM_APP_ID", "YOUR_MM_APP_KEY");
		    	mCMMMData.setSKIN(1);
		    	mCMMMData.setPaycode("YOUR_MM_PAYCODE_04");
			}
			
			Log.d(TAG, "doPay itemTitle="+feeName);
		/*
		 * 开启充值中心
		 */
		DKPlatform.getInstance().invokePayCenterActivity(LoaderAPI.getActivity(),
				mGamePropsInfo, null, null,
				null, null, MyIDKSDKCallBack);
		return 0;		// Success
	}
	
	public void onPause() {
		Log.d(TAG, "onPause");
		// Paired with onResume below; DA_BaiduBilling calls each from the matching activity
		// lifecycle method.
		DKPlatform.getInstance().pauseBaiduMobileStatistic(LoaderAPI.getActivity());
	}

	public void onResume() {
		Log.d(TAG, "OnResume");
		DKPlatform.getInstance().resumeBaiduMobileStatistic(LoaderAPI.getActivity());
	}

	public void Fini() {
		// 盒子停止推送服务 
		Log.d(TAG, "DK Fini");
		// Push is unbound, then stopped, then told the activity stopped; this runs from
		// DA_BaiduBilling.onDestroy.
		PushManager.unbind(LoaderAPI.getActivity());
		PushManager.stopWork(LoaderAPI.getActivity());
		PushManager.activityStoped(LoaderAPI.getActivity());
	}

	public void DKGameExit() {
		// 退出SDK
		Log.d(TAG, "DKGameExit Called");
		DKPlatform.getInstance().bdgameExit(LoaderAPI.getActivity(), new IDKSDKCallBack(){
			@Override
			public void onResponse(String arg0) {
				Log.d(TAG, "DKGameExit Call Success");
				// Native code is notified before killProcess, because nothing in this process runs
				// after that call; it gets null rather than JSON.
				GunshipBaidu.native_OnExit_CALLBACK(null);
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		});
	}

	public void DKGamePause() {
		Log.d(TAG, "DKGamePause Called");
		// The SDK reply is only logged; GunshipBaidu.DKGamePause returns 0 whatever it says.
		DKPlatform.getInstance().bdgamePause(LoaderAPI.getActivity(), new IDKSDKCallBack(){
			@Override
			public void onResponse(String arg0) {
				Log.d(TAG, "DKGamePause Call success");
			}
		});
	}
}
