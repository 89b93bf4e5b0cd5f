/*
 * Builds the pull-to-refresh indicator. It inflates a layout holding a title, sub-text, progress
 * bar and image, then picks gravity, labels and drawable from the mode, the orientation and the
 * styled attributes. onPull turns a plain image through a matrix about its centre. pullToRefresh,
 * releaseToRefresh and refreshing swap the title label, and reset restores the resting look. While
 * refreshing, the image spins through an endless RotateAnimation, but an AnimationDrawable is
 * started and stopped instead. usesAnimationDrawable, set by setLoadingDrawable, chooses between
 * these paths in onPull, refreshing and reset.
 */
package com.yy.android.sleep.widget.pulltorefresh.internal;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.yy.android.sleep.R;
import com.yy.android.sleep.widget.pulltorefresh.Mode;
import com.yy.android.sleep.widget.pulltorefresh.Orientation;

public class RotateLoadingLayout extends LoadingLayout {
	/**
	 * One interpolator shared by every instance, so the refresh spin turns at constant speed with
	 * no easing at each restart.
	 */
	static final Interpolator linearInterpolator = new LinearInterpolator();
	private FrameLayout innerLayout;
	private final TextView subTextView;
	protected final ImageView imageView;
	protected final ProgressBar progressBar;
	/**
	 * True when the current loading drawable is an AnimationDrawable; it is assigned only in
	 * setLoadingDrawable.
	 */
	private boolean usesAnimationDrawable;
	protected final Mode mode;
	protected final Orientation orientation;
	/**
	 * From alRotateDrawableWhilePulling, default true. When true, the image turns in step with the
	 * pull up to 90 degrees; otherwise it holds still for the first half and then turns up to 180
	 * degrees.
	 */
	private final boolean quarterRotation;
	/**
	 * Reused by onPull and cleared by reset; it has an effect only because the image's scale type
	 * is MATRIX.
	 */
	private final Matrix rotationMatrix;
	private final Animation rotateAnimation;
	/**
	 * Half the drawable's intrinsic size, rounded, used as the pull-rotation pivot; both stay 0
	 * until a non-null drawable is set.
	 */
	private float rotationPivotX, rotationPivotY;
	private final TextView titleView;
	private CharSequence pullLabel;
	private CharSequence refreshingLabel;
	private CharSequence releaseLabel;

	public RotateLoadingLayout(Context context, Mode mode, Orientation orientation, TypedArray attrs) {
		super(context, mode, orientation, attrs);
		this.mode = mode;
		this.orientation = orientation;

		// Inflates into this view itself, so the lookups below search the inflated children.
		LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header_vertical, this);

		innerLayout = (FrameLayout) findViewById(R.id.fl_inner);
		titleView = (TextView) innerLayout.findViewById(R.id.pull_to_refresh_text);
		progressBar = (ProgressBar) innerLayout.findViewById(R.id.pull_to_refresh_progress);
		subTextView = (TextView) innerLayout.findViewById(R.id.pull_to_refresh_sub_text);
		imageView = (ImageView) innerLayout.findViewById(R.id.pull_to_refresh_image);

		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) innerLayout.getLayoutParams();

		// PULL_FROM_END pins the content to the top or left and uses the from-bottom labels; every
		// other mode pins it to the bottom or right.
		switch (mode) {
		case PULL_FROM_END:
			lp.gravity = orientation == Orientation.VERTICAL ? Gravity.TOP : Gravity.LEFT;

			pullLabel = context.getString(R.string.pull_to_refresh_from_bottom_pull_label);
			refreshingLabel = context.getString(R.string.pull_to_refresh_from_bottom_refreshing_label);
			releaseLabel = context.getString(R.string.pull_to_refresh_from_bottom_release_label);
			break;

		case PULL_FROM_START:
		default:
			lp.gravity = orientation == Orientation.VERTICAL ? Gravity.BOTTOM : Gravity.RIGHT;

			pullLabel = context.getString(R.string.pull_to_refresh_pull_label);
			refreshingLabel = context.getString(R.string.pull_to_refresh_refreshing_label);
			releaseLabel = context.getString(R.string.pull_to_refresh_release_label);
			break;
		}

		if (attrs.hasValue(R.styleable.PullToRefreshList_alHeaderBackground)) {
			Drawable background = attrs.getDrawable(R.styleable.PullToRefreshList_alHeaderBackground);
			if (null != background) {
				// setBackground exists only from API 16, so older releases fall back to
				// setBackgroundDrawable.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					setBackground(background);
				} else {
					setBackgroundDrawable(background);
				}
			}
		}

		// For a style reference, TypedValue.data is the style's resource id. The header appearance
		// also styles the sub-text, and the sub-header appearance is applied right after, so it
		// wins for the sub-text.
		if (attrs.hasValue(R.styleable.PullToRefreshList_alHeaderTextAppearance)) {
			TypedValue styleID = new TypedValue();
			attrs.getValue(R.styleable.PullToRefreshList_alHeaderTextAppearance, styleID);
			setTextAppearance(styleID.data);
		}
		if (attrs.hasValue(R.styleable.PullToRefreshList_alSubHeaderTextAppearance)) {
			TypedValue styleID = new TypedValue();
			attrs.getValue(R.styleable.PullToRefreshList_alSubHeaderTextAppearance, styleID);
			setSubTextAppearance(styleID.data);
		}

		if (attrs.hasValue(R.styleable.PullToRefreshList_alHeaderTextColor)) {
			ColorStateList colors = attrs.getColorStateList(R.styleable.PullToRefreshList_alHeaderTextColor);
			if (null != colors) {
				setTextColor(colors);
			}
		}
		// Runs after the header colour, which also coloured the sub-text, so this colour overrides
		// it.
		if (attrs.hasValue(R.styleable.PullToRefreshList_alHeaderSubTextColor)) {
			ColorStateList colors = attrs.getColorStateList(R.styleable.PullToRefreshList_alHeaderSubTextColor);
			if (null != colors) {
				setSubTextColor(colors);
			}
		}

		// Precedence: a mode-specific drawable beats alDrawable. The deprecated Top/Bottom
		// attribute is read only when Start/End is absent, and the built-in rotate drawable is the
		// last fallback, also used when an attribute resolves to null.
		Drawable imageDrawable = null;
		if (attrs.hasValue(R.styleable.PullToRefreshList_alDrawable)) {
			imageDrawable = attrs.getDrawable(R.styleable.PullToRefreshList_alDrawable);
		}

		switch (mode) {
		case PULL_FROM_START:
		default:
			if (attrs.hasValue(R.styleable.PullToRefreshList_alDrawableStart)) {
				imageDrawable = attrs.getDrawable(R.styleable.PullToRefreshList_alDrawableStart);
			} else if (attrs.hasValue(R.styleable.PullToRefreshList_alDrawableTop)) {
				DeprecatedAttrLogger.logDeprecatedAttr("ptrDrawableTop", "ptrDrawableStart");
				imageDrawable = attrs.getDrawable(R.styleable.PullToRefreshList_alDrawableTop);
			}
			break;

		case PULL_FROM_END:
			if (attrs.hasValue(R.styleable.PullToRefreshList_alDrawableEnd)) {
				imageDrawable = attrs.getDrawable(R.styleable.PullToRefreshList_alDrawableEnd);
			} else if (attrs.hasValue(R.styleable.PullToRefreshList_alDrawableBottom)) {
				DeprecatedAttrLogger.logDeprecatedAttr("ptrDrawableBottom", "ptrDrawableEnd");
				imageDrawable = attrs.getDrawable(R.styleable.PullToRefreshList_alDrawableBottom);
			}
			break;
		}

		if (null == imageDrawable) {
			imageDrawable = context.getResources().getDrawable(R.drawable.default_ptr_rotate);
		}

		// Must run before reset, because reset reads usesAnimationDrawable to choose between
		// stopping the frame animation and clearing the rotation.
		setLoadingDrawable(imageDrawable);

		// rotationMatrix is not yet assigned at this point, which is why reset checks it for null.
		reset();

		quarterRotation = attrs.getBoolean(R.styleable.PullToRefreshList_alRotateDrawableWhilePulling, true);
		imageView.setScaleType(ImageView.ScaleType.MATRIX);
		rotationMatrix = new Matrix();
		imageView.setImageMatrix(rotationMatrix);

		// Two full turns about the view's centre every 1200 ms, restarting forever: 600 degrees
		// per second at constant speed.
		rotateAnimation = new RotateAnimation(0, 720, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setInterpolator(linearInterpolator);
		rotateAnimation.setDuration(1200);
		rotateAnimation.setRepeatCount(Animation.INFINITE);
		rotateAnimation.setRepeatMode(Animation.RESTART);
	}

	/**
	 * Size along the pull direction: the inner container's width for horizontal, its height
	 * otherwise; it is 0 until that container has been laid out.
	 */
	@Override
	public int getContentSize() {
		switch (orientation) {
		case HORIZONTAL:
			return innerLayout.getWidth();

		case VERTICAL:
		default:
			return innerLayout.getHeight();
		}
	}

	/**
	 * Example: a 48x48 drawable gives pivot (24, 24), and a width of 25 gives round(12.5) = 13. A
	 * null drawable keeps the previous pivot.
	 */
	public void onLoadingDrawableSet(Drawable imageDrawable) {
		if (null != imageDrawable) {
			rotationPivotX = Math.round(imageDrawable.getIntrinsicWidth() / 2f);
			rotationPivotY = Math.round(imageDrawable.getIntrinsicHeight() / 2f);
		}
	}

	/**
	 * With quarterRotation, 0.5 gives 45 degrees and 1.0 gives 90, with no clamp above 1.
	 * Otherwise the angle is clamped to 0..180: 0.5 gives 0, 0.75 gives 90, and 1.0 or more gives
	 * 180. AnimationDrawable images are not rotated.
	 */
	@Override
	public void onPull(float scaleOfLayout) {
		if (!usesAnimationDrawable) {
			float angle;
			if (quarterRotation) {
				angle = scaleOfLayout * 90f;
			} else {
				angle = Math.max(0f, Math.min(180f, scaleOfLayout * 360f - 180f));
			}
			// Passed to the view again after each change so the new rotation is applied.
			rotationMatrix.setRotate(angle, rotationPivotX, rotationPivotY);
			imageView.setImageMatrix(rotationMatrix);
		}
	}

	@Override
	public void pullToRefresh() {
		if (null != titleView) {
			titleView.setText(pullLabel);
			Log.d("PullToRefresh-LoadingLayout", "pullToRefresh");
		}
	}

	/**
	 * The frame animation is reached through the image view's current drawable, the one last given
	 * to setLoadingDrawable. The sub-text is hidden here and comes back only on reset, if it holds
	 * text.
	 */
	@Override
	public void refreshing() {
		if (null != titleView) {
			titleView.setText(refreshingLabel);
		}
		if (usesAnimationDrawable) {
			((AnimationDrawable) imageView.getDrawable()).start();
		} else {
			imageView.startAnimation(rotateAnimation);
		}
		if (null != subTextView) {
			subTextView.setVisibility(View.GONE);
		}
	}

	@Override
	public void releaseToRefresh() {
		if (null != titleView) {
			titleView.setText(releaseLabel);
		}
	}

	/**
	 * Restores the image to visible and unrotated, or stops its frame animation, and shows the
	 * sub-text only when it has text. Unlike the other state methods, it leaves the title text
	 * alone.
	 */
	@Override
	public void reset() {
		if (null != titleView) {
			Log.d("PullToRefresh-LoadingLayout", "reset");
		}
		imageView.setVisibility(View.VISIBLE);
		if (usesAnimationDrawable) {
			((AnimationDrawable) imageView.getDrawable()).stop();
		} else {
			imageView.clearAnimation();
			if (null != rotationMatrix) {
				rotationMatrix.reset();
				imageView.setImageMatrix(rotationMatrix);
			}
		}
		if (null != subTextView) {
			if (TextUtils.isEmpty(subTextView.getText())) {
				subTextView.setVisibility(View.GONE);
			} else {
				subTextView.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * An empty or null label hides the sub-text but keeps its old text, so a later reset, which
	 * checks that text, can show the old text again.
	 */
	@Override
	public void setLastUpdatedLabel(CharSequence label) {
		if (null != subTextView) {
			if (TextUtils.isEmpty(label)) {
				subTextView.setVisibility(View.GONE);
			} else {
				subTextView.setText(label);
				if (View.GONE == subTextView.getVisibility()) {
					subTextView.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	@Override
	public void setLoadingDrawable(Drawable imageDrawable) {
		imageView.setImageDrawable(imageDrawable);
		usesAnimationDrawable = imageDrawable instanceof AnimationDrawable;
		onLoadingDrawableSet(imageDrawable);
	}

	/**
	 * Like the other two label setters, only stores the label for the next state call; the title
	 * already on screen is not changed.
	 */
	@Override
	public void setPullLabel(CharSequence pullLabel) {
		this.pullLabel = pullLabel;
	}

	@Override
	public void setRefreshingLabel(CharSequence refreshingLabel) {
		this.refreshingLabel = refreshingLabel;
	}

	@Override
	public void setReleaseLabel(CharSequence releaseLabel) {
		this.releaseLabel = releaseLabel;
	}

	/**
	 * Shows the sub-text even when the text is empty, unlike setLastUpdatedLabel.
	 */
	@Override
	public void setSubText(String text) {
		subTextView.setText(text);
		subTextView.setVisibility(View.VISIBLE);
	}

	private void setSubTextAppearance(int value) {
		if (null != subTextView) {
			subTextView.setTextAppearance(getContext(), value);
		}
	}

	private void setSubTextColor(ColorStateList color) {
		if (null != subTextView) {
			subTextView.setTextColor(color);
		}
	}

	private void setTextAppearance(int value) {
		if (null != titleView) {
			titleView.setTextAppearance(getContext(), value);
		}
		if (null != subTextView) {
			subTextView.setTextAppearance(getContext(), value);
		}
	}

	private void setTextColor(ColorStateList color) {
		if (null != titleView) {
			titleView.setTextColor(color);
		}
		if (null != subTextView) {
			subTextView.setTextColor(color);
		}
	}

	/**
	 * Changes only the title, not the sub-text.
	 */
	@Override
	public void setTextTypeface(Typeface tf) {
		titleView.setTypeface(tf);
	}

	/**
	 * Only INVISIBLE views become VISIBLE; GONE views, such as a hidden sub-text, stay gone. After
	 * hideAllViews, this brings back the views that were visible before.
	 */
	@Override
	public void showInvisibleViews() {
		if (View.INVISIBLE == titleView.getVisibility()) {
			titleView.setVisibility(View.VISIBLE);
		}
		if (View.INVISIBLE == progressBar.getVisibility()) {
			progressBar.setVisibility(View.VISIBLE);
		}
		if (View.INVISIBLE == imageView.getVisibility()) {
			imageView.setVisibility(View.VISIBLE);
		}
		if (View.INVISIBLE == subTextView.getVisibility()) {
			subTextView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void hideAllViews() {
		if (View.VISIBLE == titleView.getVisibility()) {
			titleView.setVisibility(View.INVISIBLE);
		}
		if (View.VISIBLE == progressBar.getVisibility()) {
			progressBar.setVisibility(View.INVISIBLE);
		}
		if (View.VISIBLE == imageView.getVisibility()) {
			imageView.setVisibility(View.INVISIBLE);
		}
		if (View.VISIBLE == subTextView.getVisibility()) {
			subTextView.setVisibility(View.INVISIBLE);
		}
	}
}
