package com.yy.android.independentlogin;

import android.os.Bundle;
import android.text.TextUtils;

import com.yy.android.independentlogin.ThirdPartyLoginCallback;
import com.yy.lib.core.log.Logger;
import com.yy.android.independentlogin.model.ErrorMessages;
import com.yy.android.independentlogin.model.LoginRequest;
import com.yy.android.independentlogin.util.CryptoUtil;

/**
 * Singleton that keeps the pending SNS request and its listener until the code data arrives.
 */
public enum SnsCodeLoginHelper {
   INSTANCE;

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
      // Null or empty data reports -10125 to the listener if one is set, and otherwise does
      // nothing.
      if(!TextUtils.isEmpty(data)) {
         // The data is parsed as URL parameters, and only "code" is read. snsLoginRequest must
         // already be set before this runs.
         Bundle params = CryptoUtil.parseUrlParams(data);
         String codeKey = "code";
         String code = params.getString(codeKey);
         String format = " code = %s";
         Object[] args = new Object[]{code};
         Logger.info("SNS", format, args);
         LoginRequest request = this.snsLoginRequest;
         request.setCode(code);
         LoginManager manager = LoginManager.INSTANCE;
         LoginRequest loginRequest = this.snsLoginRequest;
         ThirdPartyLoginCallback callback = this.listener;
         manager.thirdPartyLogin(loginRequest, callback);
      } else if(this.listener != null) {
         ThirdPartyLoginCallback callback = this.listener;
         int errorCode = -10125;
         String message = ErrorMessages.getErrorMessage(errorCode);
         callback.onFail(errorCode, message);
      }

   }
}
