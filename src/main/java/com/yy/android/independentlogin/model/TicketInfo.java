package com.yy.android.independentlogin.model;

/**
 * Adds no fields; SuccessNotifier casts to it for UserInfoCallback.
 */
public class TicketInfo extends BaseAuthInfo {
}
