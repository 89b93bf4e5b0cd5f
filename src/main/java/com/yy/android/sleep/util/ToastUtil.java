/*
 * Shows short, centred toasts built from the app's toast_view layout. While one Toast instance
 * stays reachable, it is reused. Every public entry point goes through createToast. That method
 * either builds a new Toast from the application context or only replaces the text of the cached
 * one, and then shows it.
 */
package com.yy.android.sleep.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.yy.android.sleep.R;

import java.lang.ref.WeakReference;

public final class ToastUtil {
    /**
     * Held weakly, so the cached toast can be garbage-collected. Once the reference is cleared,
     * the next call builds a fresh toast with the full layout and settings.
     */
    private static WeakReference<Toast> toastRef = new WeakReference<Toast>(null);

    public static void showToast(Context context, int stringRes) {
        createToast(context, context.getString(stringRes));
    }

    public static void showToast(Context context, String value) {
        createToast(context, value);
    }

    public static void show(Context context, int stringRes) {
        showToast(context, stringRes);
    }

    private static Toast createToast(Context context, String values) {
        Toast toast = toastRef.get();
        if (toast == null) {
            // Building from the application context keeps the statically cached toast from
            // referring to the caller's context.
            Context ctx = context.getApplicationContext();
            View toastView = LayoutInflater.from(ctx).inflate(R.layout.toast_view, null);
            TextView tv = (TextView) toastView.findViewById(R.id.tv_toast);
            tv.setText(values);
            toast = new Toast(ctx);
            toast.setView(toastView);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toastRef = new WeakReference<Toast>(toast);
            toast.setGravity(Gravity.CENTER, 0, 0);
        } else {
            // On reuse, only the text changes; the view, duration and gravity set at creation are
            // kept.
            View toastView = toast.getView();
            TextView textView = (TextView) toastView.findViewById(R.id.tv_toast);
            textView.setText(values);
        }
        toast.show();
        return toast;
    }
}
