/*
 * Turns the HTTP result of an auth check into a callback outcome. A received body is logged,
 * parsed by ResponseParser.parseAuthCheck and handed with the callback to dispatchResult. A failed
 * transfer goes to postResult with a fixed code.
 */
package com.yy.android.independentlogin;

import com.yy.android.independentlogin.AuthCheckCallback;
import com.yy.lib.core.log.Logger;
import com.yy.android.independentlogin.model.AuthCheckResult;
import com.yy.android.independentlogin.util.ResponseParser;
import com.yy.http.async.ResultCallback;

/**
 * Handles the auth check response. It only parses here and leaves the result code to
 * dispatchResult. A failed request reports -10090.
 */
final class AuthCheckResponseHandler implements ResultCallback {
   final LoginModel loginModel;
   final AuthCheckCallback callback;

   AuthCheckResponseHandler(LoginModel loginModel, AuthCheckCallback callback) {
      this.loginModel = loginModel;
      this.callback = callback;
   }

   @Override
   public final void onResult(String key, boolean success, int code, String response) {
      // Only the success flag picks the branch; the request key and the HTTP code are not read.
      if(success) {
         Logger.debug("LoginModel", " result = %s ", new Object[]{response});
         AuthCheckResult checkResult = ResponseParser.parseAuthCheck(response);
         LoginModel.dispatchResult(this.loginModel, checkResult, this.callback);
      } else {
         LoginModel.postResult(this.loginModel, -10090, this.callback);
      }

   }
}
