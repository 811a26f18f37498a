package com.chen.common;

import android.app.Notification;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;

import com.chen.ad.common.MyLog;
import com.chen.pay.JniApi;

/**
 * Service that, on each create and start, puts itself into the foreground and, for the alarm
 * action, asks JniApi to send a notification. Below API 18 it calls startForeground directly with
 * an empty notification. On later versions it binds MyBackService. When the binding connects, both
 * services enter the foreground under the same id and notification, and then the helper service
 * stops itself and is unbound. mConnection is non-null only while that binding is pending, which
 * tells onDestroy whether an unbind is still owed.
 */
public class AlarmService extends Service
{
	private static final String TAG="AlarmService";
	
	/**
	 * The process id doubles as the notification id, so both services share a single foreground
	 * entry.
	 */
	private final int PID = android.os.Process.myPid();
	private AssistServiceConnection mConnection = null;

	private class AssistServiceConnection implements ServiceConnection
	{

		@Override
		public void onServiceDisconnected(ComponentName name)
		{
			MyLog.d(TAG,"MyService: onServiceDisconnected");
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service)
		{
			MyLog.d(TAG,"MyService: onServiceConnected");

			// The cast holds only because MyBackService.onBind returns its LocalBinder, which
			// gives back the service object in this process.
			MyBackService.LocalBinder localBinder = (MyBackService.LocalBinder) service;
			Service assistService = localBinder.getService();
			startForeground(PID, getNotification());
			assistService.startForeground(PID, getNotification());
			assistService.stopSelf();

			unbindService(mConnection);
			// Cleared after unbinding so onDestroy does not unbind the same connection a second
			// time.
			mConnection = null;
		}
	}


	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		if(intent==null||intent.getAction()==null)
		{
			// The platform's default onStartCommand also calls onStart, so even intents without an
			// action repeat startForeground.
			return super.onStartCommand(intent, flags, startId);
		}
		System.out.println("AlarmReceiver onReceive, intent="+intent.getAction());

		// Only the action named by JniApi.ALARM_SERVICE_NAME triggers a notification; other
		// actions are logged and otherwise ignored.
		if(intent.getAction().equals(JniApi.ALARM_SERVICE_NAME))
		{
			JniApi.sendNotificatio();
		}
		
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onCreate()
	{
		MyLog.d(TAG,"MyService: onCreate");

		super.onCreate();
		startForeground();
	}

	@Override
	public void onStart(Intent intent, int startId)
	{
		MyLog.d(TAG,"MyService: onStart");
		
		super.onStart(intent, startId);
		startForeground();
	}

	private void startForeground()
	{
		MyLog.d(TAG,"MyService: startForeground");

		if (Build.VERSION.SDK_INT < 18)
		{
			startForeground(PID, getNotification());
		}
		else
		{
			if (mConnection == null)
			{
				mConnection = new AssistServiceConnection();
			}
			// Reuses the pending connection if one exists; BIND_AUTO_CREATE starts MyBackService
			// if it is not running.
			bindService(new Intent(this, MyBackService.class), mConnection, Service.BIND_AUTO_CREATE);
		}
	}
	
	protected Notification getNotification()
	{
		// From API 26 uses the channel in CommonInfo.mErinnerungChannelID; no title or text is set.
		Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
				? new Notification.Builder(getApplicationContext(),CommonInfo.mErinnerungChannelID)
				: new Notification.Builder(getApplicationContext());
		return builder.build();
	}	
	
	@Override
	public void onDestroy()
	{
		// Releases a binding whose handshake has not completed yet.
		if (mConnection != null)
		{
			unbindService(mConnection);
		}
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}
}
