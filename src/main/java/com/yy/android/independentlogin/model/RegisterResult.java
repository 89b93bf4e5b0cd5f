/*
 * Public fields; RegisterResponseHandler fills in name and token after parsing.
 */
package com.yy.android.independentlogin.model;

/**
 * A registered account: token is the stored form of its password, with which it can log in.
 */
public class RegisterResult extends BaseAuthInfo {
	public String account;
	public String name;
	public String token;
}
