/*
 * Completes a registration. A received body is logged and parsed with the account into a
 * RegisterResult. Its token and name are then filled in before dispatchResult gets it. The handler
 * keeps the account and password used for the request, because the parse needs the account and the
 * token comes from the password.
 */
package com.yy.android.independentlogin;

import com.yy.android.independentlogin.RegisterCallback;
import com.yy.lib.core.log.Logger;
import com.yy.android.independentlogin.model.RegisterResult;
import com.yy.android.independentlogin.util.CryptoUtil;
import com.yy.android.independentlogin.util.ResponseParser;
import com.yy.http.async.ResultCallback;

/**
 * Handles the registration response. The result carries the account, and the password in its
 * stored (hashed) form as the token to log in with.
 */
final class RegisterResponseHandler implements ResultCallback {
   final LoginModel loginModel;
   final String account;
   final String password;
   final RegisterCallback callback;

   RegisterResponseHandler(LoginModel loginModel, String account, String password, RegisterCallback callback) {
      this.loginModel = loginModel;
      this.account = account;
      this.password = password;
      this.callback = callback;
   }

   @Override
   public final void onResult(String key, boolean success, int code, String response) {
      // Only the success flag picks the branch; the request key and the HTTP code are not read.
      if(success) {
         Logger.debug("LoginModel", "  registerV2 update result = %s ", new Object[]{response});
         RegisterResult registerResult = ResponseParser.parseRegisterResult(response, this.account);
         String storedPassword = this.password;
         // Same rule as at login: hash twice unless already hashed, so registration and login
         // store the password the same way.
         if(!CryptoUtil.isHashed(this.password)) {
            // Example: a plain password p gives the token hash(hash(p)), a 32-character lowercase
            // hex string. A 32-character lowercase hex input is used unchanged.
            storedPassword = CryptoUtil.hash(CryptoUtil.hash(this.password));
         }

         registerResult.token = storedPassword;
         // The name is the account text, as AccountSavingCallback sets it at login.
         registerResult.name = this.account;
         LoginModel.dispatchResult(this.loginModel, registerResult, this.callback);
      } else {
         // A failed request reports -10106.
         LoginModel.postResult(this.loginModel, -10106, this.callback);
      }

   }
}
