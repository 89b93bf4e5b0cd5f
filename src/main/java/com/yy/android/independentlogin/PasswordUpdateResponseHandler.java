/*
 * Handles the answer to a password update. A received body is logged, parsed with parseBaseInfo
 * and passed to dispatchResult. Emptying lastlogininfo first means the saved grant that
 * AccountSavingCallback wrote no longer holds the old session, whether or not the update
 * succeeded.
 */
package com.yy.android.independentlogin;

import com.yy.android.independentlogin.callback.BaseCallback;
import com.yy.lib.core.log.Logger;
import com.yy.android.independentlogin.model.BaseAuthInfo;
import com.yy.android.independentlogin.util.ResponseParser;
import com.yy.http.async.ResultCallback;

/**
 * Failed requests here report -10106 instead of the -10090 used by the grant and check handlers.
 */
final class PasswordUpdateResponseHandler implements ResultCallback {
   final LoginModel loginModel;
   final BaseCallback callback;

   PasswordUpdateResponseHandler(LoginModel loginModel, BaseCallback callback) {
      this.loginModel = loginModel;
      this.callback = callback;
   }

   @Override
   public final void onResult(String key, boolean success, int code, String response) {
      // Only the success flag picks the branch; the request key and the HTTP code are not read.
      if(success) {
         Logger.debug("LoginModel", " result = %s ", new Object[]{response});
         BaseAuthInfo info = ResponseParser.parseBaseInfo(response);
         // The stored last login info is cleared for every received response, whatever its result
         // code, and before dispatch.
         this.loginModel.putPref("lastlogininfo", "");
         LoginModel.dispatchResult(this.loginModel, info, this.callback);
      } else {
         LoginModel.postResult(this.loginModel, -10106, this.callback);
      }

   }
}
