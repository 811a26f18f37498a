/*
 * Static entry points that turn game events into calls on the shared AnalyticsManager instance.
 * The AppsFlyer purchase and level methods build a string-valued parameter map first. The Firebase
 * and Facebook level methods pass the level name straight through. The remaining methods forward
 * their arguments unchanged, so each call works only as far as AnalyticsManager has been set up.
 */
package com.chen.analytics;

import com.appsflyer.AFInAppEventType;
import com.facebook.appevents.AppEventsConstants;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsApi {
	
	
	public static void payRealMoney_Appsflyer(double price,int quantity,double sCoin)
	{
		// Values are stored as strings, so price 0.99 with sCoin 50 is sent as af_price "0.99" and
		// af_user_score "50.0"; the currency is always reported as USD.
		Map<String, Object> sMapData = new HashMap<String, Object>();
		sMapData.put("af_currency", "USD");
		sMapData.put("af_price", String.valueOf(price));
		sMapData.put("af_user_score",String.valueOf(sCoin));
			
		AnalyticsManager.getInstance().appsflyerLogEvent(AFInAppEventType.PURCHASE, sMapData);
	}
	
	public static void archievedLevel_Appsflyer(String sLevelName)
	{
		Map<String, Object> sMapData = new HashMap<String, Object>();
		sMapData.put("af_level", sLevelName);
		// The score is a fixed "100" for every level, whatever level name is passed.
		sMapData.put("af_score","100");
		AnalyticsManager.getInstance().appsflyerLogEvent(AFInAppEventType.LEVEL_ACHIEVED, sMapData);
	}
	
	public static void archievedLevel_Firebase(String sLevelName)
	{
		// The level name becomes both the parameter key and its value; see firebaseLogEvent.
		AnalyticsManager.getInstance().firebaseLogEvent(FirebaseAnalytics.Event.LEVEL_UP,sLevelName);
	}
	
	public static void archievedLevel_Facebook(String sLevelName)
	{
		// As with Firebase, the level name is sent as both the parameter key and its value under
		// the achieved-level event.
		AnalyticsManager.getInstance().facebookLogEvent(AppEventsConstants.EVENT_NAME_ACHIEVED_LEVEL,sLevelName);
	}
	
	public static void triggerAnEvent_Umeng(String sEventID)
	{
		AnalyticsManager.getInstance().umengLogEvent(sEventID);
	}
	
	public static void startLevel_Umeng(String sLevel)
	{
		AnalyticsManager.getInstance().umengStartLevel(sLevel);
	}
	
	public static void finishLevel_Umeng(String sLevel)
	{
		AnalyticsManager.getInstance().umengFinishLevel(sLevel);
	}
	
	public static void failLevel_Umeng(String sLevel) {
		AnalyticsManager.getInstance().umengFailLevel(sLevel);
	}
	
	public static void use_Umeng(String item,int amount,double price) {
		AnalyticsManager.getInstance().umengUse(item,amount,price);
	}
	
	public static void bonus_Umeng(double coin,int source) {
		AnalyticsManager.getInstance().umengBonus(coin,source);
	}
	
	public static void setUserLevel_Umeng(int level) {
		AnalyticsManager.getInstance().umengSetUserLevel(level);
	}
	
	public static void pay_Umeng(double price,int quantity,int sCoin) {
		AnalyticsManager.getInstance().umengPay(price,quantity,sCoin); 
	}

	public static void initSDK_Tenjin()
	{
		AnalyticsManager.getInstance().initTenjinSDK();
	}

	/**
	 * One call reaches Firebase, Facebook and AppsFlyer; see AnalyticsManager.logEvent for how
	 * sName and sData are packed.
	 */
	public static void logEvent(String sName,String sData)
	{
		AnalyticsManager.getInstance().logEvent(sName, sData);
	}
}
