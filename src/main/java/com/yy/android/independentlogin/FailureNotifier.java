/*
 * A Runnable that carries one failure code to a callback's onFail, together with the message text
 * ErrorMessages gives for that code.
 */
package com.yy.android.independentlogin;

import com.yy.android.independentlogin.callback.BaseCallback;
import com.yy.android.independentlogin.model.ErrorMessages;

/**
 * Reports a failure with its code. The message is looked up in ErrorMessages when the task runs,
 * not when it is posted.
 */
final class FailureNotifier implements Runnable {
   final LoginModel loginModel;
   final BaseCallback callback;
   final int code;

   FailureNotifier(LoginModel loginModel, BaseCallback callback, int code) {
      this.loginModel = loginModel;
      this.callback = callback;
      this.code = code;
   }

   @Override
   public final void run() {
      // The callback must not be null. Unlike GrantSuccessNotifier, run does not check for it.
      this.callback.onFail(this.code, ErrorMessages.getErrorMessage(this.code));
   }
}
