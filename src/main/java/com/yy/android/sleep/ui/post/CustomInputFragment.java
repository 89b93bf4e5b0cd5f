/*
 * Drives an input toolbar that swaps between the soft keyboard and two bottom panels, an emoticon
 * grid and a picture grid, with one panel at a time placed in the fl_extra container. A panel
 * button flips two ViewAnimators, asks for the keyboard to close and then, after a short delay,
 * replaces the container's child fragment and records it in currentFragment. showKeyboard and
 * hidePanels reverse this. Emoticon picks go to the host through the EmoticonListener given to
 * setListener. The host also supplies the EditText to focus and the picture lists whose size fills
 * the count badge, while replyMode picks the photo source code and the stored picture list.
 */
package com.yy.android.sleep.ui.post;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.yy.android.sleep.R;
import com.yy.android.sleep.context.AppContext;
import com.yy.android.sleep.util.KeyboardUtil;
import com.yy.android.sleep.ui.Base.BaseFragment;
import com.yy.android.sleep.widget.emoticon.Emoticon;
import com.yy.android.sleep.widget.emoticon.EmoticonFragment;
import com.yy.android.sleep.widget.emoticon.EmoticonManager;
import com.yy.android.sleep.widget.emoticon.EmoticonSelectListener;
import com.yy.android.sleep.widget.richtext.GridPicFunctionFragment;

import java.util.List;

public class CustomInputFragment extends BaseFragment {
	private Button emoticonButton;
	ViewAnimator emoticonKeyboardSwitcher;
	ViewAnimator picSwitcher;
	EmoticonFragment emoticonFragment;
	GridPicFunctionFragment picFunctionFragment;
	/**
	 * Set by the host through setReplyMode. It chooses the photo source code passed to the picture
	 * panel and which model list onResume counts.
	 */
	boolean replyMode;
	/**
	 * Child fragment now in fl_extra, or null. It is set only when the delayed transaction in
	 * showExtraFragment runs and is cleared by removeCurrentFragment.
	 */
	Fragment currentFragment;

	private EditText inputEditText;
	private View countLayout;
	private TextView countText;
	private Handler handler;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Main-thread handler, used only to delay the panel swap in showExtraFragment.
		handler = new Handler(Looper.getMainLooper());
		View view = inflater.inflate(R.layout.fragment_custom_input, container,
				false);
		emoticonButton = (Button) view.findViewById(R.id.btn_emoticon);
		Button emoticonKeyboardButton = (Button) view
				.findViewById(R.id.btn_emoticon_keyboard);
		Button takePicButton = (Button) view.findViewById(R.id.btn_take_pic);
		emoticonKeyboardSwitcher = (ViewAnimator) view
				.findViewById(R.id.va_emoticon_keyboard);
		picSwitcher = (ViewAnimator) view.findViewById(R.id.va_pic);
		countLayout = view.findViewById(R.id.rl_count);
		countText = (TextView) view.findViewById(R.id.tv_count_num);

		emoticonButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Puts the picture switcher on child 0 and the emoticon switcher on child 1;
				// hidePanels and showKeyboard return both to child 0.
				picSwitcher.setDisplayedChild(0);
				emoticonKeyboardSwitcher.setDisplayedChild(1);
				// The emoticon panel is created once and reused. Its callbacks call listener, so
				// setListener must have been called before an emoticon is picked or removed.
				if (emoticonFragment == null) {
					emoticonFragment = new EmoticonFragment();
					emoticonFragment
							.setEmoticonListener(new EmoticonSelectListener() {
								@Override
								public void onEmoticonSelected(
										final Emoticon emoticon) {
									listener.onAddEmoticon(emoticon);
								}

								@Override
								public void onRemoveLastEmoticon() {
									listener.onDeleteEmotion();
								}
							});
				}
				showExtraFragment(emoticonFragment);
			}
		});

		emoticonKeyboardButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showKeyboard();
			}
		});

		takePicButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				picSwitcher.setDisplayedChild(1);
				emoticonKeyboardSwitcher.setDisplayedChild(0);
				if (picFunctionFragment == null) {
					picFunctionFragment = GridPicFunctionFragment.newInstance();
				}
				// The source code is applied on every open, because replyMode can change after the
				// panel was first created.
				if (replyMode) {
					picFunctionFragment.setPhotoSource(1);
				} else {
					picFunctionFragment.setPhotoSource(2);
				}
				showExtraFragment(picFunctionFragment);
			}
		});

		view.findViewById(R.id.btn_take_pic_press).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showKeyboard();
					}
				});
		return view;
	}

	@Override
	public void onPause() {
		super.onPause();
		// With no panel attached everything is reset. With a panel attached only the keyboard is
		// hidden, so the panel is still in place on resume.
		if (currentFragment == null) {
			hidePanels();
		} else {
			KeyboardUtil.hideKeyboard(getActivity());
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		List<String> pics;
		// The badge is refreshed from the model on each resume; a null or empty list hides it, and
		// otherwise the list size is shown.
		if (replyMode) {
			pics = AppContext.INSTANCE.getWebAuthModel().getPostPictures();
		} else {
			pics = AppContext.INSTANCE.getWebAuthModel().getReplyPictures();
		}
		if (pics != null && pics.size() > 0) {
			countLayout.setVisibility(View.VISIBLE);
			countText.setText(String.valueOf(pics.size()));
		} else {
			countLayout.setVisibility(View.GONE);
		}
	}

	private void showExtraFragment(final Fragment fragment) {
		KeyboardUtil.hideKeyboard(getActivity());
		// The swap runs 120 ms after the hide request. commitAllowingStateLoss lets this delayed
		// commit go through even when state has already been saved, and in that case the change is
		// not kept in the saved state. Until the runnable runs, currentFragment still holds the
		// previous panel or null.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				getChildFragmentManager().beginTransaction()
						.replace(R.id.fl_extra, fragment)
						.commitAllowingStateLoss();
				currentFragment = fragment;
			}
		}, 120);
	}

	// Removes a trailing emoticon code as a whole, otherwise the last character.
	public static void removeLastEmoticon(EditText editText) {
		String inputString = editText.getText().toString();
		// Empty text is left unchanged.
		if (!TextUtils.isEmpty(inputString)) {
			// Only the tail from the last "/{" is looked up, so a code followed by any other
			// character loses just that character. For example, if "/{ab}" is a key, then "x/{ab}"
			// becomes "x", "x/{ab}c" becomes "x/{ab}" and "x/{a" becomes "x/{".
			int i = inputString.lastIndexOf("/{");
			if (i != -1) {
				String emotionName = inputString.substring(i);
				if (EmoticonManager.INSTANCE.getEmoticons().containsKey(
						emotionName)) {
					inputString = inputString.substring(0, i);
				} else {
					inputString = inputString.substring(0,
							inputString.length() - 1);
				}
			} else {
				inputString = inputString.substring(0,
						inputString.length() - 1);
			}
			// setText replaces the content, so the cursor is placed at the new end explicitly.
			editText.setText(inputString);
			editText.setSelection(inputString.length());
		}
	}

	private void removeCurrentFragment() {
		if (currentFragment != null) {
			getChildFragmentManager().beginTransaction().remove(currentFragment)
					.commitAllowingStateLoss();
			currentFragment = null;
		}
	}

	EmoticonListener listener;

	public final void setListener(EmoticonListener mEmoticonListener) {
		this.listener = mEmoticonListener;
	}

	/**
	 * Uses the same badge rule as onResume. If the picture panel was ever created, it gets the
	 * current mode's source code and then the list.
	 */
	public final void updateSelectedPics(final List<String> pics) {
		if (pics != null && pics.size() > 0) {
			countLayout.setVisibility(View.VISIBLE);
			countText.setText(String.valueOf(pics.size()));
		} else {
			countLayout.setVisibility(View.GONE);
		}
		if (picFunctionFragment != null) {
			if (replyMode) {
				picFunctionFragment.setPhotoSource(1);
			} else {
				picFunctionFragment.setPhotoSource(2);
			}
			picFunctionFragment.setImages(pics);
		}
	}

	/**
	 * Only the emoticon button's clickability changes.
	 */
	public final void setSendEnabled(boolean isEnable) {
		emoticonButton.setClickable(isEnable);
	}

	/**
	 * This returns false during the 120 ms between a panel click and the delayed attach, because
	 * currentFragment is set only when that runs.
	 */
	public final boolean isPanelShowing() {
		return currentFragment instanceof EmoticonFragment
				|| currentFragment instanceof GridPicFunctionFragment;
	}

	/**
	 * Requires onCreateView to have run, since both switchers are used without null checks.
	 */
	public final void hidePanels() {
		picSwitcher.setDisplayedChild(0);
		emoticonKeyboardSwitcher.setDisplayedChild(0);
		removeCurrentFragment();
		KeyboardUtil.hideKeyboard(getActivity());
	}

	public final void setInputEditText(EditText inputEditText) {
		this.inputEditText = inputEditText;
	}

	public final void setReplyMode(boolean replyMode) {
		this.replyMode = replyMode;
	}

	public final void showKeyboard() {
		// Focus goes to the host's EditText only when one was set. The switchers are then reset
		// and any open panel is removed.
		if (inputEditText != null) {
			inputEditText.requestFocus();
		}
		picSwitcher.setDisplayedChild(0);
		emoticonKeyboardSwitcher.setDisplayedChild(0);
		KeyboardUtil.showKeyboard(getActivity(), inputEditText);
		removeCurrentFragment();
	}

	public final void hideKeyboard() {
		KeyboardUtil.hideKeyboard(getActivity());
	}

	public final void resetCount() {
		// The null checks allow calling this before onCreateView has created the badge views.
		if (countLayout != null) {
			countLayout.setVisibility(View.GONE);
		}
		if (countText != null) {
			countText.setText("");
		}
	}
}
