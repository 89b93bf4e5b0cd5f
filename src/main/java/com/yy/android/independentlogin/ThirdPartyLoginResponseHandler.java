/*
 * Handles the answer to a third-party code login made from a LoginRequest. A received body is
 * logged and parsed into ExtendedLoginInfo, and on "00000" it is decoded with the request's
 * session key. When an access token is present, the info becomes the login session, its token and
 * open id go to the share controller, and it is saved as JSON. The callback then gets
 * onSnsLoginSuc directly on the thread running onResult.
 */
package com.yy.android.independentlogin;

import android.text.TextUtils;

import com.yy.android.independentlogin.ThirdPartyLoginCallback;
import com.yy.lib.core.log.Logger;
import com.yy.android.independentlogin.model.ExtendedLoginInfo;
import com.yy.android.independentlogin.model.LoginRequest;
import com.yy.android.independentlogin.util.ResponseParser;
import com.yy.android.sharesdk.ShareSdk;
import com.yy.android.sharesdk.weixin.WeixinController;
import com.yy.http.async.ResultCallback;

/**
 * Third-party code login. The returned session is decoded with the request's session key and
 * tagged with the request's source.
 */
final class ThirdPartyLoginResponseHandler implements ResultCallback {
   final LoginModel loginModel;
   final LoginRequest request;
   final ThirdPartyLoginCallback callback;

   ThirdPartyLoginResponseHandler(LoginModel loginModel, LoginRequest request, ThirdPartyLoginCallback callback) {
      this.loginModel = loginModel;
      this.request = request;
      this.callback = callback;
   }

   @Override
   public final void onResult(String key, boolean success, int code, String response) {
      if(success) {
         Logger.info("LoginModel", "  sns code Login query result = %s ", new Object[]{response});
         ExtendedLoginInfo parsed = ResponseParser.parseLoginInfo(response);
         // The key was fixed when the LoginRequest was made. It is the same value buildRequestUrl
         // sends as session_key for this request.
         String sessionKey = this.request.getSessionKey();
         // A null parse result also goes to dispatchResult, which then gets null as its info.
         if(parsed != null && parsed.getResultCode().equals("00000")) {
            ExtendedLoginInfo loginInfo = LoginModel.decodeThirdPartySession(parsed, sessionKey);
            // The source comes from the request, not from the answer.
            loginInfo.setSource(this.request.getSource());
            // The session, the Weixin token and the stored SNS info are updated only when an
            // access token came back. The caller is notified in either case.
            if(!TextUtils.isEmpty(loginInfo.getAccessToken())) {
               LoginSession.getInstance().setLoginInfo(loginInfo);
               // The token update is skipped when getController returns null for this id.
               WeixinController weixinController = (WeixinController)ShareSdk.INSTANCE.getController(5);
               if(weixinController != null) {
                  weixinController.updateToken(loginInfo.getAccessToken(), loginInfo.getOpenId());
               }

               // Written after the session is set. GrantResponseHandler empties this same pref
               // when a password login is granted.
               this.loginModel.putPref("SNS_LAST_LOGIN_INFO", loginInfo.toJson());
            }

            // With a null callback the session is still stored; only the notice is skipped.
            if(this.callback != null) {
               this.callback.onSnsLoginSuc(loginInfo);
            }
         } else {
            LoginModel.dispatchResult(this.loginModel, parsed, this.callback);
         }
      } else {
         // A failed request reports -10106.
         LoginModel.postResult(this.loginModel, -10106, this.callback);
      }

   }
}
