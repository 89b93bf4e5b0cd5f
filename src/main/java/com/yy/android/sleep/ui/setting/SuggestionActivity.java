/*
 * Collects feedback text from the user and checks that its trimmed length is between 5 and 500
 * characters. A valid text goes to the feedback manager, with logs or without them depending on
 * the checkbox, and a loading dialog is shown. The result comes back through onSuggestionCallback,
 * which dismisses that dialog. On success it closes the screen; on failure it leaves the screen
 * open with a toast.
 */
package com.yy.android.sleep.ui.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.yy.android.sleep.R;
import com.yy.android.sleep.callback.SuggestionCallback;
import com.yy.android.sleep.context.AppContext;
import com.yy.android.sleep.ui.Base.BaseActivity;
import com.yy.android.sleep.ui.title.Title;
import com.yy.android.sleep.util.ToastUtil;

public class SuggestionActivity extends BaseActivity implements SuggestionCallback{
	EditText contentEdit;
	CheckBox uploadLogCheck;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_suggestion);
		Title title = (Title) findViewById(R.id.suggestion_title);
		title.setTitle(getString(R.string.suggestion_str));

		title.setLeftIcon(R.drawable.selector_back, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		title.setRightText(R.string.submit, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The listener reads contentEdit only at click time, so it is safe that the fields
				// are assigned after this listener is registered.
				String content = contentEdit.getText().toString().trim();
				// For example, "  hi  " trims to 2 characters and fails the minimum of 5, so only
				// a toast is shown and nothing is sent.
				if(TextUtils.isEmpty(content)|| content.length()< 5){
					ToastUtil.showToast(SuggestionActivity.this, String.format(getString(R.string.suggestion_min_length), 5));
				}else if(content.length() > 500){
					ToastUtil.showToast(SuggestionActivity.this, String.format(getString(R.string.suggestion_max_length), 500));
				}else{
					//调用接口实现投诉。
					if (uploadLogCheck.isChecked()) {
						AppContext.INSTANCE.getFeedbackManager().submitWithLog(content);
					}else{
						AppContext.INSTANCE.getFeedbackManager().submitFeedback(content);
					}
					// The dialog stays up until onSuggestionCallback dismisses it.
					AppContext.INSTANCE.getDialogManager().showLoadingDialog(SuggestionActivity.this, R.string.sending);
				}
				
			}
		});
		contentEdit = (EditText) findViewById(R.id.et_suggestion);
		uploadLogCheck = (CheckBox) findViewById(R.id.cb_upload_log);
	}

	/**
	 * The dialog is dismissed in both outcomes. On failure the typed text stays in place for
	 * another attempt.
	 */
	@Override
	public void onSuggestionCallback(boolean success) {
		AppContext.INSTANCE.getDialogManager().dismissLoadingDialog();
		if (success) {
			ToastUtil.showToast(SuggestionActivity.this, R.string.suggestion_success);
			finish();
		}else{
			ToastUtil.showToast(SuggestionActivity.this, R.string.suggestion_fail);
		}
	}
}
