package com.yy.android.independentlogin.model;

public class AccountInfo {
	public String accountName;
	public String accountPwd;
	public long uid;
	public String lastLoginTime;
	public String portrait;
}
