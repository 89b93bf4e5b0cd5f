/*
 * Shows a nickname entry screen whose back and save actions are handled by listener objects that
 * receive this activity. The "message" extra pre-fills an edit box limited by a LengthInputFilter
 * of 7. The "create" extra chooses between the nickname title and the modify-nickname title.
 */
package com.yy.android.sleep.ui.profile;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.widget.EditText;

import com.yy.android.sleep.R;
import com.yy.android.sleep.ui.Base.BaseActivity;
import com.yy.android.sleep.ui.title.Title;
import com.yy.android.sleep.widget.input.LengthInputFilter;

public class EditTextActivity extends BaseActivity {

    /**
     * Package-private, so other classes in this package can reach the field; it is assigned in
     * onCreate.
     */
    EditText editText;

    private boolean create;
    private String message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_text);
        Title title = (Title) findViewById(R.id.edit_title);
        //左侧返回按钮
        title.setLeftIcon(R.drawable.selector_back, new NicknameBackClickListener(this));
        editText = (EditText) findViewById(R.id.et_input);
        // The filter is set before setText, so the pre-filled message also passes through it.
        editText.setFilters(new InputFilter[]{new LengthInputFilter(7)});

        // When the extra is missing, create is false and the modify-nickname title is used.
        create = getIntent().getBooleanExtra("create", false);
        message = getIntent().getStringExtra("message");
        if (!TextUtils.isEmpty(message)) {
            int length = message.length();
            // Clamps the cursor to the filter limit of 7, so a 10-character message puts the
            // cursor at 7.
            if (message.length() > 7) {
                length = 7;
            }
            editText.setText(message);
            editText.setSelection(length);
        }

        if (create) {
            title.setTitle(getString(R.string.nickname));
        } else {
            title.setTitle(getString(R.string.modify_nickname));
        }
        title.setRightText(R.string.save, new NicknameSaveClickListener(this));
    }
}
