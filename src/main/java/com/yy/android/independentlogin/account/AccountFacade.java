/*
 * Static entry points for saved accounts. Each one checks its argument and then forwards to the
 * AccountStore singleton. init must run before any other call, because the store has no database
 * helper until then. getAccountInfoList also sorts the stored list by login time before returning
 * it.
 */
package com.yy.android.independentlogin.account;

import android.content.Context;
import android.text.TextUtils;

import com.yy.android.independentlogin.model.AccountInfo;
import com.yy.lib.core.log.Logger;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AccountFacade {
	private static final String tag = AccountFacade.class.getSimpleName();
	/**
	 * Creates the store's database helper. Every other method here depends on it.
	 */
	public static void init(Context context){
		AccountStore.INSTANCE.init(context);
	}

	public static void insertAccount(AccountInfo info) {
		Logger.debug(tag, " insert ");
		if (info == null) {
			return;
		}
		// info.uid is a long here; the store writes it to the database as a decimal string.
		AccountStore.INSTANCE.saveAccount(info.account, info.password,info.uid,info.loginTime,info.portrait);
	}

	public static void removeAccount(String name) {
		Logger.debug(tag, " remove name = %s ", name);
		// Null and empty names are both ignored, so an empty name can never trigger a delete.
		if (TextUtils.isEmpty(name)) {
			return;
		}
		AccountStore.INSTANCE.removeAccount(name);
	}
	

	public static List<AccountInfo> getAccountInfoList() {
		Logger.debug(tag, " getAccountInfoList ");
		List<AccountInfo> infoList = AccountStore.INSTANCE.listAccounts();
		// Null entries and missing timestamps first, then the latest login first
		Collections.sort(infoList,new Comparator() {

			@Override
			public int compare(Object lhs, Object rhs) {
				AccountInfo left = (AccountInfo) lhs;
				AccountInfo right = (AccountInfo) rhs;
				if (left == null)
					return -1;
				if (right == null)
					return 1;
				String leftTimeStamp = left.loginTime;
				String rightTimeStamp = right.loginTime;
				if (leftTimeStamp == null)
					return -1;
				if (rightTimeStamp == null)
					return 1;
				// Timestamps are compared as strings, not numbers. "9" sorts ahead of "10" because
				// '9' is greater than '1'.
				return leftTimeStamp.compareTo(rightTimeStamp) > 0 ? -1 : 1;
			}

		});
		return infoList;
	}

	public static void saveAccountPortrait(String name, String portrait) {
		Logger.debug(tag, " insert ");
		// Only null is rejected. An empty name still reaches the store and can create or update a
		// row.
		if (name == null) {
			return;
		}
		AccountStore.INSTANCE.saveAccountPortrait(name, portrait);
	}

	public static AccountInfo getAccountInfoByName(String name) {
		Logger.debug(tag, " getAccountInfoByName  ");
		if (TextUtils.isEmpty(name)) {
			return null;
		}
		// Returns null when no row has this name.
		return AccountStore.INSTANCE.findAccount(name);
	}
	
	public static void closeDatabase(){
		AccountStore.INSTANCE.closeDatabase();
	}
}
