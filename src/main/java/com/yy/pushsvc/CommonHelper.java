/*
 * Holds the intent extra keys and action strings shared by the push service and apps, and every
 * action starts with the same prefix.
 */
package com.yy.pushsvc;

public class CommonHelper {

	public final static String YY_PUSH_KEY_TOKEN = "token";
	public final static String YY_PUSH_KEY_APPID = "AppID";
	public final static String YY_PUSH_KEY_UID = "uid";
	public final static String YY_PUSH_KEY_PAYLOAD = "payload";
	public final static String YY_PUSH_KEY_MSGID = "MsgID";
	public final static String YY_PUSH_KEY_LOG_DIR = "PushLogDir";
	
	private static String pushAppKeyPrefix = "com.yy.pushsrv."; 
	
	public static String getBroadcastFilterStr()
	{
		return pushAppKeyPrefix + "PUSH_MSG.BROADCAST_MSG";
	}
	
	public static String getAlarmFilterStr()
	{
		return pushAppKeyPrefix + "PUSH_ALARM";
	}
	
	/**
	 * App ID 5 gives the prefix followed by 5, so each app gets its own action.
	 */
	public static String getAppKeyStringByAppID(int appid)
	{
		return pushAppKeyPrefix + appid ;
	}
}
