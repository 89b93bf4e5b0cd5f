/*
 * Wires each settings row to its action in onCreate and answers the update manager through the
 * UpdateCallback methods. Clearing the cache and logging out act at once. The update button only
 * starts a check, and a later callback then downloads, shows an error, reports that the app is up
 * to date, or shows a snapshot text. Whether the logout row is visible is read only once, when the
 * screen is created.
 */
package com.yy.android.sleep.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.yy.android.independentlogin.LoginSession;
import com.yy.android.sleep.R;
import com.yy.android.sleep.callback.SuggestionCallback;
import com.yy.android.sleep.context.AppContext;
import com.yy.android.sleep.context.LoginManager;
import com.yy.android.sleep.ui.Base.BaseActivity;
import com.yy.android.sleep.ui.title.Title;
import com.yy.android.sleep.util.ImageDisplayHelper;
import com.yy.android.sleep.util.ToastUtil;

/**
 * Settings (from the "me" page): clear the image cache, check for an update (a newer version is
 * downloaded and handed to the installer), feedback, and logout while logged in.
 */
public class SettingActivity extends BaseActivity implements SuggestionCallback.UpdateCallback {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		Title title = (Title) findViewById(R.id.setting_title);
		title.setTitle(getString(R.string.setting));
		title.setLeftIcon(R.drawable.selector_back, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.tv_clear_cache).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ImageDisplayHelper.clearCache();
				ToastUtil.showToast(SettingActivity.this, R.string.clear_cache_str);
			}
		});
		findViewById(R.id.btn_update).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The update check; its answer comes back through UpdateCallback.
				AppContext.INSTANCE.getUpdateManager().checkUpdate();
			}
		});
		findViewById(R.id.tv_suggestion).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(SettingActivity.this, SuggestionActivity.class));
			}
		});
		View logout = findViewById(R.id.rl_login_out);
		// Decided only here, so a login change while the screen is open does not show or hide the
		// row until the screen is created again.
		logout.setVisibility(LoginSession.getInstance().isLoggedIn() ? View.VISIBLE : View.GONE);
		logout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both the login session and the data manager's flag are reset before the screen
				// closes, so the two agree afterwards.
				LoginManager.logout();
				AppContext.INSTANCE.getDataManager().setLoggedIn(false);
				finish();
			}
		});
	}

	@Override
	public void onUpdateAPkUrl() {
		// Runs when the check reports a newer version; the download itself is left to the update
		// manager.
		AppContext.INSTANCE.getUpdateManager().downloadApk();
	}

	@Override
	public void onUpdateError() {
		ToastUtil.showToast(this, R.string.error_http_result_error);
	}

	@Override
	public void onUpdateNoNeed() {
		ToastUtil.showToast(this, R.string.down_last_version);
	}

	@Override
	public void onSnapshot(int snapshot, String text) {
		ToastUtil.showToast(this, text);
	}
}
