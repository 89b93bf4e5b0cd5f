/*
 * A single shared instance holds one pending third-party login: setRequest stores it, then
 * handleSnsCode takes the code from the returned data and hands the completed request to
 * LoginManager.
 */
package com.yy.android.independentlogin;

import android.os.Bundle;
import android.text.TextUtils;

import com.yy.android.independentlogin.ThirdPartyLoginCallback;
import com.yy.lib.core.log.Logger;
import com.yy.android.independentlogin.model.ErrorMessages;
import com.yy.android.independentlogin.model.LoginRequest;
import com.yy.android.independentlogin.util.CryptoUtil;

public enum SnsCodeLoginHelper {
   INSTANCE;

   /**
    * Both fields are overwritten by each setRequest call, so only the latest request and listener
    * are kept.
    */
   private ThirdPartyLoginCallback listener;
   private LoginRequest snsLoginRequest;

   /**
    * Keeps the request and its listener until the sign-in page (LoginWebViewActivity) hands over
    * its code.
    */
   public final void setRequest(LoginRequest request, ThirdPartyLoginCallback listener) {
      this.snsLoginRequest = request;
      this.listener = listener;
   }

   public final void handleSnsCode(String data) {
      if(!TextUtils.isEmpty(data)) {
         Bundle params = CryptoUtil.parseUrlParams(data);
         String code = params.getString("code");
         Logger.info("SNS", " code = %s", code);
         this.snsLoginRequest.setCode(code);
         LoginManager.INSTANCE.thirdPartyLogin(this.snsLoginRequest, this.listener);
      } else if(this.listener != null) {
         // Null or empty data reports error -10125 instead of logging in, and nothing happens if
         // no listener was set.
         this.listener.onFail(-10125, ErrorMessages.getErrorMessage(-10125));
      }

   }
}
