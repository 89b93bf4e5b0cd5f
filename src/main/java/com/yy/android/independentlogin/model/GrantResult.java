/*
 * Result of a login grant. It extends BaseAuthInfo with session, token, uid, lifetime and ticket
 * fields, and can save itself to JSON and load back. toJson writes every field of this class under
 * a fixed key and writes null as an empty string. fromJson reads the same keys back. Fields
 * inherited from BaseAuthInfo are not written, so they do not survive the round trip.
 */
package com.yy.android.independentlogin.model;

import android.text.TextUtils;

import com.yy.lib.core.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class GrantResult extends BaseAuthInfo{
	protected String timestamp;
	protected String session;
	protected String sessionToken;
	protected String uid;
	protected String lifeCycle;
	protected String sessionKey;
	private String asTgt;
	private String asSessionKey;
	private String account;
	
	public final String getAsSessionKey() {
		return asSessionKey;
	}

	public final void setAsSessionKey(String asSessionKey) {
		this.asSessionKey = asSessionKey;
	}

	public final String getAccount() {
		return account;
	}

	public final void setAccount(String account) {
		this.account = account;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getLifeCycle() {
		return lifeCycle;
	}

	public void setLifeCycle(String lifeCycle) {
		this.lifeCycle = lifeCycle;
	}

	public String getSessionKey() {
		return sessionKey;
	}

	public void setSessionKey(String sessionKey) {
		this.sessionKey = sessionKey;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public String getSession() {
		return session;
	}

	public void setSession(String session) {
		this.session = session;
	}

	public String getSessionToken() {
		return sessionToken;
	}

	public void setSessionToken(String sessionToken) {
		this.sessionToken = sessionToken;
	}
	
	public final String getAsTgt() {
		return asTgt;
	}

	public final void setAsTgt(String asTgt) {
		this.asTgt = asTgt;
	}

	/**
	 * Every key is always present in the output. A null field is written as "", so after fromJson
	 * it reads back as "", not null.
	 */
	public String toJson() {
		JSONObject o = new JSONObject();
		try {
			if(session != null){
				o.put("s_Session", session);
			}else{
				o.put("s_Session", "");
			}
			if(sessionToken != null){
				o.put("s_t", sessionToken);
			}else{
				o.put("s_t", "");
			}
			if(uid != null){
				o.put("uid", uid);
			}else{
				o.put("uid","");
			}
			if(timestamp != null){
				o.put("timestamp", timestamp);
			}else{
				o.put("timestamp", "");
			}
			if(lifeCycle != null){
				o.put("life_cycle", lifeCycle);
			}else{
				o.put("life_cycle", "");
			}
			if(sessionKey != null){
				o.put("s_SessionKey", sessionKey);
			}else{
				o.put("s_SessionKey", "");
			}
			if(asTgt != null){
				o.put("as_tgt", asTgt);
			}else{
				o.put("as_tgt", "");
			}
			if(asSessionKey != null){
				o.put("as_SessionKey", asSessionKey);
			}else{
				o.put("as_SessionKey", "");
			}
			if(account != null){
				o.put("account", account);
			}else{
				o.put("account", "");
			}
			return o.toString();
		} catch (JSONException e) {
			Logger.error("GrantResult", "  jsonException ");
			e.printStackTrace();
		}
		return o.toString();
	}

	public void fromJson(String json) {
		// Null or empty input changes nothing and keeps the current field values.
		if(TextUtils.isEmpty(json)){
			return;
		}
		JSONObject o;
		try {
			o = new JSONObject(json);
			// optString returns "" when a key is missing, so a missing key clears the field to ""
			// instead of keeping its old value.
			session = o.optString("s_Session");
			sessionToken = o.optString("s_t");
			uid = o.optString("uid");
			timestamp = o.optString("timestamp");
			lifeCycle = o.optString("life_cycle");
			sessionKey = o.optString("s_SessionKey");
			asTgt = o.optString("as_tgt");
			asSessionKey = o.optString("as_SessionKey");
			account = o.optString("account");
		} catch (JSONException e) {
			Logger.error("GrantResult", "  jsonException ");
			e.printStackTrace();
		}
	}
}
