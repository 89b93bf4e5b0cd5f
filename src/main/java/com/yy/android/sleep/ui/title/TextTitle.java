/*
 * A title bar layout that finds its left icon, title and right text children by id once inflation
 * ends, then lets callers fill or hide each one from resource ids. Until onFinishInflate has run,
 * the child fields stay null and the setters do nothing. An id of zero or less hides the left icon
 * or right text instead of showing it.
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

public class TextTitle extends RelativeLayout {


    private ImageView leftIcon;
    private TextView titleView;
    private TextView rightText;

    public TextTitle(Context context) {
        super(context);
    }

    public TextTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextTitle(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Lookups happen here rather than in the constructors because the children exist only
        // after the XML is inflated; an id missing from the layout leaves its field null.
        leftIcon = (ImageView) findViewById(R.id.iv_left);
        rightText = (TextView) findViewById(R.id.tv_right);
        titleView = (TextView) findViewById(R.id.tv_title);
    }

    /**
     * 左侧图标+点击效果
     * @param drawableId 图标
     * @param listener 点击
     */
    public void setLeftView(int drawableId, View.OnClickListener listener) {
        if (leftIcon != null) {
            // Zero or below only hides the icon and keeps any listener set earlier; e.g. passing 0
            // after a valid drawable turns the icon GONE without clearing its click handler.
            if (drawableId <= 0) {
                leftIcon.setVisibility(GONE);
            } else {
                leftIcon.setVisibility(VISIBLE);
                leftIcon.setImageResource(drawableId);
                leftIcon.setOnClickListener(listener);
            }
        } else {
        	Log.e("hhl", "  leftIcon == null ");
        }
    }

    /**
     * 右侧文字+点击效果
     * @param textId 文字
     * @param listener 点击
     */
    public void setRightView(int textId, View.OnClickListener listener) {
        if (rightText != null) {
            if (textId <= 0) {
                rightText.setVisibility(GONE);
            } else {
                rightText.setVisibility(VISIBLE);
                rightText.setText(textId);
                rightText.setOnClickListener(listener);
            }
        }
    }

    /**
     * 设置标题
     * @param textId 标题文字
     */
    public void setTitle(int textId) {
        if (titleView != null){
            // Unlike the side views, the title is never hidden; any id goes straight to setText.
            titleView.setText(textId);
        }
    }
}
