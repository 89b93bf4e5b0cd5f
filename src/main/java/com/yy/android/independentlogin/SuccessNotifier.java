/*
 * A Runnable that routes one parsed success to the right callback method. It tests the callback's
 * interface in a fixed order and casts info to that interface's result type: AuthCheckResult,
 * TicketInfo, RegisterResult, SnsRefreshResult, ExtendedLoginInfo or GrantResult. Every branch
 * needs a non-null callback, but info may be null because a cast of null passes.
 */
package com.yy.android.independentlogin;

import com.yy.android.independentlogin.AuthCallback;
import com.yy.android.independentlogin.AuthCheckCallback;
import com.yy.android.independentlogin.callback.BaseCallback;
import com.yy.android.independentlogin.RegisterCallback;
import com.yy.android.independentlogin.callback.SnsRefreshCallback;
import com.yy.android.independentlogin.ThirdPartyLoginCallback;
import com.yy.android.independentlogin.callback.UserInfoCallback;
import com.yy.android.independentlogin.model.AuthCheckResult;
import com.yy.android.independentlogin.model.BaseAuthInfo;
import com.yy.android.independentlogin.model.ExtendedLoginInfo;
import com.yy.android.independentlogin.model.GrantResult;
import com.yy.android.independentlogin.model.RegisterResult;
import com.yy.android.independentlogin.model.SnsRefreshResult;
import com.yy.android.independentlogin.model.TicketInfo;

/**
 * Delivers a success to the callback's type-specific method.
 */
final class SuccessNotifier implements Runnable {
   final LoginModel loginModel;
   /**
    * The branch is chosen by this object's runtime interfaces, never by the type of info.
    */
   final BaseCallback callback;
   /**
    * ExtendedLoginInfo is a GrantResult and SmsCheckResult is an AuthCheckResult, so either
    * subclass also passes the broader cast.
    */
   final BaseAuthInfo info;

   SuccessNotifier(LoginModel loginModel, BaseCallback callback, BaseAuthInfo info) {
      this.loginModel = loginModel;
      this.callback = callback;
      this.info = info;
   }

   /**
    * Example: a callback implementing both RegisterCallback and AuthCallback lands in the
    * RegisterCallback branch and never gets onGrantSuc. AuthCallback is tested last, so any other
    * listed interface takes precedence over it.
    */
   @Override
   public final void run() {
      // The first matching type wins, so a callback that implements several interfaces gets only
      // one call. Each cast expects info to have the matching result type, otherwise it throws
      // ClassCastException.
      if(this.callback instanceof AuthCheckCallback) {
         ((AuthCheckCallback)this.callback).onCheckSuc((AuthCheckResult)this.info);
      } else if(this.callback instanceof UserInfoCallback) {
         ((UserInfoCallback)this.callback).onUserInfoAck((TicketInfo)this.info);
      } else if(this.callback instanceof RegisterCallback) {
         ((RegisterCallback)this.callback).onRegisterSuc((RegisterResult)this.info);
      } else if(this.callback instanceof SnsRefreshCallback) {
         ((SnsRefreshCallback)this.callback).onSnsRefreshSuc((SnsRefreshResult)this.info);
      } else if(this.callback instanceof ThirdPartyLoginCallback) {
         ((ThirdPartyLoginCallback)this.callback).onSnsLoginSuc((ExtendedLoginInfo)this.info);
      } else if(this.callback instanceof AuthCallback) {
         ((AuthCallback)this.callback).onGrantSuc((GrantResult)this.info);
      } else {
         // A callback of none of the listed types gets the generic onSuc.
         this.callback.onSuc(this.info);
      }
   }
}
