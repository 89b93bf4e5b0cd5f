/*
 * Collects a phone number for registration, asks the data manager to send an SMS code to it, and
 * opens RegisterVerifyActivity once the code is sent. The activity is its own TextWatcher for the
 * phone field. The clear icon shows only while the trimmed text is non-empty, and the next button
 * is enabled only at exactly 11 characters. Tapping next re-checks the number and the agreement
 * box, then calls requestSmsCode and shows a loading dialog that onSmsCodeSuc and onSmsCodeFail
 * dismiss. The click stores phoneNumber, and onSmsCodeSuc later forwards it.
 */
package com.yy.android.sleep.ui.register;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.yy.android.independentlogin.model.BaseAuthInfo;
import com.yy.android.sleep.R;
import com.yy.android.sleep.callback.OnSmsCodeCallback;
import com.yy.android.sleep.context.AppContext;
import com.yy.android.sleep.ui.Base.BaseActivity;
import com.yy.android.sleep.ui.title.Title;
import com.yy.android.sleep.util.KeyboardUtil;
import com.yy.android.sleep.util.PhoneValidator;
import com.yy.android.sleep.util.ToastUtil;
import com.yy.android.sleep.widget.richtext.RichTextLinkSpan;

public class RegisterInputPhoneActivity extends BaseActivity implements TextWatcher, OnSmsCodeCallback {

    private Button nextButton;
    private ImageView clearPhoneButton;
    /**
     * Holds the trimmed number as it was when next was tapped, not the live field text, so edits
     * made while the request is pending don't change what onSmsCodeSuc passes on.
     */
    String phoneNumber;
    EditText phoneInput;
    CheckBox agreementCheckBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_register_input);
        // Tapping the root layout outside views that consume clicks hides the soft keyboard.
        findViewById(R.id.root).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                KeyboardUtil.hideKeyboard(RegisterInputPhoneActivity.this);
            }
        });

        Title title = (Title) findViewById(R.id.title_register_input);
        title.setTitle(getString(R.string.register));
        title.setLeftIcon(R.drawable.selector_back, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title.setRightText(-1,null);

        phoneInput = (EditText) findViewById(R.id.et_register_input);
        clearPhoneButton = (ImageView) findViewById(R.id.iv_remove_phone_number);
        nextButton = (Button) findViewById(R.id.btn_register_next);
        agreementCheckBox = (CheckBox) findViewById(R.id.check_box_agreement);
        TextView agreement = (TextView) findViewById(R.id.tv_agreement);

        // The keyboard is opened for the phone field straight away, so the user can type without
        // tapping it first.
        KeyboardUtil.showKeyboard(this, phoneInput);
        phoneInput.addTextChangedListener(this);
        nextButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                phoneNumber = phoneInput.getText().toString().trim();

                // The 11-character gate in afterTextChanged checks only length, so the full
                // validator still runs here before anything is sent.
                if (TextUtils.isEmpty(phoneNumber) || !PhoneValidator.isValidPhone(phoneNumber)) {
                    //phone number is invalid
                    ToastUtil.showToast(RegisterInputPhoneActivity.this, R.string.login_register_input_phone_error);
                } else {
                    //agreement check box is unchecked
                    if (!agreementCheckBox.isChecked()) {
                        // The agreement box is checked only after the number passes, so an invalid
                        // number with the box unchecked shows just the phone error.
                        ToastUtil.showToast(RegisterInputPhoneActivity.this, R.string.login_register_agreement_error);
                    } else {
                        //now all check is ok and start request code now
                        AppContext.INSTANCE.getDataManager().requestSmsCode(phoneNumber);
                        // The request is issued before the dialog appears; both SMS-code callbacks
                        // dismiss it.
                        AppContext.INSTANCE.getDialogManager().showLoading(RegisterInputPhoneActivity.this, R.string.register_sending);
                    }
                }
            }
        });

        clearPhoneButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                phoneInput.setText("");
            }
        });

        // The link and colour spans cover offsets 8 up to, but not including, 17 of agreement_tip,
        // which is 9 characters. Editing that string means moving these offsets, and a string
        // shorter than 17 characters makes setSpan throw.
        SpannableString spanable = new SpannableString(getString(R.string.agreement_tip));
        spanable.setSpan(new RichTextLinkSpan(RegisterInputPhoneActivity.this, "http://docs.example/agreement.htm"),
                8, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Colours the same 9 characters as the link so the linked part stands out from the rest of
        // the tip.
        spanable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.no_verify)), 8, 17,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        agreement.setText(spanable);
        // Without LinkMovementMethod the TextView would not pass taps to the clickable span, and
        // the link would do nothing.
        agreement.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void onResume() {

        super.onResume();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void afterTextChanged(Editable s) {
        String str = phoneInput.getText().toString().trim();

        if (TextUtils.isEmpty(str)) {
            clearPhoneButton.setVisibility(View.GONE);
        } else {
            clearPhoneButton.setVisibility(View.VISIBLE);
        }

        // The length counts trimmed characters. For example, 10 or 12 digits leave next disabled,
        // and exactly 11 enable it. The null test never fails, because toString always returns a
        // string.
        if (str!=null && str.length() == 11) {
            nextButton.setEnabled(true);
        } else {
            nextButton.setEnabled(false);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void onSmsCodeSuc(BaseAuthInfo info) {
        AppContext.INSTANCE.getDialogManager().dismissLoading();
        // The country code always comes from a string resource; nothing on this screen lets the
        // user choose another.
        String country = getString(R.string.china_country_code);
        // The extra keys "phoneNumber" and "country_code" must match the ones
        // RegisterVerifyActivity reads.
        Intent intent = new Intent(this, RegisterVerifyActivity.class);
        intent.putExtra("phoneNumber", phoneNumber);
        intent.putExtra("country_code", country);
        startActivity(intent);
    }

    @Override
    public void onSmsCodeFail(int resCode, String resMsg) {
        AppContext.INSTANCE.getDialogManager().dismissLoading();
        // Shows the failure message it was given, as it is, after the loading dialog has been
        // dismissed.
        ToastUtil.showToast(RegisterInputPhoneActivity.this, resMsg);
    }
}
