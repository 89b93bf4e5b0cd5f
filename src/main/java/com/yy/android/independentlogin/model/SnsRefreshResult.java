package com.yy.android.independentlogin.model;

/**
 * Adds no fields; SuccessNotifier casts to it for SnsRefreshCallback.
 */
public class SnsRefreshResult extends BaseAuthInfo {
}
