/*
 * Keeps one user-data string and its version in memory for the current context, and reports login
 * and logout results to native code through JniApi. addUserData and toGetUserDataHandle are the
 * only writers of the data and version. getIsHavaUserData tells whether either has run yet. Each
 * login path shown reports a not-logged-in result with the same message.
 */
package com.chen.common;

import android.content.Context;
import android.util.Log;

import com.chen.ad.common.MyLog;
import com.chen.pay.JniApi;
import com.facebook.AccessToken;

import java.lang.ref.WeakReference;

public class JavaUserData {
	
	static final String sNameUserData="userdata";
	static final String sNameVersion="version";
	
	final String TAG=getClass().getSimpleName();
	
	static final int MSG_SAVA_USERDATA=100;
	static final int MSG_GET_USERDATA=101;
	
	/**
	 * Weak, so holding this object does not keep the context alive; loginHand returns early once
	 * it has been collected.
	 */
	WeakReference<Context> mWkContext=null;
	
	String mUserData=null;
	/**
	 * -1 means no data has been set yet, which getIsHavaUserData checks.
	 */
	int mVersion=-1;	
	

	final static String sNameUserId = "userid";

	
    protected static final int RC_SIGN_IN=100;
	public JavaUserData(Context activityCur)
	{
		mWkContext=new WeakReference<Context>(activityCur);
	}
    /**
     * Always reports failure to native code, with no attempt to sign in.
     */
    public void loginAuto()
    {
    	//登录
    	JniApi.setLoginInOver(false, "GameConfig.DataInfo.mIsUerLogin == false");
    }   
    
    public void loginHand()
    {
        Context context=mWkContext.get();
        if(context==null)
        	return;  
        
        //登录
    	JniApi.setLoginInOver(false, "GameConfig.DataInfo.mIsUerLogin == false");
    }
    
    //登出
    public void loginOut()
    {           
    	// Reports logout to native code with a false result in every case.
    	JniApi.setLoginOutOver(false, "GameConfig.DataInfo.mIsUerLogin == false");
    }
    
    private void handleFacebookAccessToken(AccessToken token)
    {
    	MyLog.d(TAG,"handleFacebookAccessToken:" + token);
    	
    }
    
	//----------------------------------------------------------------------------------
    public boolean getIsHavaUserData()
	{
    	// False only while mVersion is still -1, that is, before addUserData or toGetUserDataHandle
    	// sets a version.
    	return mVersion!=-1;
	}	
    
	//----------------------------------------------------------------------------------
    public int getUserVersion()
	{
    	return mVersion;
	}	
    
	//----------------------------------------------------------------------------------
    public String getUserData()
	{
    		return mUserData;
	}	
	//----------------------------------------------------------------------------------
    public void addUserData(String sUserData,int nNewVersion)
	{
		mUserData=sUserData;
		mVersion=nNewVersion;
	}
	//----------------------------------------------------------------------------------
    public void toGetUserData()
	{
		toGetUserDataHandle();
	}
	
	//----------------------------------------------------------------------------------
    public void toGetUserDataHandle()
    {
     	// Resets to empty data with version 0 before the check, so getIsHavaUserData returns true
     	// afterwards.
     	mUserData="";
     	mVersion=0;      	 
     	Log.w(TAG, "toGetUserDataHandle");
        
        // Compares references, not string contents. The branch is taken only while mUserID still
        // holds the same String object as the default, as it does from its initial value, and it
        // then reports a failed login.
        if(CommonInfo.mUserID==CommonInfo.mDefaultUserID)
        {
        	Log.w(TAG, "toGetUserDataHandle docment is Faile: CommonInfo.mUserID="+CommonInfo.mUserID);
        	//登录
    		JniApi.setLoginInOver(false, "");
        }
    }
}
