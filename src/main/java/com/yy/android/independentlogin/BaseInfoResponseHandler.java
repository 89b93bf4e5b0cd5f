/*
 * Generic handler for requests whose answer is a plain BaseAuthInfo. A received body is logged,
 * parsed with parseBaseInfo and passed on. The callback is typed BaseCallback, so a callback of
 * any of the interfaces here may be given.
 */
package com.yy.android.independentlogin;

import com.yy.android.independentlogin.callback.BaseCallback;
import com.yy.lib.core.log.Logger;
import com.yy.android.independentlogin.model.BaseAuthInfo;
import com.yy.android.independentlogin.util.ResponseParser;
import com.yy.http.async.ResultCallback;

/**
 * Every received response goes to dispatchResult without a result code check here. A failed
 * request reports -10090.
 */
final class BaseInfoResponseHandler implements ResultCallback {
   final LoginModel loginModel;
   final BaseCallback callback;

   BaseInfoResponseHandler(LoginModel loginModel, BaseCallback callback) {
      this.loginModel = loginModel;
      this.callback = callback;
   }

   @Override
   public final void onResult(String key, boolean success, int code, String response) {
      // Only the success flag picks the branch; the request key and the HTTP code are not read.
      if(success) {
         Logger.debug("LoginModel", " Result = %s ", new Object[]{response});
         BaseAuthInfo info = ResponseParser.parseBaseInfo(response);
         LoginModel.dispatchResult(this.loginModel, info, this.callback);
      } else {
         LoginModel.postResult(this.loginModel, -10090, this.callback);
      }

   }
}
