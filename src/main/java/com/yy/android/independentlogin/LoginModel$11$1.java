package com.yy.android.independentlogin;

import com.yy.android.independentlogin.model.GrantResult;

/**
 * Runs on mainHandler, so the caller's onGrantSuc comes after the account is stored.
 */
final class LoginModel$11$1 implements Runnable {
   final LoginModel$11 outer;
   final GrantResult grantResult;

   LoginModel$11$1(LoginModel$11 outer, GrantResult grantResult) {
      this.outer = outer;
      this.grantResult = grantResult;
   }

   @Override
   public final void run() {
      if(this.outer.callback != null) {
         this.outer.callback.onGrantSuc(this.grantResult);
      }
   }
}
