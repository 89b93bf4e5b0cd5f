/*
 * Holds a QWeibo access token with its expiry, account id and refresh data, and converts it to and
 * from JSON for storage. zipInfo writes all the fields as one JSON object. unzipInfo reads them
 * back and returns whether the loaded token is valid. isTokenValid compares the seconds elapsed
 * since authTime with expiresIn, both measured in seconds.
 */
package com.yy.android.sharesdk.qweibo;

import android.text.TextUtils;

import com.yy.android.sharesdk.api.AccessToken;
import com.yy.lib.core.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public final class QWeiboToken implements AccessToken {

	// 用户认证token
	private String accessToken;

	// token有效期
	private long expiresIn;

	// openId用户帐号标识
	private String openId;

	private String omasToken;

	private String omasKey;

	// 认证时间（秒）
	private long authTime;

	// 用于刷新token用的
	private String refreshToken;

	public final String getAccessToken() {
		return this.accessToken;
	}

	public final void setExpiresIn(long expiresIn) {
		this.expiresIn = expiresIn;
	}

	public final void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public final void setAuthTime(long authTime) {
		this.authTime = authTime;
	}

	public final void setOmasKey(String omasKey) {
		this.omasKey = omasKey;
	}

	public final void setOmasToken(String omasToken) {
		this.omasToken = omasToken;
	}

	public final void setOpenId(String openId) {
		this.openId = openId;
	}

	public final void setRefreshToken(String refreshToken) {
		this.refreshToken = refreshToken;
	}

	@Override
	public final String getAccess() {
		return this.accessToken;
	}

	@Override
	public final String getCode() {
		return null;
	}

	@Override
	public final String getSnsUid() {
		return this.openId;
	}

	@Override
	public final boolean isTokenValid() {
		boolean isValid = false;
		// An empty access token is never valid, whatever the times.
		if (!TextUtils.isEmpty(this.accessToken)) {
			long currentTime = System.currentTimeMillis() / 1000;
			Logger.info("QWeiboTokenInfo",
					"Qweibo expiresInTime = %s ,nowSec = %s,authTime = %s ",
					this.expiresIn, currentTime, this.authTime);
			// treated as expired 60 seconds early
			if ((60 + (currentTime - this.authTime) < this.expiresIn)) {
				isValid = true;
			}
		}
		return isValid;
	}

	@Override
	public final boolean unzipInfo(String json) {
		boolean isTokenValid = false;
		if (!TextUtils.isEmpty(json)) {
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(json);

				// optString yields "" for a missing key, so absent fields become empty strings
				// rather than null.
				this.accessToken = jsonObject.optString("access_token");

				String strExpiresIn = jsonObject.optString("expires_in");
				// A missing or non-digit expires_in, such as "-1", keeps the previous value.
				if (!TextUtils.isEmpty(strExpiresIn)
						&& strExpiresIn.matches("[0-9]+")) {
					this.expiresIn = Long.parseLong(strExpiresIn);
				}

				this.refreshToken = jsonObject.optString("refresh_token");
				this.omasKey = jsonObject.optString("omas_key");
				this.omasToken = jsonObject.optString("omas_token");
				this.openId = jsonObject.optString("open_id");

				// getString throws when auth_time is missing. The catch then returns false, but
				// the fields above are already overwritten.
				String strAuthTime = jsonObject.getString("auth_time");
				if (!TextUtils.isEmpty(strAuthTime) && strAuthTime.matches("[0-9]+")) {
					this.authTime = Long.parseLong(strAuthTime);
				}
				// The return value is validity, not parse success: a well-formed but expired token
				// gives false.
				isTokenValid = isTokenValid();
			} catch (JSONException e) {

				e.printStackTrace();
			}
		}

		return isTokenValid;
	}

	@Override
	public final String zipInfo() {
		String jsonStr = null;
		// Returns null unless the access token, refresh token and open id are all non-empty.
		if (!TextUtils.isEmpty(this.accessToken)
				&& !TextUtils.isEmpty(this.refreshToken)
				&& !TextUtils.isEmpty(this.openId)) {

			// Empty omas values are written as "", because JSONObject.put with a null value would
			// drop the key.
			if (TextUtils.isEmpty(this.omasToken)) {
				this.omasToken = "";
			}

			if (TextUtils.isEmpty(this.omasKey)) {
				this.omasKey = "";
			}

			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("access_token", this.accessToken);
				// expires_in and auth_time are written as numbers; unzipInfo's string getters
				// coerce them back to digit strings.
				jsonObject.put("expires_in", this.expiresIn);
				jsonObject.put("refresh_token", this.refreshToken);
				jsonObject.put("open_id", this.openId);
				jsonObject.put("omas_key", this.omasKey);
				jsonObject.put("omas_token", this.omasToken);
				jsonObject.put("auth_time", this.authTime);

				jsonStr = jsonObject.toString();
			} catch (JSONException e) {

				e.printStackTrace();
			}

		}

		return jsonStr;
	}

}
