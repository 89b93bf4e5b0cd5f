/*
 * Checks whether a session is still valid. A received body is logged and parsed as SessionData,
 * but only its result code is used; no session or ticket from it is passed on. Success calls the
 * callback directly, while other outcomes go through dispatchResult or postResult.
 */
package com.yy.android.independentlogin;

import com.yy.android.independentlogin.AuthCallback;
import com.yy.lib.core.log.Logger;
import com.yy.android.independentlogin.model.SessionData;
import com.yy.android.independentlogin.util.ResponseParser;
import com.yy.http.async.ResultCallback;

/**
 * On result code "00000" the caller gets onGrantSuc with a null GrantResult, so its callback must
 * accept null.
 */
final class SessionCheckResponseHandler implements ResultCallback {
   final LoginModel loginModel;
   final AuthCallback callback;

   SessionCheckResponseHandler(LoginModel loginModel, AuthCallback callback) {
      this.loginModel = loginModel;
      this.callback = callback;
   }

   @Override
   public final void onResult(String key, boolean success, int code, String response) {
      // A failed request reports -10090. A received response with any code other than "00000" goes
      // to dispatchResult.
      if(success) {
         Logger.debug("LoginModel", " result = %s ", new Object[]{response});
         SessionData sessionData = ResponseParser.parseSessionData(response);
         if("00000".equals(sessionData.getResultCode())) {
            // Nothing from the parsed data reaches the caller; the call only tells it that the
            // check passed.
            this.callback.onGrantSuc(null);
         } else {
            LoginModel.dispatchResult(this.loginModel, sessionData, this.callback);
         }
      } else {
         LoginModel.postResult(this.loginModel, -10090, this.callback);
      }

   }
}
