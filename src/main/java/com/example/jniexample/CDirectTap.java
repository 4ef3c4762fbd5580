/*
 * Runs DirectTap ads for the Main activity. onCreate starts the service, builds a refreshing icon
 * strip and two full-screen ads, and registers this object as their listener. The later calls show
 * or hide the icon overlay or show either full-screen ad, so onCreate must run first or those
 * fields are still null. The listener methods keep one spinner dialog up while an ad loads and
 * dismiss it once the ad shows or cannot be shown.
 */
package com.example.jniexample;

import android.app.Activity;
import android.app.ProgressDialog;

import com.directtap.DirectTap;
import com.directtap.DirectTapListener;

public final class CDirectTap implements DirectTapListener{
	private static final boolean TEST_MODE = false;
	private static final String APPLICATION_CODE = "YOUR_DIRECTTAP_APPLICATION_CODE";
	private ProgressDialog progressDialog = null;
	
	DirectTap.Icon  m_dAdIconBanner;
	DirectTap.FinishScreen   m_dAdFinishFull;
	DirectTap.FullScreen    m_dAdFullBanner;
	DirectTap.Banner    m_dAdBanner;
    DirectTap.LargeBanner m_dAdLargeBanner;
    
    public Main m_MainActivity;  
    
    /**
     * Static, so once onCreate raises it to 85 on a tablet, that size holds for every later
     * instance too.
     */
    private static int ICON_SIZE=60;
    
    public CDirectTap(Main pActivity)
	{
    	 m_MainActivity = pActivity;  
	}
	
    /**
     * ICON_SIZE is settled here, 60 or 85 from isTablet, before the icon banner reads it.
     */
    public void onCreate() 
    {
    	
    	//是否平板
    	 if(isTablet()){
    		 ICON_SIZE = 85;         	 
         }
    
    	// Create application on DirectTap service   	        	
    	 new DirectTap.Starter(m_MainActivity, APPLICATION_CODE)		    
    	 .setTestMode(TEST_MODE)		    
    	 .start();
    	 
    	 //Create icon banner object    	     
    	 m_dAdIconBanner = new DirectTap.Icon(m_MainActivity)   
    	 .setIconSize(ICON_SIZE)
    	 .setIconPosition(83)
    	 .setIconNumber(3)
    	 .setIconOrientation(0)    
    	 .setRefreshTimeInterval(15 * 1000);
    	 
    	 m_dAdFinishFull = new DirectTap.FinishScreen(m_MainActivity);
    	 m_dAdFullBanner= new DirectTap.FullScreen(m_MainActivity);
    	 // Only the two full-screen ads report to this listener; the icon banner has none, so its
    	 // loading shows no spinner.
    	 m_dAdFinishFull.setListener(this);
    	 m_dAdFullBanner.setListener(this);
    	   	 
    
	}
	
	public void onResume() 
    {
		// Start displaying icons        
		 m_dAdIconBanner.showOverlay();
	}
	@Override
	public void onStartWaiting(Activity activity) {
		// A new dialog is made only when none is showing, so repeated waits never stack spinners;
		// since it cannot be cancelled, only onShow or onShowNotPossible removes it.
		if (progressDialog == null || !progressDialog.isShowing()){
			progressDialog = new ProgressDialog(activity);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMessage("Loading...");
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
	}
	@Override
	public void onDismiss(Activity activity, int level) {
		
	}

	@Override
	public void onShow(Activity activity) {
		if (progressDialog != null && progressDialog.isShowing()){
			progressDialog.dismiss();
		}
	}
	@Override
	public boolean onShowNotPossible(Activity activity, int level) {
		if (progressDialog != null && progressDialog.isShowing()){
			progressDialog.dismiss();
		}
		return false;
	}
	
	//Show TapIcon
	public void ShowDirectTapIcon(int iconIndex)
	{
		m_dAdIconBanner.showOverlay();
	}
	
	//Hide TapIcon
	public void HideDirectTapIcon()
	{
		 m_dAdIconBanner.dismissOverlay();
	}
	
	public void ShowFullBenner()
	{
		 m_dAdFullBanner.show();
	}
	
	public void ShowFinishIcon()
	{
		 m_dAdFinishFull.show();
	}
	
    //UI是否是平板
 	protected boolean isTablet(){
 		boolean flag = false ;
 		//获取设备最短像素的值
 		int smallestScreenWidth = Math.min(m_MainActivity.getResources().getDisplayMetrics().widthPixels, m_MainActivity.getResources().getDisplayMetrics().heightPixels);
 		//获取设备dpi的值
 		int densityDpi = m_MainActivity.getResources().getDisplayMetrics().densityDpi;
 		// Integer division: a 1200 px shortest side at 320 dpi gives 3, so tablet; 720 px at 320
 		// dpi gives 2, which is not above 2, so not a tablet.
 		if(smallestScreenWidth/densityDpi > 2){
 			flag = true;
 		}
 		return flag;
 	}
}
