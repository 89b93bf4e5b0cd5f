/*
 * Main screen: a three-page pager holding the sleep, forum and profile fragments. Swiping is
 * disabled and the pager is bound to the radio tab group. Tab switches are reported as events. The
 * profile tab shows the unread count when logged in. The menu key opens an exit menu, and two back
 * presses within two seconds exit. The activity is registered with EventBus only between onStart
 * and onStop, so login and share callbacks refresh it only while visible.
 */
package com.yy.android.sleep.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.yy.android.independentlogin.LoginSession;
import com.yy.android.sleep.R;
import com.yy.android.sleep.callback.OnShareCallbackAck;
import com.yy.android.sleep.callback.WebAuthLoginAck;
import com.yy.android.sleep.context.AppContext;
import com.yy.android.sleep.context.EventReporter;
import com.yy.android.sleep.context.ForumManager;
import com.yy.android.sleep.entity.WebLoginResult;
import com.yy.android.sleep.eventbus.EventBus;
import com.yy.android.sleep.ui.Base.BaseActivity;
import com.yy.android.sleep.ui.profile.MainProfileFragment;
import com.yy.android.sleep.ui.sleep.SleepFragment;
import com.yy.android.sleep.ui.webview.ForumViewFragment;
import com.yy.android.sleep.util.ToastUtil;
import com.yy.android.sleep.widget.ProfileRadioButton;
import com.yy.android.sleep.widget.dialog.ContextMenuConfig;
import com.yy.android.sleep.widget.dialog.ContextMenuItemListener;
import com.yy.android.sleep.widget.dialog.ContextMenuItem;
import com.yy.android.sleep.widget.tab.RadioTabBinder;
import com.yy.android.sleep.widget.viewpagerindicator.SwipeControllableViewPager;

import java.lang.reflect.Field;

public class MainActivity extends BaseActivity implements OnShareCallbackAck, WebAuthLoginAck{

	private RadioGroup tabGroup;
	private ProfileRadioButton profileTab;
	private Toast toast = null;
	private long lastBackPressMillis = 0;

	/**
	 * A logged-in user sees the forum unread count; a logged-out user gets −1.
	 */
	private void updateProfileTab() {
		boolean hasLoggedIn = LoginSession.getInstance().isLoggedIn();
		if (profileTab != null) {
			if (hasLoggedIn) {
				int count = ForumManager.getUnreadCount();
				Log.e("xiaoming", "profileRadioButton != null " +(profileTab != null));
				if (profileTab != null) {
					profileTab.setUnreadCount(count);
				}
			} else {
				profileTab.setUnreadCount(-1);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_new_main);
		tabGroup = (RadioGroup) findViewById(R.id.rg_main);
		profileTab = (ProfileRadioButton) findViewById(R.id.rb_profile);



		tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public final void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
					case R.id.rb_sleep:
						EventReporter.reportEvent("main_sleep_tab_2");
						break;
					case R.id.rb_forum:
						EventReporter.reportEvent("main_forum_tab_2");
						break;
					case R.id.rb_profile:
						EventReporter.reportEvent("main_profile_tab_2");
						break;
					default:
						break;
				}
			}
		});

		final SwipeControllableViewPager viewPager = (SwipeControllableViewPager) findViewById(R.id.main_pager);
		viewPager.setSwipeEnabled(false);
		// A limit of 3 keeps all three fragments alive when switching tabs.
		viewPager.setOffscreenPageLimit(3);
		final FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

			@Override
			public int getCount() {
				return 3;
			}

			@Override
			public Fragment getItem(int position) {
				if (position == 0) {
					return new SleepFragment();
				} else if (position == 1) {
					return new ForumViewFragment();
				} else {
					return new MainProfileFragment();
				}
			}

		};
		viewPager.setAdapter(adapter);
		// The binder is constructed for its effect on the pager and tab group; no reference is
		// kept here.
		new RadioTabBinder(viewPager, tabGroup);

		// 通过反射打开 FLAG_NEEDS_MENU_KEY，显示菜单键
		try {
			// Reflection is used so that a missing or inaccessible field only prints a stack trace
			// and leaves the window flags unchanged.
			Field menuKeyField = WindowManager.LayoutParams.class
					.getField("FLAG_NEEDS_MENU_KEY");
			int value = menuKeyField.getInt(null);
			this.getWindow().addFlags(value);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean menu_key = keyCode == KeyEvent.KEYCODE_MENU;
		boolean return_key;

		if (!menu_key) {
			// Only the first down event of a back press counts; key repeats are ignored.
			return_key = keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && (event.getRepeatCount() == 0);
		} else {
			return_key = false;
		}
		boolean eatMessage = false;

		if (menu_key) {
			ContextMenuConfig menu = new ContextMenuConfig();
			ContextMenuItem item = new ContextMenuItem(getString(R.string.str_exit_app));
			menu.addItem(item);
			menu.setBottomGravity();
			menu.setListener(new ContextMenuItemListener() {
				@Override
				public final void onContextMenuDialogItemClick(int id, ContextMenuItem item) {
					// Id 0 is the single exit item added above.
					if (id == 0) {
						UiInstance.getInstance().finishOthers(MainActivity.this);
					}
				}
			});
			AppContext.INSTANCE.getDialogManager().showDialog(this, menu.createDialog());
			eatMessage = true;
		} else if (return_key) {
			int back_time_limit = 2000;
			// Example: a press 1500 ms after the previous one exits, while a press after 2500 ms
			// shows the toast again and restarts the timer.
			if (System.currentTimeMillis() - lastBackPressMillis <= back_time_limit) {
				if (toast != null) {
					toast.cancel();
				}
				UiInstance.getInstance().finishOthers(this);
				// This is left false so the superclass also handles this back press.
				eatMessage = false;
			} else {
				toast = Toast.makeText(this, getString(R.string.press_again_to_exit_the_program), back_time_limit);
				toast.show();
				lastBackPressMillis = System.currentTimeMillis();
				eatMessage = true;
			}
		}
		// Keys not consumed above go to the default handling.
		if (!eatMessage) {
			eatMessage = super.onKeyDown(keyCode, event);
		}
		return eatMessage;
	}

	@Override
	protected void onResume() {
		super.onResume();

		updateProfileTab();
	}

	@Override
	protected void onResumeFragments() {
		super.onResumeFragments();
	}

	@Override
	protected void onStart() {
		super.onStart();

		EventBus.INSTANCE.register(this);
	}

	@Override
	protected void onStop() {
		super.onStop();

		EventBus.INSTANCE.unregister(this);
	}


	@Override
	public void onWebLoginFail(int errCode, String errMsg) {
		updateProfileTab();


	}

	@Override
	public void onWebLoginSuc(WebLoginResult loginData) {
		updateProfileTab();
	}

	@Override
	public void onShareFail(int resultCode, String errMsg) {
		// Any failure code other than 12 shows the error message; code 12 shows nothing.
		if (resultCode != 12) {
			ToastUtil.showToast(this, errMsg);
		}
	}

	@Override
	public void onShareSuc() {
		ToastUtil.showToast(this, R.string.share_suc);
	}
}
