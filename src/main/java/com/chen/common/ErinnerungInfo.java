package com.chen.common;

/**
 * Plain data holder for one notification, covering text, title, type, calendar fields, a send
 * delay and optional repeat interval; it has no logic of its own.
 */
public class ErinnerungInfo
{
	public String m_sContentText;
	public String m_sContentTitle;
	
	public int m_nErinnerungType=0;
	
	public int m_nErinnerungYear=0;
	public int m_nErinnerungMonth=0;
	public int m_nErinnerungDay=0;
	public int m_nErinnerungHour=0;
	public int m_nErinnerungMinute=0;
	public int m_nErinnerungSecond=0;
	public int m_nErinnerungWeek=0;
	
	public long m_nSendDelaySecondTime=0;
	
	public boolean m_bIsRepeat=false;
	public long m_nSendSecondTimeInterval=0;
}
