/*
 * Holds a platform's OAuth token fields and judges expiry from the auth time and lifetime. zipInfo
 * writes the fields as a JSON string and unzipInfo reads one back, so the two must use the same
 * keys; unzipInfo ends by running isTokenValid on what it read. WeixinToken reuses it unchanged.
 */
package com.yy.android.sharesdk.qzone;

import android.text.TextUtils;

import com.yy.android.sharesdk.api.AccessToken;
import com.yy.lib.core.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Token saved as JSON by zipInfo and restored by unzipInfo. authTime and expiresIn are both in
 * seconds.
 */
public class OtherToken implements AccessToken {
	private String access;
	private long expiresIn;
	private String snsUid;
	private int authSource;
	private String appId;
	private long authTime;
	private String qqNum;
	
	/** setter **/
	public final void setExpiresIn(long expiresIn) {
		this.expiresIn = expiresIn;
	}

	public final void setAppId(String appId) {
		this.appId = appId;
	}
	
	public final void setAuthTime(long authTime) {
		this.authTime = authTime;
	}
	
	public final void setAccess(String access) {
		this.access = access;
	}
	
	public final void setSnsUid(String snsUid) {
		this.snsUid = snsUid;
	}

	/**
	 * Same field as setSnsUid; the open id is the user id this token reports.
	 */
	public final void setOpenId(String openId) {
		this.snsUid = openId;
	}

	public final void setQqNum(String qqNum) {
		this.qqNum = qqNum;
	}
	
	/** getter **/
	@Override
	public String getAccess() {
		return access;
	}

	@Override
	public String getCode() {
		// Always null: the token carries no authorization code.
		return null;
	}

	@Override
	public String getSnsUid() {
		return snsUid;
	}
	
	
	@Override
	public boolean isTokenValid() {
		boolean isValid = false;
		// An empty access token is never valid, whatever the times are.
		if(!TextUtils.isEmpty(access)) {
			long nowSec = System.currentTimeMillis() / 1000;
			Logger.debug("QTokenInfo", "Qweibo expiresInTime = %s ,nowSec = %s,authTime = %s ", expiresIn,nowSec,authTime);
			// Valid while less than expiresIn seconds have passed since authTime, with a 60 s
			// margin. Example: authTime 1000 and expiresIn 7200 give valid through nowSec 8139
			// (8139-1000+60=7199), but not at 8140.
			if(nowSec - authTime + 60 < expiresIn) {
				isValid = true;
			}
		}
		return isValid;
	}
	
	@Override
	public boolean unzipInfo(String info) {
		boolean isValid = false;
		if(!TextUtils.isEmpty(info)) {
			try {
				JSONObject object = new JSONObject(info);
				// Once the string parses, the opt calls never throw, so a parse failure leaves
				// every field untouched and returns false.
				access = object.optString("access_token");
				// zipInfo writes expires_in as a number; optString turns it back into text, e.g.
				// 7200 becomes "7200", which passes the digit check.
				String expiresInTxt = object.optString("expires_in");
				// Only plain digit strings are parsed. Otherwise expiresIn keeps its earlier
				// value, which is 0 on a fresh object.
				if(!TextUtils.isEmpty(expiresInTxt) && expiresInTxt.matches("[0-9]+")) {
					expiresIn = Long.parseLong(expiresInTxt);
				}
				// A missing key gives the empty string, not null.
				snsUid = object.optString("open_id");
				authSource = object.optInt("auth_source");
				appId = object.optString("app_id");
				// A missing auth_time reads as 0.
				authTime = object.optLong("auth_time");
				isValid = isTokenValid();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return isValid;
	}

	@Override
	public String zipInfo() {
		// Returns null if building the JSON fails.
		String result = null;
		JSONObject object = new JSONObject();
		try {
			// qqNum is not written, and unzipInfo never sets it.
			object.put("access_token", access);
			object.put("expires_in", expiresIn);
			object.put("open_id", snsUid);
			object.put("auth_source", authSource);
			object.put("app_id",appId);
			// auth_time stays in seconds, the unit isTokenValid compares against.
			object.put("auth_time", authTime);
			result = object.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

}
