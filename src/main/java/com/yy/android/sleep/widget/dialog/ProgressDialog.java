/*
 * Shows a progress layout whose message text is the config's title; with no config or no title,
 * the layout's own text stays.
 */
package com.yy.android.sleep.widget.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yy.android.sleep.R;

public class ProgressDialog extends BaseDialog {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_progress_dialog, null);
        TextView tvMessage = (TextView) view.findViewById(R.id.tv_message);
        if (config != null && config.getTitle() != null) {
            tvMessage.setText(config.getTitle());
        }
        return view;
    }

}
