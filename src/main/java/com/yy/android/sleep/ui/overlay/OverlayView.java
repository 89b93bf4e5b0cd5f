/*
 * Inflates the warning layout once, without a parent. It exposes the root view for adding as an
 * overlay and actionView for attaching a tap handler. Because the root is null, the layout's root
 * layout params are dropped, so whoever adds the view must supply its own.
 */
package com.yy.android.sleep.ui.overlay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.yy.android.sleep.R;

/**
 * The full-screen warning that AppRunCheckService lays over other apps; actionView is the control
 * it answers taps on.
 */
public final class OverlayView {

    private final View view;
    public final View actionView;

    public OverlayView(Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.view_float_warn, null);
        actionView = view.findViewById(R.id.iv_img);
    }

    public View getView() {
        return view;
    }
}
