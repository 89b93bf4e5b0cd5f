/*
 * Sits between the grant step and the caller's AuthCallback. On a grant it sets the login session,
 * saves the grant as JSON under lastlogininfo and inserts an account record with the stored
 * password form. It then posts a GrantSuccessNotifier to loginModel.mainHandler, which calls the
 * wrapped callback. A failure hands only its code to postResult, and the server's message is
 * dropped.
 */
package com.yy.android.independentlogin;

import com.yy.android.independentlogin.account.AccountFacade;
import com.yy.android.independentlogin.AuthCallback;
import com.yy.android.independentlogin.model.AccountInfo;
import com.yy.android.independentlogin.model.BaseAuthInfo;
import com.yy.android.independentlogin.model.GrantResult;
import com.yy.android.independentlogin.util.CryptoUtil;

/**
 * Wraps the caller's AuthCallback. Failures pass straight through, while a success is recorded
 * locally before the caller is told.
 */
final class AccountSavingCallback implements AuthCallback {
   final LoginModel loginModel;
   final String account;
   final String password;
   /**
    * The caller's own callback. GrantSuccessNotifier reads it through this field and may find it
    * null.
    */
   final AuthCallback callback;

   AccountSavingCallback(LoginModel loginModel, String account, String password, AuthCallback callback) {
      this.loginModel = loginModel;
      this.account = account;
      this.password = password;
      this.callback = callback;
   }

   @Override
   public final void onFail(int code, String message) {
      // The message argument goes no further; postResult receives only the code.
      LoginModel.postResult(this.loginModel, code, this.callback);
   }

   @Override
   public final void onGrantSuc(GrantResult grantResult) {
      // The session info is set first, so it is already in place when the caller's callback runs.
      LoginSession.getInstance().setLoginInfo(grantResult);
      String storedPassword = this.password;
      // the password is stored hashed twice unless it already is hashed
      if(!CryptoUtil.isHashed(this.password)) {
         // Example: a plain password p becomes hash(hash(p)), a 32-character lowercase hex string.
         // A value already in that form is kept, so hashing never stacks when a stored password is
         // used again.
         storedPassword = CryptoUtil.hash(CryptoUtil.hash(this.password));
      }

      // Overwrites the previous last login info with this grant.
      this.loginModel.putPref("lastlogininfo", grantResult.toJson());
      AccountInfo accountInfo = new AccountInfo();
      String uid = grantResult.getUid();
      // A non-numeric or empty uid is stored as 0. A digit string too long for a long makes
      // parseLong throw.
      if(uid.matches("\\d+")) {
         accountInfo.uid = Long.parseLong(uid);
      } else {
         accountInfo.uid = 0L;
      }

      accountInfo.account = this.account;
      // The display name starts out as the account text.
      accountInfo.name = this.account;
      accountInfo.password = storedPassword;
      // loginTime is the current time in milliseconds since the epoch, written as a decimal
      // string.
      accountInfo.loginTime = String.valueOf(System.currentTimeMillis());
      accountInfo.extra = "";
      AccountFacade.insertAccount(accountInfo);
      // The caller's callback runs on the handler's thread, not on the thread that delivered
      // onGrantSuc here.
      this.loginModel.mainHandler.post(new GrantSuccessNotifier(this, grantResult));
   }

   @Override
   public final void onSuc(BaseAuthInfo info) {
   }
}
