/*
 * A title bar layout with a left icon, a centre title and a right slot that holds either an icon
 * or a text. The child views are looked up only once inflation finishes, so a setter called
 * earlier finds them null and does nothing, and setLeftIcon logs that case. rightType records
 * which right-side control was last configured, and setRightIconVisible toggles that one.
 */
package com.yy.android.sleep.ui.title;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yy.android.sleep.R;

public class Title extends RelativeLayout {

    public static final int RIGHT_TEXT_TITLE = 0;
    public static final int RIGHT_IMAGE_TITLE = 1;

    private ImageView leftIcon;
    private TextView rightText;
    private ImageView rightIcon;
    private TextView titleView;

    /**
     * Starts as the image kind, so visibility toggles go to the icon until setRightText is called.
     */
    private int rightType = RIGHT_IMAGE_TITLE;

    public Title(Context context) {
        super(context);
    }

    public Title(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Title(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The ids come from the layout inflated into this view; a missing id leaves its field null
        // and turns the matching setter into a no-op.
        leftIcon = (ImageView) findViewById(R.id.iv_left);
        rightText = (TextView) findViewById(R.id.tv_right);
        rightIcon = (ImageView) findViewById(R.id.iv_right);
        titleView = (TextView) findViewById(R.id.tv_title);
    }

    public void setLeftIcon(int resourceId, OnClickListener onClick) {
        if (leftIcon != null) {
            // A resource id of zero or less hides the icon instead of loading one; the listener is
            // attached only when an icon is shown.
            if (resourceId <= 0) {
                leftIcon.setVisibility(View.GONE);
            } else {
                leftIcon.setVisibility(View.VISIBLE);
                leftIcon.setImageResource(resourceId);
                leftIcon.setOnClickListener(onClick);
            }
        } else {
            Log.e("dev", "  leftIcon == null ");
        }
    }

    public void setRightIcon(int resourceId, OnClickListener onClick) {
        // Set before the null check, so the right slot counts as an icon even when the icon view
        // is missing.
        rightType = RIGHT_IMAGE_TITLE;
        if (rightIcon != null) {
            if (resourceId <= 0) {
                rightIcon.setVisibility(View.GONE);
            } else {
                rightIcon.setVisibility(View.VISIBLE);
                rightIcon.setImageResource(resourceId);
                rightIcon.setOnClickListener(onClick);
            }
        }
    }

    public void setRightIconVisible(boolean visible) {
        // Example: after setRightText, setRightIconVisible(false) hides the text, not the icon.
        if(rightType == RIGHT_IMAGE_TITLE){
            if(visible){
                rightIcon.setVisibility(View.VISIBLE);
            }else{
                rightIcon.setVisibility(View.GONE);
            }
        }else {
            if(visible){
                rightText.setVisibility(View.VISIBLE);
            }else{
                rightText.setVisibility(View.GONE);
            }
        }
    }

    public void setRightText(int resourceId, OnClickListener onClick) {
        rightType = RIGHT_TEXT_TITLE;
        if (rightText != null) {
            if (resourceId <= 0) {
                rightText.setVisibility(View.GONE);
            } else {
                rightText.setVisibility(View.VISIBLE);
                // Here the id names a string resource, not a drawable.
                rightText.setText(resourceId);
                rightText.setOnClickListener(onClick);
            }
        }
    }

    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setTitleColor(int color) {
        if (titleView != null) {
            titleView.setTextColor(color);
        }
    }
}
