/*
 * Takes answers to IP list requests, where keyMap maps each request key to a carrier type. The
 * first answer that parses sets ipConfig and carrierType, and sets LoginConfig's login IPs to that
 * carrier's group names. It then marks the list fetched and saves the text under IP_LIST_INFO.
 */
package com.yy.android.independentlogin;

import com.yy.http.async.ResultCallback;

import java.util.Map;

/**
 * Handles the IP list response; the request key picks the carrier type out of keyMap.
 */
final class IpListResponseHandler implements ResultCallback {
   final LoginModel loginModel;
   final Map keyMap;

   IpListResponseHandler(LoginModel loginModel, Map keyMap) {
      this.loginModel = loginModel;
      this.keyMap = keyMap;
   }

   @Override
   public final void onResult(String key, boolean success, int code, String response) {
      // Once ipListFetched is true, responses are ignored and the current list is kept.
      if(success && !this.loginModel.ipListFetched && success) {
         // Spaces are removed before parsing, and the stored pref keeps that stripped text.
         response = response.replaceAll(" ", "");
         // ipConfig is replaced before the null check, so a null parse result also clears any
         // earlier config.
         this.loginModel.ipConfig = LoginModel.parseIpConfig(response);
         // When parsing fails, carrierType, the login IPs and the pref all stay unchanged.
         if(this.loginModel.ipConfig != null) {
            // A key that is missing from keyMap gives a null carrierType.
            this.loginModel.carrierType = (String)this.keyMap.get(key);
            LoginConfig.INSTANCE.setLoginIps(this.loginModel.ipConfig.findGroupNames(this.loginModel.carrierType));
            LoginModel.markIpListFetched(this.loginModel);
            // The pref is written after markIpListFetched, so both reflect the same accepted
            // answer.
            this.loginModel.putPref("IP_LIST_INFO", response);
         }
      }

   }
}
