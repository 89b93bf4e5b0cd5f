package com.yy.android.independentlogin;

import com.yy.android.independentlogin.RegisterCallback;
import com.yy.android.independentlogin.Logger;
import com.yy.android.independentlogin.model.RegisterResult;
import com.yy.android.independentlogin.util.CryptoUtil;
import com.yy.android.independentlogin.util.ResponseParser;
import com.yy.http.async.ResultCallback;

/**
 * Handles the registration response. The result carries the account in hashed form plus the
 * display name.
 */
final class LoginModel$8 implements ResultCallback {
   final LoginModel loginModel;
   final String account;
   final String name;
   final RegisterCallback callback;

   LoginModel$8(LoginModel loginModel, String account, String name, RegisterCallback callback) {
      this.loginModel = loginModel;
      this.account = account;
      this.name = name;
      this.callback = callback;
   }

   @Override
   public final void onResult(String key, boolean success, int code, String response) {
      if(success) {
         Logger.debug("LoginModel", "  registerV2 update result = %s ", new Object[]{response});
         // The parser gets the raw account, but the result's account field is then replaced with
         // the stored form.
         RegisterResult registerResult = ResponseParser.parseRegisterResult(response, this.account);
         String storedAccount = this.account;
         // Same rule as at login: hash twice unless already hashed, so registration and login
         // store the account the same way.
         if(!CryptoUtil.isHashed(this.account)) {
            String hashedOnce = CryptoUtil.hash(this.account);
            storedAccount = CryptoUtil.hash(hashedOnce);
         }

         registerResult.account = storedAccount;
         registerResult.name = this.name;
         LoginModel.dispatchResult(this.loginModel, registerResult, this.callback);
      } else {
         // A failed request reports -10106.
         LoginModel.postResult(this.loginModel, -10106, this.callback);
      }

   }
}
