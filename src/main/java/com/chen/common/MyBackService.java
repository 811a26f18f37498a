package com.chen.common;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.chen.ad.common.MyLog;

/**
 * Helper service whose onBind returns a LocalBinder. The binder gives an in-process caller, such
 * as AlarmService, the service object itself, so it can be moved into the foreground and stopped.
 */
public class MyBackService extends Service
{
	private final static String TAG="MyBackService";

	public class LocalBinder extends Binder
	{
		public MyBackService getService()
		{
			return MyBackService.this;
		}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		MyLog.d(TAG,"MyBackService: onDestroy()");
	}


	@Override
	public IBinder onBind(Intent intent)
	{
		MyLog.d(TAG,"MyBackService: onBind()");
		return new LocalBinder();
	}
}
