/*
 * Validates the nickname typed into EditTextActivity's editText. If it passes, it is returned to
 * the caller and the page closes; otherwise a toast built from R.string.nickname_limit with 2 and
 * 7 appears. Example: "   " trims to empty and is rejected before EmojiUtils.getLength is even
 * called. Only the lower bound is checked here; 7 appears only in the message.
 */
package com.yy.android.sleep.ui.profile;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.yy.android.sleep.R;
import com.yy.android.sleep.util.EmojiUtils;
import com.yy.android.sleep.util.ToastUtil;

final class NicknameSaveClickListener implements View.OnClickListener {
    final EditTextActivity activity;

    NicknameSaveClickListener(EditTextActivity editTextActivity) {
        activity = editTextActivity;
    }

    @Override
    public final void onClick(View v) {
        String input = activity.editText.getText().toString().trim();
        // The input is trimmed first, so whitespace-only input counts as empty. Fewer than 2 units
        // by EmojiUtils.getLength shows the 2 to 7 hint and keeps the page open.
        if (TextUtils.isEmpty(input) || EmojiUtils.getLength(input) < 2) {
            ToastUtil.showToast(activity, activity.getString(R.string.nickname_limit, 2, 7));
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("input", input);
        // The caller reads the trimmed nickname from the "input" extra.
        activity.setResult(Activity.RESULT_OK, intent);
        // setResult must come before finish for the result to reach the caller.
        activity.finish();
    }
}
