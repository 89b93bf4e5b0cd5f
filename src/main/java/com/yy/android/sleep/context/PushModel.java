/*
 * Stores the push token in preferences and posts it with the current uid to baseUrl + "push/bind".
 * Binding happens either when a token arrives while someone is logged in, or when onLoginSuccess
 * is called after a login. The bind result is only logged, so nothing here retries a failed bind.
 */
package com.yy.android.sleep.context;

import android.app.Application;
import android.text.TextUtils;

import com.yy.android.independentlogin.LoginSession;
import com.yy.android.sleep.log.LogUtil;
import com.yy.http.async.AsyncHttp;
import com.yy.http.async.ParamType;
import com.yy.http.async.RequestParam;
import com.yy.http.async.ResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the push token and binds it to the logged-in uid on the app's message server
 * (POST push/bind with uid and token), so that pushes reach that user.
 */
public final class PushModel extends PrefsBase {
    private static final String TOKEN_KEY = "PUSH_TOKEN";

    private String baseUrl;

    public PushModel(Application application) {
        super(application);
    }

    public final void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /** Stores the token the push service hands in; a logged-in user gets it bound at once. */
    public final void saveToken(String token) {
        setPref(TOKEN_KEY, token);
        // When logged out, the token just waits in preferences until onLoginSuccess runs.
        if (LoginSession.getInstance().isLoggedIn()) {
            onLoginSuccess();
        }
    }

    /** Binds the stored token to the uid that has just logged in; no token yet, nothing to bind. */
    public final void onLoginSuccess() {
        String token = getPref(TOKEN_KEY);
        if (TextUtils.isEmpty(token)) {
            return;
        }
        List<RequestParam> params = new ArrayList<RequestParam>();
        // The uid is read at send time, so it is whoever is logged in when this runs, sent as
        // decimal text.
        params.add(new RequestParam(ParamType.String, "uid",
                String.valueOf(LoginSession.getInstance().getUid())));
        params.add(new RequestParam(ParamType.String, "token", token));
        AsyncHttp.post(baseUrl + "push/bind", params, new ResultCallback() {
            @Override
            public void onResult(String url, boolean success, int statusCode, String response) {
                LogUtil.info("PushModel", "bind token %s %d", success, statusCode);
            }
        });
    }
}
