/*
 * Process-wide static store of app and device facts, filled once by init from the application
 * context. It records package, version, display name, density, a JSON device description, the MAC
 * address and a system language tag. Other code reads these fields directly, so they keep their
 * defaults until init has run. init throws NameNotFoundException if the package lookup fails,
 * which leaves any later fields at their defaults. The helpers do the dp/px conversion, MAC lookup
 * by Java or Wi-Fi API, the permission check, the JSON summary for native code and a simple alert
 * dialog.
 */
package com.chen.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chen.pay.common.GoodsBuild;

import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonInfo
{
	public final static String mDefaultUserID="userdata";
	public static Context mApplication=null;
	public static String mPackageName="";
	public static String mGameName="";
	public static String mDeviceID="";
	public static int mGameVersion=0;  
	public static String mGameVersionName=""; 
	public static boolean mIsDebug=false;
	public static float mDensity=1.0f;
	public static int mDensityDPI=1;
	//-----------------------登录信息----
	public static String mUserID="userdata";
	public static String mSystemLanaguage="";
	public static String mMac="";//mac地址
	
	public static String mErinnerungChannelID="GAME_ERINNERUNG";
	
	public static void init(Context Application) throws PackageManager.NameNotFoundException
	{
		mApplication=Application;
		PackageInfo pInfo=mApplication.getPackageManager().getPackageInfo(mApplication.getPackageName(),PackageManager.GET_META_DATA);
		mPackageName=pInfo.packageName;
		mGameVersion=pInfo.versionCode;
		mGameVersionName=pInfo.versionName;

		// Looks up the string resource named app_name by name through ResourceUtil rather than
		// through a generated R id.
		int nNameId=ResourceUtil.getStringId(mApplication, "app_name");
		mGameName=mApplication.getResources().getString(nNameId);
				
		mDeviceID=CommonInfo.getDeviceInfo(mApplication);	
		
		mMac=CommonInfo.getMac(mApplication);
		System.out.println("CommonInfo:mGameName="+mGameName+",mDeviceID="+mDeviceID+",mMac="+mMac);
       
		//获取系统语言
		mSystemLanaguage=Locale.getDefault().getLanguage();
		mDensityDPI=Application.getResources().getDisplayMetrics().densityDpi;
		mDensity=Application.getResources().getDisplayMetrics().density;
		System.out.println("CommonInfo:mSystemLanaguage="+mSystemLanaguage);
		// Chinese is split by country: zh with country CN becomes "zh-Hans", and zh with any other
		// country, such as TW, becomes "zh-Hant". All other languages keep the bare code, such as
		// "en".
		if (mSystemLanaguage.equalsIgnoreCase(Locale.CHINA.getLanguage())) {
			if ( Locale.getDefault().getCountry().equals(Locale.CHINA.getCountry())) {
				
				mSystemLanaguage = "zh-Hans";
			} else {
				mSystemLanaguage = "zh-Hant";
			}
		}
	}
	public static int DpToPx(int nDp)//dp转px
	{
		// Adding 0.5 rounds to the nearest pixel. With density 2.75, 10 dp gives 27.5 + 0.5 = 28
		// px. Before init the density stays 1.0, so dp equals px.
		return (int) (nDp * mDensity + 0.5f);
	}
	public static int PxToDp(int nPx)//px转dp
	{
		// Truncates rather than rounds, so 28 px at density 2.75 gives 10.18, which becomes 10 dp.
		return (int) (nPx / mDensity);
	}
	

	/**
	 * Returns a JSON object with mac and android_id, plus phone_state only when READ_PHONE_STATE
	 * is granted, or "" if any step throws.
	 */
	public static String getDeviceInfo(Context context)
	{  
	    try
	    {  
	        JSONObject json = new JSONObject();
	        TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
	        boolean b=checkPermission(context,"android.permission.READ_PHONE_STATE");
	        if(b)
	        {
	        	String device_id = tm.getDeviceId();
	        	json.put("phone_state", device_id);
	        }
	        String mac=getMac(context);
	        json.put("mac", mac);
	        
	        String android_id = Settings.Secure.getString(context.getContentResolver(),Settings.Secure.ANDROID_ID);   
	        json.put("android_id", android_id);
		    return json.toString();
	    }
	    catch (Exception e) 
	    {
	    	e.printStackTrace();  
	    }  
	    return "";  
	}
	
	/**
	 * Below API 23 it asks WifiManager. From API 23 on it first reads the network interfaces and
	 * falls back to WifiManager when that yields null or empty. The result can be "" or null.
	 */
	public static String getMac(Context context)
	{
		if(context==null)
			return "";
        String macSerial = "";
		if(Build.VERSION.SDK_INT<Build.VERSION_CODES.M)
		{
			macSerial=getMacBySystemInterface(context);		
		}
		else
		{
			macSerial=getMacByJavaAPI();
			if(TextUtils.isEmpty(macSerial))
			{
				macSerial=getMacBySystemInterface(context);
			}
		}
		return macSerial;
	}
	private static String getMacByJavaAPI()
	{ 
		 try
		 {
			 Enumeration<NetworkInterface> interfaces=NetworkInterface.getNetworkInterfaces();
			 while(interfaces.hasMoreElements())
			 {
				 NetworkInterface iF=interfaces.nextElement();
				 // Stops at the first interface named wlan0 or eth0, so an empty address there
				 // returns null even if the other name appears later.
				 if("wlan0".equals(iF.getName())||"eth0".equals(iF.getName()))
				 {
					 byte[] address=iF.getHardwareAddress();
					 if (address==null||address.length==0)
					 {
					        return null;
					 }
					            
					 StringBuilder buf = new StringBuilder();
					 for (byte b : address)
					 {
					     // Each byte becomes two uppercase hex digits and a colon, with a negative
					     // byte shown unsigned. For example, bytes 0x0A and 0xFF give "0A:FF:".
					     // The trailing colon is then dropped and the result lowercased to
					     // "0a:ff".
					     buf.append(String.format("%02X:", b));
					 }
					 if (buf.length() > 0)
					 {
					     buf.deleteCharAt(buf.length() - 1);
					 }
					 return buf.toString().toLowerCase(Locale.getDefault());
				 }
			 }
		}
		 catch (Throwable e)
		 {
		}
		return null;
	}
	private static String getMacBySystemInterface(Context context)
	{ 
		if(context==null)
			return "";
				
        try
		{
    	    WifiManager wifi=(WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    		// Without ACCESS_WIFI_STATE, or on any error, this returns "".
    		boolean b=checkPermission(context,"android.permission.ACCESS_WIFI_STATE");
    		if(b)
    		{
        		WifiInfo info=wifi.getConnectionInfo();
        		return info.getMacAddress();
    		}
    	} 
        catch(Throwable e)
        {
            
        }
		return "";
	}	
	//--------------------------------------------------------------------------------------------------------------------------------------------------------
	public static String getJsonString()
	{
	   JSONObject json = new JSONObject();
	   try
		{
	       json.put("gameName", mGameName);
	       json.put("userid", mUserID);
	       json.put("packageName", mPackageName);
	       // The shop key comes from GoodsBuild at call time, while the other values are whatever
	       // init or later code left in the static fields.
	       String shop_key=GoodsBuild.getShopKey();
	       json.put("shop_key",shop_key); 
	       	
	       // The flag is inverted from the usual 0/1: it is 1 in normal builds and -1 when
	       // mIsDebug is true.
	       int nIsDebug=1;
	       if(mIsDebug)
	    	   nIsDebug=-1;
	       	json.put("IsDebug",nIsDebug);
	       	
	       	json.put("SystemLanaguage",mSystemLanaguage);
	       	
	       	json.put("VersionCode",mGameVersion);
	       	json.put("VersionName",mGameVersionName);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return json.toString(); 
	}	
	
	//context是ContextWrapper和Application的父类，Context参数就可以向下兼容了。
	public static boolean checkPermission(Context context, String permission)
	{
		if(context==null)
			return false;

		boolean result = false;
		// From API 23 the check calls Context.checkSelfPermission through reflection; if the
		// lookup or call throws, the result stays false. Older versions ask PackageManager about
		// this package instead.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) 
		{
			try
			{
				Class clazz = Class.forName("android.content.Context");
				Method method = clazz.getMethod("checkSelfPermission", String.class);
				int rest = ((Integer) method.invoke(context, permission)).intValue();
				if (rest == PackageManager.PERMISSION_GRANTED) 
				{
					result = true;
				}
				else 
				{
					result = false;
				}
			}
			catch (Throwable e)
			{
			}
		}
		else
		{
			PackageManager pm = context.getPackageManager();
			if (pm.checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED) 
			{
				result = true;
			}
		}
		return result;
	}
	
	/**
	 * Each part appears only if its text is non-empty. sYes labels a button that just dismisses
	 * the dialog, and sNo is never shown; it only decides whether back or an outside tap can
	 * cancel.
	 */
	public static void showMessageBox(Context context, String sTitle,String sConent,String sYes,String sNo)
	{
		TextView sTextView = new TextView(context);  //空的titleTextView控件
		sTextView.setGravity(Gravity.CENTER);  //居中显示
		ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);  //LayoutParams实例
		params.setMargins(10, 20, 10, 10);   //左上右下
		sTextView.setTextSize(20);
		sTextView.setText(sTitle);
		AlertDialog.Builder sAlertDialog=new AlertDialog.Builder(context);
		if(sTitle!=null&&!sTitle.isEmpty())
			sAlertDialog.setCustomTitle(sTextView);
		if(sConent!=null&&!sConent.isEmpty())
			sAlertDialog.setMessage(sConent);
		if(sYes!=null&&!sYes.isEmpty())
			sAlertDialog.setNegativeButton(sYes,new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which)
				{
					dialog.dismiss();
				}
			});
		boolean bCanCancel=false;
		if(sNo!=null&&!sNo.isEmpty())
		{
			bCanCancel=true;
		}
		else
		{
			bCanCancel=false;
		}
		sAlertDialog.setCancelable(bCanCancel);
		AlertDialog sDialog=sAlertDialog.create();
		sDialog.show();
	}
}
