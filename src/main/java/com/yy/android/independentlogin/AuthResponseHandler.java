/*
 * Handles the answer to the account-and-password auth request, the first of two login steps. A
 * received body is logged and parsed as SessionData. The handler keeps the account, password and
 * callback of the request so that handleSessionData can carry them into the grant step.
 */
package com.yy.android.independentlogin;

import com.yy.android.independentlogin.AuthCallback;
import com.yy.lib.core.log.Logger;
import com.yy.android.independentlogin.model.SessionData;
import com.yy.android.independentlogin.util.ResponseParser;
import com.yy.http.async.ResultCallback;

/**
 * First login step. On "00000" the session data, account and password go on to handleSessionData,
 * and other codes go to dispatchResult.
 */
final class AuthResponseHandler implements ResultCallback {
   final LoginModel loginModel;
   final String account;
   final String password;
   final AuthCallback callback;

   AuthResponseHandler(LoginModel loginModel, String account, String password, AuthCallback callback) {
      this.loginModel = loginModel;
      this.account = account;
      this.password = password;
      this.callback = callback;
   }

   @Override
   public final void onResult(String key, boolean success, int code, String response) {
      // Only the success flag picks the branch; the request key and the HTTP code are not read.
      if(success) {
         Logger.debug("LoginModel", " result = %s ", new Object[]{response});
         SessionData sessionData = ResponseParser.parseSessionData(response);
         // Comparing constant-first means a null result code counts as failure instead of
         // throwing.
         if("00000".equals(sessionData.getResultCode())) {
            LoginModel.handleSessionData(this.loginModel, sessionData, this.account, this.password, this.callback);
         } else {
            // Any other code, including an unset one, goes on together with the whole parsed
            // SessionData.
            LoginModel.dispatchResult(this.loginModel, sessionData, this.callback);
         }
      } else {
         // A failed request reports -10090.
         LoginModel.postResult(this.loginModel, -10090, this.callback);
      }

   }
}
