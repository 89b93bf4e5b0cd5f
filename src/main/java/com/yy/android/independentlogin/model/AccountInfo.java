/*
 * Plain holder for one saved account. AccountStore fills it and AccountFacade passes it in and
 * out.
 */
package com.yy.android.independentlogin.model;

public class AccountInfo {
	public String account;
	public String name;
	public String password;
	public long uid;
	public String loginTime;
	public String portrait;
	public String extra;
}
