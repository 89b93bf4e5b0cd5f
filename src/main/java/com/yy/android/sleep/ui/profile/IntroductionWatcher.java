/*
 * Keeps ModifyIntroductionActivity's character counter current. It computes the count once when
 * constructed and again after each edit, then shows it against activity.maxLength. The activity's
 * inputEdit, countView and maxLength must be set before construction, because the constructor
 * reads them.
 */
package com.yy.android.sleep.ui.profile;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.yy.android.sleep.R;
import com.yy.android.sleep.util.EmojiUtils;

final class IntroductionWatcher implements TextWatcher {

    final ModifyIntroductionActivity activity;

    public IntroductionWatcher(ModifyIntroductionActivity activity) {
        this.activity = activity;
        this.updateCountText();
    }

    private void updateCountText() {
        int count = 0;
        // Input that is empty once trimmed counts as 0 without calling EmojiUtils.getLength; any
        // other input is measured after trimming, so leading and trailing spaces never count.
        if (!TextUtils.isEmpty(activity.inputEdit.getText().toString().trim())) {
            count = EmojiUtils.getLength(activity.inputEdit.getText().toString().trim());
        }
        activity.countView.setText(activity.getString(R.string.max_length_character, count, activity.maxLength));
    }


    @Override
    public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
    }

    @Override
    public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        updateCountText();
    }
}
