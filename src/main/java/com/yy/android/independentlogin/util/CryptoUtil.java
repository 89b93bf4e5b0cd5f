/*
 * Builds the signed request URLs of the login flow and the hashing they rely on. Each build method
 * formats a small JSON object with JSONObject.quote. buildSignedUrl fills the template's three %s
 * slots in order with the app id, the signature and the data, each URL-encoded. The signature is
 * computed on the raw JSON before encoding. Passwords go out in the double-hashed stored form, the
 * same rule AccountSavingCallback and RegisterResponseHandler apply.
 */
package com.yy.android.independentlogin.util;

import android.net.Uri;
import android.os.Bundle;

import com.yy.android.independentlogin.LoginConfig;
import com.yy.android.independentlogin.model.LoginRequest;

import org.json.JSONObject;

import java.security.MessageDigest;
import java.util.Random;

/**
 * Hashes (MD5 in hex) and the signed request URLs of the login service:
 * ?appId=..&sign=hash("data=" + json + "&key=" + appKey)&data=json, each part URL-encoded.
 */
public final class CryptoUtil {

    private static final Random random = new Random();

    public static String hash(String text) {
        try {
            return toHex(MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8")));
        } catch (Exception e) {
            // A null text fails inside the try and comes back as IllegalStateException, like any
            // digest or encoding error.
            throw new IllegalStateException(e);
        }
    }

    static String toHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 0xff keeps negative bytes from sign-extending, so each byte gives
            // exactly two lowercase digits. A 16-byte MD5 therefore gives the 32 characters
            // isHashed looks for.
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    /** A stored password is hash(hash(password)); such a value is passed on as it is. */
    public static boolean isHashed(String text) {
        // Any 32-character lowercase hex text matches, including a plain password of that form,
        // which is then sent unchanged. Uppercase hex and null do not match.
        return text != null && text.matches("[0-9a-f]{32}");
    }

    public static String urlEncode(String text) {
        return Uri.encode(text);
    }

    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    public static long generateNonce() {
        // Ranges from 0 to Integer.MAX_VALUE - 1 and is never negative, though it is returned as a
        // long.
        return random.nextInt(Integer.MAX_VALUE);
    }

    /** The parameters of a URL's query (and fragment), e.g. the "code" of a sign-in callback. */
    public static Bundle parseUrlParams(String url) {
        Bundle params = new Bundle();
        // Without a '?', indexOf gives -1 and the whole URL is parsed. Example:
        // "cb?code=a%20b&s=1#t=2" gives code "a b", s "1" and t "2". Pairs without '=' or with an
        // empty name are dropped, and a repeated name keeps its last value.
        String query = url.substring(url.indexOf('?') + 1);
        for (String pair : query.split("[&#]")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.putString(pair.substring(0, eq), Uri.decode(pair.substring(eq + 1)));
            }
        }
        return params;
    }

    public static String buildSignedUrl(String template, String data) {
        LoginConfig config = LoginConfig.INSTANCE;
        // Example: data {"a":1} with app key k is signed as the hash of data={"a":1}&key=k.
        return String.format(template, urlEncode(config.getAppId()),
                urlEncode(hash("data=" + data + "&key=" + config.getAppKey())), urlEncode(data));
    }

    public static String buildAuthUrl(String account, String password, boolean secure) {
        // The secure flag only chooses which auth template LoginConfig returns.
        String spwd = isHashed(password) ? password : hash(hash(password));
        return buildSignedUrl(LoginConfig.INSTANCE.getAuthUrl(secure), String.format("{\"account\":%s,\"password\":%s}",
                JSONObject.quote(account), JSONObject.quote(spwd)));
    }

    /** The authenticator shows the service that the caller holds the session key of the auth step. */
    public static String buildGrantUrl(String account, String sessionKey, String sessionId, boolean secure) {
        // sessionId and sessionKey are joined with no separator before hashing.
        return buildSignedUrl(LoginConfig.INSTANCE.getGrantUrl(secure), String.format(
                "{\"account\":%s,\"session_id\":%s,\"authenticator\":%s}", JSONObject.quote(account),
                JSONObject.quote(sessionId), JSONObject.quote(hash(sessionId + sessionKey))));
    }

    /**
     * Unlike the auth and grant URLs, the token URL takes no secure flag.
     */
    public static String buildTokenUrl(String account, String authCode, String uuCode, String merge) {
        return buildSignedUrl(LoginConfig.INSTANCE.getTokenUrl(), String.format(
                "{\"account\":%s,\"authcode\":%s,\"uucode\":%s,\"merge\":%s}", JSONObject.quote(account),
                JSONObject.quote(authCode), JSONObject.quote(uuCode), JSONObject.quote(merge)));
    }

    public static String buildRequestUrl(LoginRequest request) {
        // session_key is the request's UUID, the key ThirdPartyLoginResponseHandler later decodes
        // the answer with.
        return buildSignedUrl(LoginConfig.INSTANCE.getThirdPartyAuthUrl(), String.format(
                "{\"source\":%s,\"code\":%s,\"session_key\":%s}", JSONObject.quote(request.getSource()),
                JSONObject.quote(request.getCode()), JSONObject.quote(request.getSessionKey())));
    }
}
