/*
 * Static helpers that start screens through explicit intents, plus one helper that stops the sleep
 * service. The extra keys must match what each target activity reads. openMain and
 * openCreateUserInfo set FLAG_ACTIVITY_CLEAR_TOP. stopSleepService triggers
 * SleepService.onDestroy, which saves the recording.
 */
package com.yy.android.sleep.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.yy.android.sleep.service.SleepService;
import com.yy.android.sleep.ui.login.LoginActivity;
import com.yy.android.sleep.ui.profile.ChooseCityActivity;
import com.yy.android.sleep.ui.profile.CreateMoreUserInfoActivity;
import com.yy.android.sleep.ui.profile.CreateUserInfoActivity;
import com.yy.android.sleep.ui.register.RegisterInputPhoneActivity;
import com.yy.android.sleep.ui.webview.WebViewActivity;

/**
 * 专门用来统一管理页面的跳转
 * 方法名字按 打开某某某Activity 方式命名
 */
public final class Navigator {

	/**
	 * 打开登录页
	 * @param activity activity
	 */
	public static void openLogin(Activity activity) {
		Intent intent = new Intent(activity, LoginActivity.class);
		activity.startActivity(intent);
	}



	/**
	 * 打开选择城市页
	 * @param activity activity
	 */
	public static void openChooseCity(Activity activity, int regionType, int regionId, int requestCode) {
		Intent intent = new Intent(activity, ChooseCityActivity.class);
		intent.putExtra("region_type", regionType);
		intent.putExtra("region_id", regionId);
		// The result comes back to the calling activity's onActivityResult with this requestCode.
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * 打开web页
	 * @param activity activity
	 */
	public static void openWebView(Activity activity, String url, int webType, String titleName) {
		Intent intent = new Intent(activity, WebViewActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("web_type", webType);
		intent.putExtra("title_name", titleName);
		activity.startActivity(intent);
	}

	/**
	 * 打开主页
	 * @param context context
	 */
	public static void openMain(Context context) {
		Intent intent = new Intent(context, MainActivity.class);
		// With CLEAR_TOP, if MainActivity is already in the task, the activities above it are
		// finished.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}

	public static void openCreateUserInfo(Context context, boolean needCreateForum) {
		Intent intent = new Intent(context, CreateUserInfoActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// The extra key differs from the one used by openCreateMoreUserInfo.
		intent.putExtra("createUserForum", needCreateForum);
		context.startActivity(intent);
	}


	public static void openLoginForForum(Activity activity) {
		Intent intent = new Intent(activity, LoginActivity.class);
		// The forum extra is set to true here and not set by openLogin.
		intent.putExtra("forum", true);
		activity.startActivity(intent);
	}

	public static void openRegisterPhone(Context context) {
		Intent intent = new Intent(context, RegisterInputPhoneActivity.class);
		context.startActivity(intent);

	}

	/**
	 * 打开补充用户信息页面
	 */
	public static void openCreateMoreUserInfo(Context context, boolean needCreateForum) {
		Intent intent = new Intent(context, CreateMoreUserInfoActivity.class);
		intent.putExtra("moreUserForum", needCreateForum);
		context.startActivity(intent);
	}

	/**
	 * 关闭睡眠服务
	 * @param context 上下文
	 */
	public static void stopSleepService(Context context) {
		Intent intent = new Intent(context, SleepService.class);
		// Stopping the service is what saves the night's result and closes the analyzer's file.
		context.stopService(intent);
	}
}
