package com.yy.android.independentlogin.callback;

/**
 * Adds no methods, so SuccessNotifier delivers its successes through the generic onSuc.
 */
public interface ResultCallback extends BaseCallback {
}
