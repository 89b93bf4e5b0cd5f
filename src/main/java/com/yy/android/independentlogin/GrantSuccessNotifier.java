/*
 * A Runnable that hands a stored grant to the caller's callback, read through the wrapper's
 * callback field.
 */
package com.yy.android.independentlogin;

import com.yy.android.independentlogin.model.GrantResult;

/**
 * Runs on mainHandler, so the caller's onGrantSuc comes after the account is stored.
 */
final class GrantSuccessNotifier implements Runnable {
   final AccountSavingCallback wrapper;
   final GrantResult grantResult;

   GrantSuccessNotifier(AccountSavingCallback wrapper, GrantResult grantResult) {
      this.wrapper = wrapper;
      this.grantResult = grantResult;
   }

   @Override
   public final void run() {
      // A null caller callback is skipped, so a login can store its account with no one listening.
      if(this.wrapper.callback != null) {
         this.wrapper.callback.onGrantSuc(this.grantResult);
      }
   }
}
