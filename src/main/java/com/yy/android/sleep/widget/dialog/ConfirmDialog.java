/*
 * Builds a dialog with a message and up to two buttons from a ConfirmConfig, hiding any piece
 * whose text resolves to null. Each visible button reports to a ConfirmListener found by
 * getListener at click time, passing the config's gravity value, and then dismisses. The date and
 * number picker subclasses call this onCreateView and add their own view into its fl_custom_view
 * container.
 */
package com.yy.android.sleep.widget.dialog;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yy.android.sleep.R;

public class ConfirmDialog extends BaseDialog {

    /**
     * Lookup order is the config's listener, then the target fragment if it implements
     * ConfirmListener, then the activity, which is checked only when no target fragment is set;
     * otherwise it returns null. Because it runs at click time, a listener set on the config after
     * creation is still found.
     */
    protected final ConfirmListener getListener() {
        if (getConfig().getListener() != null) {
            return getConfig().getListener();
        }
        Fragment target = getTargetFragment();
        if (target != null) {
            if (target instanceof ConfirmListener) {
                return (ConfirmListener) target;
            }
        } else if (getActivity() instanceof ConfirmListener) {
            return (ConfirmListener) getActivity();
        }
        return null;
    }

    public ConfirmConfig getConfig() {
        return (ConfirmConfig) config;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_confirm_dialog_fragment, container, false);
        TextView negative = (TextView) view.findViewById(R.id.tv_negative);
        TextView positive = (TextView) view.findViewById(R.id.tv_positive);
        View okSeparator = view.findViewById(R.id.ok_separator);

        View messageSeparator = view.findViewById(R.id.message_separator);
        String negativeText;
        // A positive resource id wins over the plain text; getString needs the fragment attached,
        // which holds during onCreateView.
        if (getConfig().negativeRes > 0) {
            negativeText = getString(getConfig().negativeRes);
        } else {
            negativeText = getConfig().negativeText;
        }
        // With no negative text, both the button and the separator beside it are hidden, leaving
        // the positive button alone.
        if (negativeText == null) {
            negative.setVisibility(View.GONE);
            okSeparator.setVisibility(View.GONE);
        } else {
            negative.setText(negativeText);
            negative.setOnClickListener(new View.OnClickListener() {

                @Override
                public final void onClick(View v) {
                    // The value passed is the config's gravity, 0 unless setGravity was called;
                    // the dialog is dismissed whether or not a listener exists.
                    if (getListener() != null) {
                        getListener().onNegativeButtonClicked(config.gravity);
                    }
                    dismiss();
                }
            });
        }

        String positiveText;
        if (getConfig().positiveRes > 0) {
            positiveText = getString(getConfig().positiveRes);
        } else {
            positiveText = getConfig().positiveText;
        }
        // Only the button is hidden here, because okSeparator follows the negative button alone.
        if (positiveText == null) {
            positive.setVisibility(View.GONE);
        } else {
            positive.setText(positiveText);
            positive.setOnClickListener(new View.OnClickListener() {

                @Override
                public final void onClick(View v) {
                    if (getListener() != null) {
                        getListener().onPositiveButtonClicked(config.gravity);
                    }
                    dismiss();
                }
            });
        }

        String message;
        if (getConfig().messageRes > 0) {
            message = getString(getConfig().messageRes);
        } else {
            message = getConfig().message;
        }
        TextView tvMessage = (TextView) view.findViewById(R.id.tv_message);
        if (message == null) {
            tvMessage.setVisibility(View.GONE);
        } else {
            tvMessage.setText(message);
        }

        if (positiveText == null && negativeText == null) { // 若两按钮都为empty，则message下面的分割线也要隐藏
            messageSeparator.setVisibility(View.GONE);
        }
        return view;
    }

}
