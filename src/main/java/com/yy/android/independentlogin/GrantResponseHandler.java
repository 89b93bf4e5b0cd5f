/*
 * Handles the answer to the grant request, the second login step. The handler is built with the
 * session key and AS ticket from the first step and with the account. On "00000" the parsed
 * GrantResult is decoded with that key, completed with those values and given to the callback's
 * onGrantSuc directly, on the thread running onResult.
 */
package com.yy.android.independentlogin;

import com.yy.android.independentlogin.AuthCallback;
import com.yy.android.independentlogin.model.GrantResult;
import com.yy.android.independentlogin.util.ResponseParser;
import com.yy.http.async.ResultCallback;

/**
 * Finishes a grant using the session key and AS ticket from the step before.
 */
final class GrantResponseHandler implements ResultCallback {
   final LoginModel loginModel;
   final String sessionKey;
   final String asTgt;
   final String account;
   final AuthCallback callback;

   GrantResponseHandler(LoginModel loginModel, String sessionKey, String asTgt, String account, AuthCallback callback) {
      this.loginModel = loginModel;
      this.sessionKey = sessionKey;
      this.asTgt = asTgt;
      this.account = account;
      this.callback = callback;
   }

   @Override
   public final void onResult(String key, boolean success, int code, String response) {
      if(success) {
         // Unlike the other handlers, the body is not logged here.
         GrantResult parsed = ResponseParser.parseGrantResult(response);
         if(parsed.getResultCode().equals("00000")) {
            // The user session is decoded with sessionKey. That same key, the ticket and the
            // account are then attached to the result.
            GrantResult grantResult = LoginModel.decodeUserSession(parsed, this.sessionKey);
            grantResult.setAsTgt(this.asTgt);
            grantResult.setAccount(this.account);
            grantResult.setAsSessionKey(this.sessionKey);
            // A successful grant clears the stored SNS login info before the caller is notified.
            this.loginModel.putPref("SNS_LAST_LOGIN_INFO", "");
            // If the callback is an AccountSavingCallback, its onGrantSuc stores the session and
            // the account and then posts the caller's notice.
            this.callback.onGrantSuc(grantResult);
         } else {
            // A rejected grant goes on with the parsed result rather than a fixed code.
            LoginModel.dispatchResult(this.loginModel, parsed, this.callback);
         }
      } else {
         // A failed request reports -10090, and server rejections go through dispatchResult.
         LoginModel.postResult(this.loginModel, -10090, this.callback);
      }

   }
}
