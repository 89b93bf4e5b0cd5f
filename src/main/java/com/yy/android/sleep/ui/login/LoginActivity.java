/*
 * Login screen for phone-number accounts. On every resume it reloads the saved accounts from
 * LoginManager, strips a leading "86" from each, and prefills the fields from DataManager's first
 * account with a masked password. The login button checks the input, swaps the mask for the
 * remembered password, shows a progress dialog and passes the request to DataManager. The outcome
 * comes back through the OnLoginAck and WebAuthLoginAck callbacks, each of which dismisses the
 * dialog. A drop-down popup lists the saved accounts; picking one fills the fields, and removing
 * one refills them from what is left.
 */
package com.yy.android.sleep.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.yy.android.independentlogin.LoginManager;
import com.yy.android.independentlogin.LoginSession;
import com.yy.android.independentlogin.model.AccountInfo;
import com.yy.android.independentlogin.model.GrantResult;
import com.yy.android.sleep.R;
import com.yy.android.sleep.callback.OnLoginAck;
import com.yy.android.sleep.callback.WebAuthLoginAck;
import com.yy.android.sleep.context.AppContext;
import com.yy.android.sleep.context.DataManager;
import com.yy.android.sleep.entity.WebLoginResult;
import com.yy.android.sleep.log.LogUtil;
import com.yy.android.sleep.ui.Navigator;
import com.yy.android.sleep.ui.Base.BaseActivity;
import com.yy.android.sleep.ui.title.Title;
import com.yy.android.sleep.util.ImageDisplayHelper;
import com.yy.android.sleep.util.KeyboardUtil;
import com.yy.android.sleep.util.PhoneValidator;
import com.yy.android.sleep.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class LoginActivity extends BaseActivity implements OnLoginAck,
		WebAuthLoginAck {

	EditText accountInput;
	EditText passwordInput;
	ImageView removeAccountButton;
	ImageView removePasswordButton;
	ImageView accountDropButton;
	private ImageView portraitView;

	/**
	 * Saved accounts with any leading "86" removed, rebuilt on each resume. The popup adapter
	 * reads this list directly, so it always shows the current contents, including removals.
	 */
	List<AccountInfo> accountList;
	PopupWindow accountPopup;
	BaseAdapter accountAdapter;
	/**
	 * Real password behind the "##########" mask. login() uses it in place of the field text only
	 * when the field holds exactly that mask.
	 */
	String savedPassword = "";
	/**
	 * Trimmed account text from the most recent login attempt.
	 */
	String phone;

	/**
	 * Taken from the "forum" intent extra. When true, back and a completed web login finish this
	 * activity instead of opening the main screen.
	 */
	boolean fromForum;

	/**
	 * Shared by both inputs so the clear buttons follow focus. A clear button shows only while its
	 * field is both focused and non-empty.
	 */
	private OnFocusChangeListener focusListener = new OnFocusChangeListener() {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			updateClearButtons();
		}
	};

	/**
	 * Attached only to the password field; the account field has its own watcher that also
	 * refreshes the portrait.
	 */
	private TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			updateClearButtons();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		fromForum = getIntent().getBooleanExtra("forum", false);

		View root = findViewById(R.id.root);
		// Tapping the bare layout hides the soft keyboard.
		root.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				KeyboardUtil.hideKeyboard(LoginActivity.this);

			}
		});
		Title title = (Title) findViewById(R.id.login_title);
		title.setBackgroundResource(R.color.white);
		title.setTitle(getString(R.string.login));
		title.setLeftIcon(R.drawable.selector_back, new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (fromForum) {
					finish();
				} else {
					Navigator.openMain(LoginActivity.this);
				}
			}
		});
		title.setRightText(-1, null);
		removeAccountButton = (ImageView) findViewById(R.id.iv_login_remove_account);
		removeAccountButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clearing the account also clears the password, so a leftover "##########" mask
				// cannot be submitted, and swapped for savedPassword, under a different account.
				accountInput.setText("");
				passwordInput.setText("");
			}
		});
		removePasswordButton = (ImageView) findViewById(R.id.iv_login_remove_password);
		removePasswordButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				passwordInput.setText("");
			}
		});
		accountDropButton = (ImageView) findViewById(R.id.iv_login_account_drop);
		accountInput = (EditText) findViewById(R.id.et_login_account);
		accountInput.setOnFocusChangeListener(focusListener);
		accountInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				updateClearButtons();
				// The portrait is looked up again after every edit, so typing the exact text of a
				// saved account shows that account's picture.
				updatePortrait(accountInput.getText().toString().trim());

			}
		});

		passwordInput = (EditText) findViewById(R.id.et_login_password);
		passwordInput.setOnFocusChangeListener(focusListener);
		passwordInput.addTextChangedListener(textWatcher);
		portraitView = (ImageView) findViewById(R.id.iv_login_portrait);

		findViewById(R.id.tv_forgot_pwd).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(LoginActivity.this,
								ForgetPasswordActivity.class);
						startActivity(intent);
					}
				});

		findViewById(R.id.btn_register).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						Navigator.openRegisterPhone(LoginActivity.this);
					}
				});

		findViewById(R.id.btn_login).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				login();
			}
		});

		accountDropButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showAccountPopup();
			}
		});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key runs the same choice as the title's back icon: finish when opened from the
		// forum, otherwise open the main screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (fromForum) {
				finish();
			} else {
				Navigator.openMain(LoginActivity.this);
			}

		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Scans accountList for an exact text match and loads that entry's portrait URL. Empty input,
	 * a null list or no match all pass "" to the loader. For example, input "13800000000" with a
	 * saved entry of the same text loads that entry's portrait.
	 */
	private void updatePortrait(String account) {
		if (TextUtils.isEmpty(account)) {
			ImageDisplayHelper.loadImage(portraitView, "");
		} else {
			String url = "";
			if (TextUtils.isEmpty(account) || accountList == null) {
				url = "";
			} else {
				for (AccountInfo ai : accountList) {
					if (account.equals(ai.account)) {
						url = ai.portrait;
						break;
					}
				}
			}
			ImageDisplayHelper.loadImage(portraitView, url);
		}
	}

	/**
	 * Null input does nothing. A non-empty stored password is remembered in savedPassword and
	 * shown as the mask; otherwise the password field is cleared. Setting the account text also
	 * fires the account watcher, which refreshes the portrait as well.
	 */
	private void fillAccount(AccountInfo accountInfo) {
		if (accountInfo != null) {
			accountInput.setText(accountInfo.account);
			ImageDisplayHelper.loadImage(portraitView, accountInfo.portrait);
			if (!TextUtils.isEmpty(accountInfo.password)) {
				savedPassword = accountInfo.password;
				passwordInput.setText("##########");
			} else {
				passwordInput.setText("");
			}
			if (!TextUtils.isEmpty(accountInfo.account)) {
				// Puts the caret after the last character so typing continues the account text.
				accountInput.setSelection(accountInfo.account.length());
			}
			updatePortrait(accountInfo.account);
		}
	}

	/**
	 * Clear buttons are visible only for the focused, non-empty field and are GONE (taking no
	 * space) otherwise.
	 */
	private void updateClearButtons() {
		if (accountInput.hasFocus() && accountInput.getText().length() > 0) {
			removeAccountButton.setVisibility(View.VISIBLE);
		} else {
			removeAccountButton.setVisibility(View.GONE);
		}

		if (passwordInput.hasFocus() && passwordInput.getText().length() > 0) {
			removePasswordButton.setVisibility(View.VISIBLE);
		} else {
			removePasswordButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Runs on every resume, so the list and the prefilled fields are rebuilt each time the screen
	 * comes back.
	 */
	@Override
	protected void onResumeFragments() {
		super.onResumeFragments();
		List<AccountInfo> accounts = LoginManager.getAccounts();
		List<AccountInfo> validAccounts = new ArrayList<AccountInfo>();
		if(accounts!=null){
			for(AccountInfo accountInfo:accounts){
				String account = accountInfo.account;
				 boolean isNumeric	= account.matches("\\d+");
				// Strips the country prefix: "8613800000000" becomes "13800000000". The
				// AccountInfo object is edited in place rather than copied, and each entry is kept
				// whether or not it had the prefix.
				if(!TextUtils.isEmpty(account) && account.startsWith("86")){
					account = account.substring(2);
					accountInfo.account = account;
				}
				validAccounts.add(accountInfo);
			}	
		}
		accountList = validAccounts;
		// DataManager's first account takes priority for the prefill. Here the password field is
		// masked whatever the stored password is, whereas fillAccount masks it only when a
		// password is stored.
		AccountInfo lastLogin = DataManager.getFirstAccount();
		if (lastLogin != null) {
			accountInput.setText(lastLogin.account);
			passwordInput.setText("##########");
			savedPassword = lastLogin.password;
			ImageDisplayHelper.loadImage(portraitView, lastLogin.portrait);
		} else {
			ImageDisplayHelper.loadImage(portraitView, "");
		}
		// With no account text after the prefill, the drop arrow is hidden and the mask is
		// cleared, leaving nothing to submit.
		if (TextUtils.isEmpty(accountInput.getText().toString().trim())) {
			accountDropButton.setVisibility(View.GONE);
			passwordInput.setText("");
		} else {
			accountDropButton.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Input is checked before any request is made. An invalid phone shows a toast. A blank
	 * password shows a toast and clears the field. Otherwise a progress dialog appears and
	 * DataManager.login is called, and the callbacks below dismiss the dialog.
	 */
	private void login() {

		phone = accountInput.getText().toString().trim();
		String password = passwordInput.getText().toString().trim();
		if (!PhoneValidator.isValidPhone(phone)) {
			ToastUtil.showToast(LoginActivity.this,
					R.string.login_register_input_phone_error);
		} else if (TextUtils.isEmpty(password)) {
			ToastUtil.showToast(LoginActivity.this, R.string.login_pwd_error);
			passwordInput.setText("");
		} else {
			// the masked placeholder stands for the remembered password
			if (password.equals("##########")) {
				password = savedPassword;
			}
			AppContext.INSTANCE.getDialogManager().showProgressDialog(this,R.string.logining_tip);
			AppContext.INSTANCE.getDataManager().login(phone, password);
		}
	}

	/**
	 * Only dismisses the progress dialog; a null result shows a toast. Moving to another screen
	 * happens in onWebLoginSuc.
	 */
	@Override
	public void onLoginSuc(GrantResult result) {
		AppContext.INSTANCE.getDialogManager().dismissProgressDialog();
		if (result != null) {
			result.getUid();
		} else {
			Toast.makeText(getApplicationContext(), " result == null ",
					Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public void onLoginFail(int resultCode, String errorMsg) {
		LogUtil.error("LoginActivity", " LoginActivity onLoginFail %s",
				errorMsg);
		AppContext.INSTANCE.getDialogManager().dismissProgressDialog();
		// -10119 shows the password-error message and clears the password field. -10100 and -10109
		// get their own messages, and any other code gets the generic failure text.
		if (resultCode == -10119) {
			ToastUtil.showToast(LoginActivity.this, R.string.login_pwd_error);
			passwordInput.setText("");
		} else if (resultCode == -10100) {
			ToastUtil.showToast(LoginActivity.this, R.string.login_phone_error);
		} else if (resultCode == -10109) {
			ToastUtil.showToast(LoginActivity.this,
					R.string.login_request_invalid);
		} else {
			ToastUtil.showToast(LoginActivity.this, R.string.login_fail);
		}

	}

	/**
	 * The adapter, list and popup are built on the first call and reused afterwards; later calls
	 * only show the popup again under the account field.
	 */
	private void showAccountPopup() {
		if (accountPopup == null) {
			accountAdapter = new BaseAdapter() {

				@Override
				public View getView(final int position, View convertView,
						ViewGroup parent) {
					final AccountViewHolder holder;
					// A recycled row is reused only when its tag is already an AccountViewHolder;
					// otherwise a fresh row is inflated.
					if (convertView != null) {
						Object object = convertView.getTag();
						if (object instanceof AccountViewHolder) {
							holder = (AccountViewHolder) object;
						} else {
							convertView = LayoutInflater.from(
									LoginActivity.this).inflate(
									R.layout.layout_account_item, parent, false);
							holder = new AccountViewHolder();
							holder.portrait = (ImageView) convertView
									.findViewById(R.id.account_item_portrait);
							holder.username = (TextView) convertView
									.findViewById(R.id.account_item_username);
						}
					} else {
						convertView = LayoutInflater.from(LoginActivity.this)
								.inflate(R.layout.layout_account_item, parent,
										false);
						holder = new AccountViewHolder();
						holder.portrait = (ImageView) convertView
								.findViewById(R.id.account_item_portrait);
						holder.username = (TextView) convertView
								.findViewById(R.id.account_item_username);
					}
					final AccountInfo accountInfo = accountList.get(position);
					if (accountInfo != null) {
						holder.username.setText(accountInfo.account);
						// Removal dismisses the popup, drops the entry at this row's position,
						// refills the fields through refreshAccountView, then deletes the account
						// from DataManager by its account text.
						ImageView removeButton = (ImageView) convertView
								.findViewById(R.id.account_item_remove);
						removeButton
								.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View v) {
										accountPopup.dismiss();
										accountList.remove(position);
										refreshAccountView();
										DataManager
												.clearAccount(accountInfo.account);
										accountAdapter.notifyDataSetChanged();
									}
								});
					}
					return convertView;
				}

				@Override
				public long getItemId(int position) {
					return position;
				}

				@Override
				public Object getItem(int position) {
					return accountList.get(position);
				}

				@Override
				public int getCount() {
					return accountList.size();
				}
			};
			ListView accountListView = new ListView(LoginActivity.this);
			accountListView.setAdapter(accountAdapter);
			accountListView.setDividerHeight(1);
			accountListView.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// The popup closes before the fields are filled; a null entry just closes it.
					AccountInfo account = (AccountInfo) accountAdapter
							.getItem(position);
					accountPopup.dismiss();
					if (account != null) {
						fillAccount(account);
					}
				}
			});
			// Full width below the account field and as tall as its rows. It is focusable so the
			// list can take focus once shown.
			accountPopup = new PopupWindow(LoginActivity.this);
			accountPopup.setContentView(accountListView);
			accountPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

			accountPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			accountPopup.setOutsideTouchable(true);
			accountPopup.setFocusable(true);
		}
		accountPopup.showAsDropDown(accountInput);
		accountPopup.getContentView().requestFocus();
	}

	/**
	 * An empty or null list hides the drop arrow and clears both fields; otherwise one remaining
	 * account is filled in.
	 */
	private void refreshAccountView() {
		if (accountList == null || accountList.size() == 0) {
			accountDropButton.setVisibility(View.GONE);
			accountInput.setText("");
			passwordInput.setText("");
		} else {
			accountDropButton.setVisibility(View.VISIBLE);
			AccountInfo account = null;
			// prefer the account of the current session, else the first one
			for (AccountInfo candidate : accountList) {
				if (candidate.uid == LoginSession.getInstance().getUid()) {
					account = candidate;
					break;
				}
			}
			if (account != null) {
				fillAccount(account);
			} else {
				fillAccount(accountList.get(0));
			}
		}

	}

	/**
	 * A fullInfoCode of 1 opens the main screen, or just finishes when the screen was opened from
	 * the forum. Any other value opens the profile-creation screen, passing true and finishing
	 * this activity in the forum case. With any non-null result the app is then marked logged in;
	 * a null result only shows a toast.
	 */
	@Override
	public void onWebLoginSuc(WebLoginResult result) {
		LogUtil.error("LoginActivity", " LoginActivity onLoginSuc ");
		AppContext.INSTANCE.getDialogManager().dismissProgressDialog();
		if (result != null) {
			if (result.fullInfoCode == 1) {
				if (fromForum) {
					finish();
				} else {
					Navigator.openMain(LoginActivity.this);

				}
			} else {
				if (result.fullInfoCode != 1) {
					if (fromForum) {
						Navigator.openCreateUserInfo(LoginActivity.this, true);
						finish();
					} else {
						Navigator.openCreateUserInfo(LoginActivity.this, false);
					}

				}
			}

			AppContext.INSTANCE.getDataManager().setLoggedIn(true);

		} else {
			Toast.makeText(getApplicationContext(), " result == null ",
					Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Dismisses the progress dialog, shows the forum-login failure toast and logs the message.
	 */
	@Override
	public void onWebLoginFail(int resultCode, String errorMsg) {
		AppContext.INSTANCE.getDialogManager().dismissProgressDialog();
		ToastUtil.showToast(this, R.string.login_forum_fail);
		LogUtil.error("LoginActivity", "errorMsg = %s", errorMsg);
	}

}
