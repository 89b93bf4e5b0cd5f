/*
 * Lets the user edit a text introduction. The "introductionMessage" extra pre-fills the box, and
 * the "maxLength" extra (default 120) sets the limit. saveIntroduction returns the trimmed text
 * under "introductionInput" with RESULT_OK. The fields are package-private, and the back and save
 * listeners and the IntroductionWatcher receive this activity.
 */
package com.yy.android.sleep.ui.profile;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.yy.android.sleep.R;
import com.yy.android.sleep.ui.Base.BaseActivity;
import com.yy.android.sleep.ui.title.Title;
import com.yy.android.sleep.widget.input.LengthInputFilter;

public class ModifyIntroductionActivity extends BaseActivity {

    EditText inputEdit;
    TextView countView;
    int maxLength;

    // 返回输入的简介并关闭页面
    static void saveIntroduction(ModifyIntroductionActivity activity) {
        // Trimming turns whitespace-only input into an empty string, which is still returned as
        // RESULT_OK.
        String input = activity.inputEdit.getText().toString().trim();

        Intent intent = new Intent();
        intent.putExtra("introductionInput", input);
        // The result is set before finish so the caller receives it in onActivityResult.
        activity.setResult(RESULT_OK, intent);
        activity.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_introduction);
        Title title = (Title) findViewById(R.id.introduction_title);
        //左侧返回按钮
        title.setLeftIcon(R.drawable.selector_back, new IntroductionBackClickListener(this));
        title.setTitle(getString(R.string.modify_explain));
        title.setRightText(R.string.save, new IntroductionSaveClickListener(this));
        
        Intent intent = getIntent();
        String introductionMessage = intent.getStringExtra("introductionMessage");
        // Uses 120 when the caller sends no limit, and the same value configures the filter below.
        maxLength = intent.getIntExtra("maxLength",120);
        inputEdit = (EditText) findViewById(R.id.et_input_introduction);
        countView = (TextView) findViewById(R.id.tv_count_max_size);
        inputEdit.setText(introductionMessage);
        // The cursor moves to the end only for non-empty text under the fixed 120, not under
        // maxLength. For example, 50 characters puts the cursor at 50, while 130 characters leaves
        // the default position.
        if((!TextUtils.isEmpty(introductionMessage)) && introductionMessage.length() < 120){
            inputEdit.setSelection(introductionMessage.length());
        }
        
        inputEdit.addTextChangedListener(new IntroductionWatcher(this));
        // The filter is added after setText, so the pre-filled text is not cut by it; only later
        // edits are limited.
        inputEdit.setFilters(new InputFilter[]{new LengthInputFilter(maxLength)});
    }
}
