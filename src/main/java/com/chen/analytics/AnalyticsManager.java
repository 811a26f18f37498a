/*
 * Lazily created single instance that owns the AppsFlyer, Firebase and Facebook loggers and sends
 * events to them. initApplication registers the lifecycle callback and starts AppsFlyer.
 * initActivity then keeps a weak reference to the current activity and creates the Firebase and
 * Facebook loggers. Every send method returns quietly when its logger is null, and AppsFlyer and
 * Tenjin also need a live activity, so events raised before both init calls are dropped. A failed
 * SDK setup leaves its logger null, and later events for that SDK are skipped without error.
 */
package com.chen.analytics;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.chen.GameConfig;
import com.chen.ad.common.MyLog;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.tenjin.android.TenjinSDK;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class AnalyticsManager {
    /**
     * Created on the first getInstance call and reused afterwards, so all callers share the same
     * loggers.
     */
    protected static AnalyticsManager _single=null;
	
	
	/**
	 * Stays null until initActivity succeeds; firebaseLogEvent checks it before sending.
	 */
	private FirebaseAnalytics mFirebaseAnalytics=null;//GA
	private AppEventsLogger mAppEventsLogger=null;//Facebook GA
	/**
	 * Set in initApplication, and reset to null if AppsFlyer init or start throws, which turns
	 * appsflyerLogEvent into a no-op.
	 */
	private AppsFlyerLib mAppFlyerLib=null;
	AppsFlyerConversionListener appsFlyerConversionListener=null;
	
	//-------------------------------
	long nUmengPlayTime=0;
	int m_nUmentLevel=0;
	
	/**
	 * Static and weak, so the activity can still be garbage collected. Once it is, the AppsFlyer
	 * and Tenjin paths stop sending until initActivity is called again.
	 */
	protected static WeakReference<Activity> mWkActivity=null;

	public static AnalyticsManager getInstance() {
        if(null == _single) {
            _single = new AnalyticsManager();
        }
        return _single;
    }
	
    Application.ActivityLifecycleCallbacks appLifeCallback= new Application.ActivityLifecycleCallbacks() {
		public void onActivityCreated(Activity activity, Bundle bundle) {
		}
		public void onActivityStarted(Activity activity) {
		}
		public void onActivityResumed(Activity activity) {
			Activity curAct=mWkActivity!=null?mWkActivity.get():null;
			if(curAct==null)
				return;
		}
		public void onActivityPaused(Activity activity) {
			Activity curAct=mWkActivity!=null?mWkActivity.get():null;
			if(curAct==null)
				return;
		}
		public void onActivityStopped(Activity activity) {
		}
		public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
		}		
		public void onActivityDestroyed(Activity activity) {
		}	
	};
	
    /**
     * Must run before events are expected from AppsFlyer, because it is the only place
     * mAppFlyerLib is assigned.
     */
    public void initApplication(final Application application) {
        //注册生命周期回调监听
		application.registerActivityLifecycleCallbacks(appLifeCallback);
		
    	//appsflyer初始化
    	{
            // The listener only writes the conversion and attribution data it receives, or the
            // error text, to the debug log.
            appsFlyerConversionListener = new AppsFlyerConversionListener() {
                @Override
                public void onConversionDataSuccess(Map<String, Object> conversionData) {
                    //Fetch conversion data
                    for (String attrName : conversionData.keySet())
                        MyLog.d("AppsFlyer", "attribute: " + attrName + " = " + conversionData.get(attrName));
                }
                @Override
                public void onConversionDataFail(String errorMessage) {
                    //Handle error while trying to fetch attribution data
                	MyLog.d("AppsFlyer", "error getting conversion data: " + errorMessage);
                }
                @Override
                public void onAppOpenAttribution(Map<String, String> conversionData) {
                    //Handle attribution data retrieved on launch
                	for (String attrName : conversionData.keySet())
                        MyLog.d("AppsFlyer", "OpenAttribution: " + attrName + " = " + conversionData.get(attrName));
                	
                }
                @Override
                public void onAttributionFailure(String errorMessage) {
                    //Handle error while trying to fetch attribution data
                	MyLog.d("AppsFlyer", "error onAttributionFailure : " + errorMessage);
                }
            };    		
  		
    		//跟踪app激活状态信息
            mAppFlyerLib = AppsFlyerLib.getInstance();
    		try
    		{
                // Uses the dev key from GameConfig and the application context. An exception here
                // or in start is caught and disables AppsFlyer for the rest of the process.
                mAppFlyerLib.init(GameConfig.AnalyticsInfo.mAppsflyerDevKey,appsFlyerConversionListener, application);
                mAppFlyerLib.start(application);           
    		}
    		catch (Exception e)
    		{
    			mAppFlyerLib=null;
    			e.printStackTrace();
    		}  		
    	}
    }
	
    /**
     * Also replaces the shared activity reference used by the AppsFlyer and Tenjin paths. Each SDK
     * is wrapped in its own try, so a Firebase failure does not block Facebook setup.
     */
    public void initActivity(Activity activityCur) {
    	mWkActivity=new WeakReference<Activity>(activityCur);
    	//firebase
    	{
			try {
				mFirebaseAnalytics = FirebaseAnalytics.getInstance(activityCur);   	
			}
			catch (Exception e)
			{
				mFirebaseAnalytics=null;
				e.printStackTrace();
			} 
    	}
		//facebook
    	{   
			try {
				mAppEventsLogger=AppEventsLogger.newLogger(activityCur);
			}
			catch (Exception e)
			{
				mAppEventsLogger=null;
				e.printStackTrace();
			}    		
    	}	
    }  
    
    
	/**
	 * Needs initActivity to have run and its activity still alive. Otherwise it returns without
	 * creating the Tenjin instance or sending the connect event.
	 */
	public void initTenjinSDK()
	{
		// Create SDK Instance
		Activity curAct=mWkActivity!=null?mWkActivity.get():null;
		if(curAct==null)
			return;
		try {
			TenjinSDK instance = TenjinSDK.getInstance(curAct, GameConfig.AnalyticsInfo.mAppsTenjinKey);
			
			// Send an install/open event
			instance.connect();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
       
    //--------------------------------------------------
    public void logEvent(String sName , String sData )
    {
    	// sName is used both as the event name and as the single parameter key. For example,
    	// logEvent("shop_open", "3") sends event shop_open with {shop_open: "3"} to each SDK that
    	// is ready.
    	MyLog.i("logEvent", "sName="+sName+";sData="+sData);
		firebaseLogEvent(sName,sData);	
		facebookLogEvent(sName,sData);	
		
		Map<String, Object> sMapData = new HashMap<String, Object>();
		sMapData.put(sName, sData);
		appsflyerLogEvent(sName,sMapData);
    }
    public void firebaseLogEvent(String sName , String sData )
    {
    	if(mFirebaseAnalytics==null)
    		return;
		Bundle sBundle = new Bundle();
		// The bundle holds one string entry whose key repeats the event name.
		sBundle.putString(sName, sData);
		mFirebaseAnalytics.logEvent(sName,sBundle);	
    }
    //--------------------------------------------------
    public void facebookLogEvent(String sName , String sData )
    {
    	if(mAppEventsLogger==null)
    		return;
		Bundle sBundle = new Bundle();
		sBundle.putString(sName, sData);
		mAppEventsLogger.logEvent(sName,sBundle);	
    }
    
    
    //--------------------------------------------------
    //发送针对用户采取的操作、事件
    public void appsflyerLogEvent(String sEventName , Map<String, Object> sMapData)
    {
		// AppsFlyer gets the application context of the stored activity, so this path needs a live
		// activity as well as the library.
		Activity curAct=mWkActivity!=null?mWkActivity.get():null;
		if(curAct==null)
			return;
    	if(mAppFlyerLib==null)
    		return;
    	
    	mAppFlyerLib.logEvent(curAct.getApplicationContext(),sEventName, sMapData);
    }
    
    //--------------------------------------------------
    public void umengLogEvent(String sEventID )
    {
		Activity curAct=mWkActivity!=null?mWkActivity.get():null;
		if(curAct==null)
			return;
    }
    
    //--------------------------------------------------
    public void umengLogEvent(String sEventID,String sValeue )
    {
		Activity curAct=mWkActivity!=null?mWkActivity.get():null;
		if(curAct==null)
			return;
    }
    
    //--------------------------------------------------
    public void umengStartLevel(String sLevel )
    {
		Activity curAct=mWkActivity!=null?mWkActivity.get():null;
		if(curAct==null)
			return;
    }
    
    //--------------------------------------------------
    public void umengFinishLevel(String sLevel )
    {
		Activity curAct=mWkActivity!=null?mWkActivity.get():null;
		if(curAct==null)
			return;
    }

    //--------------------------------------------------
    public void umengFailLevel(String sLevel )
    {
		Activity curAct=mWkActivity!=null?mWkActivity.get():null;
		if(curAct==null)
			return;
    }
    //--------------------------------------------------
    public void umengSetUserLevel(int nUserLevel )
    {
		Activity curAct=mWkActivity!=null?mWkActivity.get():null;
		if(curAct==null)
			return;
    }
    
    //--------------------------------------------------
    public void umengPay(double cash, int source, double coin )
    {
		Activity curAct=mWkActivity!=null?mWkActivity.get():null;
		if(curAct==null)
			return;
    }
    
    //--------------------------------------------------
    public void umengPay(double cash,String item, int amount, double price, int source)
    {
		Activity curAct=mWkActivity!=null?mWkActivity.get():null;
		if(curAct==null)
			return;
    }
    
    //--------------------------------------------------
    public void umengBuy(String item, int amount, double price )
    {
		Activity curAct=mWkActivity!=null?mWkActivity.get():null;
		if(curAct==null)
			return;
    }
    
    //--------------------------------------------------
    public void umengUse(String item, int amount, double price )
    {
		Activity curAct=mWkActivity!=null?mWkActivity.get():null;
		if(curAct==null)
			return;
    }
    
    //--------------------------------------------------
    public void umengBonus(double coin, int source)
    {
		Activity curAct=mWkActivity!=null?mWkActivity.get():null;
		if(curAct==null)
			return;
    }
    
    //--------------------------------------------------
    public void umengBonus(String item, int amount, double price, int source)
    {
    }
}
