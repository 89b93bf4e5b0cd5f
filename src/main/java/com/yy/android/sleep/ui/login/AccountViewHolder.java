package com.yy.android.sleep.ui.login;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one row in the saved-account drop-down.
 */
final class AccountViewHolder {
	/**
	 * Both are set together each time a row is inflated in getView.
	 */
	ImageView portrait;
	TextView username;
}
