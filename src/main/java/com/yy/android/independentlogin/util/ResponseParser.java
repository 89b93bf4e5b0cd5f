/*
 * Turns each login-service response string into its model object: read fills the shared code and
 * message and hands back the parsed JSON, from which each parse method takes its own fields.
 * Nothing here throws on bad JSON; fields it cannot find take optString's empty string or the
 * given default.
 */
package com.yy.android.independentlogin.util;

import com.yy.android.independentlogin.model.AuthCheckResult;
import com.yy.android.independentlogin.model.BaseAuthInfo;
import com.yy.android.independentlogin.model.ExtendedLoginInfo;
import com.yy.android.independentlogin.model.GrantResult;
import com.yy.android.independentlogin.model.RegisterResult;
import com.yy.android.independentlogin.model.SessionData;
import com.yy.android.independentlogin.model.SmsCheckResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the login service's JSON answers. Every answer has "result_code" ("00000" for success) and
 * "result_desc"; an unreadable answer gives an empty result code, never null.
 */
public final class ResponseParser {

    /**
     * Sets the code and message on info and returns the parsed object for further reads; a parse
     * failure swaps in an empty object, so every later opt call also gets its default.
     */
    private static JSONObject read(String response, BaseAuthInfo info) {
        JSONObject o;
        try {
            o = new JSONObject(response);
        } catch (JSONException e) {
            o = new JSONObject();
        }
        info.setResultCode(o.optString("result_code"));
        info.setMessage(o.optString("result_desc"));
        return o;
    }

    public static BaseAuthInfo parseBaseInfo(String response) {
        BaseAuthInfo info = new BaseAuthInfo();
        read(response, info);
        return info;
    }

    public static SessionData parseSessionData(String response) {
        SessionData data = new SessionData();
        JSONObject o = read(response, data);
        data.setSessionId(o.optString("session_id"));
        data.setEncryptedSession(o.optString("session"));
        data.setAsTgt(o.optString("as_tgt"));
        return data;
    }

    /** The grant's fields carry GrantResult's own JSON names (s_Session, s_t). */
    public static GrantResult parseGrantResult(String response) {
        GrantResult result = new GrantResult();
        read(response, result);
        result.fromJson(response);
        return result;
    }

    public static ExtendedLoginInfo parseLoginInfo(String response) {
        ExtendedLoginInfo info = new ExtendedLoginInfo();
        // A missing account_type gives -1; the rest of the login info comes from ExtendedLoginInfo
        // parsing the raw string itself.
        info.setAccountType(read(response, info).optInt("account_type", -1));
        info.fromJson(response);
        return info;
    }

    public static AuthCheckResult parseAuthCheck(String response) {
        // Built as SmsCheckResult and returned through its AuthCheckResult type; only authcode is
        // read beyond the shared fields.
        SmsCheckResult result = new SmsCheckResult();
        result.setAuthCode(read(response, result).optString("authcode"));
        return result;
    }

    public static RegisterResult parseRegisterResult(String response, String account) {
        RegisterResult result = new RegisterResult();
        read(response, result);
        // The account is the one the caller passed in, not a field of the response.
        result.account = account;
        return result;
    }
}
