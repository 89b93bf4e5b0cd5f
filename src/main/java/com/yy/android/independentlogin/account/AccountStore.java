/*
 * Enum singleton that wraps AccountDbHelper and turns cursor rows into AccountInfo objects. Saving
 * works as an upsert by name: query the name, update when a row already exists, otherwise insert.
 * Every cursor it opens is closed before the method returns.
 */
package com.yy.android.independentlogin.account;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.yy.android.independentlogin.model.AccountInfo;

import java.util.ArrayList;
import java.util.List;

public enum AccountStore {
	INSTANCE;
	
	private AccountDbHelper accountDbHelper = null;
	
	/**
	 * Reads the row the cursor is on. The stored name fills both account and name.
	 */
	private static AccountInfo readAccount(Cursor cursor){
		int nameIndex = cursor.getColumnIndex("accountName");
		int pwdIndex = cursor.getColumnIndex("accountPwd");
		int lastLoginTimeIndex = cursor.getColumnIndex("lastLoginTime");
		int uidIndex = cursor.getColumnIndex("uid");
		int portraitIndex = cursor.getColumnIndex("portrait");
		String accountName = cursor.getString(nameIndex);
		String accountPwd = cursor.getString(pwdIndex);
		String lastLoginTime = cursor.getString(lastLoginTimeIndex);
		String uid = cursor.getString(uidIndex);
		String portrait = cursor.getString(portraitIndex);
		
		AccountInfo accountInfo = new AccountInfo();
		accountInfo.password = accountPwd;
		accountInfo.account = accountName;
		accountInfo.name = accountName;
		accountInfo.loginTime = lastLoginTime;
		// Only digit-only uid text is parsed. For example "12345" becomes 12345, while "-5", "abc"
		// or null become 0.
		accountInfo.uid = (!TextUtils.isEmpty(uid) && uid.matches("[0-9]+"))?Long.parseLong(uid):0L;
		accountInfo.portrait = portrait;
		return accountInfo;
	}
	
	/**
	 * Rows come newest first from the query. Rows with an empty account or password are skipped,
	 * so portrait-only rows from insertAccountPortrait never appear here. Returns null only when
	 * the cursor is null.
	 */
	public final List<AccountInfo> listAccounts(){
		List<AccountInfo> accounts = null;
		Cursor cursor = accountDbHelper.queryAccounts();
		final boolean containEntry = null != cursor;
		if (cursor != null) {
			accounts = new ArrayList<AccountInfo>();
			// On an empty result, moveToFirst fails and isAfterLast is already true, so the loop
			// does not run and the list stays empty.
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				AccountInfo info = readAccount(cursor);
				if (info != null && !TextUtils.isEmpty(info.account) && !TextUtils.isEmpty(info.password)) {
					accounts.add(info);
				}
				cursor.moveToNext();
			}
		}
		if (containEntry) {
			cursor.close();
		}
		
		return accounts;
	}
	
	public final void init(Context context){
		accountDbHelper = new AccountDbHelper(context);
	}
	
	
	public final void removeAccount(String name){
		accountDbHelper.deleteAccount(name);	
	}
	
	public final void saveAccountPortrait(String name, String portrait) {
		Cursor cursor = accountDbHelper.queryAccountByName(name);
		// moveToFirst is true only when a row with this name exists; in that case it is updated. A
		// null cursor also takes the update path.
		if(cursor == null || cursor.moveToFirst()){
			accountDbHelper.updateAccountPortrait(name,portrait);
		}else{
			accountDbHelper.insertAccountPortrait(name,portrait);
		}
		
		if(cursor != null){
			cursor.close();
		}
	}
	
	public final void saveAccount(String name, String pwd,long uid,String lastLoginTime, String portrait) {
		Cursor cursor = accountDbHelper.queryAccountByName(name);
		if(cursor == null || cursor.moveToFirst()){
			// The uid goes in as a decimal string, and readAccount parses it back. A uid of 0 is
			// stored as "0".
			accountDbHelper.updateAccount(name,pwd, String.valueOf(uid), lastLoginTime, portrait);
		}else{
			accountDbHelper.insertAccount(name,pwd,String.valueOf(uid),lastLoginTime,portrait);
		}
		
		if(cursor != null){
			cursor.close();
		}
	}

	public final AccountInfo findAccount(String name) {
		AccountInfo info = null;
		Cursor cursor = accountDbHelper.queryAccountByName(name);
		// The query sorts by id descending, so this reads the most recently inserted row with that
		// name.
		if(cursor != null && cursor.moveToFirst()){
			info = readAccount(cursor);
		}
		if(cursor != null){
			cursor.close();
		}
		
		return info;
	}
	
	public final void closeDatabase() {
		accountDbHelper.closeDatabase();
	}
}
