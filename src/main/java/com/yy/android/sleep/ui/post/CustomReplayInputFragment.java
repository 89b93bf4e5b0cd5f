/*
 * Runs a self-contained reply bar with its own EditText and send button, plus the same keyboard,
 * emoticon-panel and picture-panel switching, where panels enter fl_extra after a 120 ms delay.
 * Two views from the hosting activity are driven alongside it. A dismiss overlay becomes visible
 * once the keyboard or a panel opens, and only a tap on it hides it again, closing everything. A
 * shadow shows with the keyboard and hides with it. Emoticon picks are inserted at the cursor
 * here, and a valid reply goes to SendListener after a login check. The picture badge reads the
 * reply-bar list in the web auth model, which resetInput clears.
 */
package com.yy.android.sleep.ui.post;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.yy.android.sleep.R;
import com.yy.android.sleep.context.AppContext;
import com.yy.android.sleep.context.LoginManager;
import com.yy.android.sleep.util.EmojiUtils;
import com.yy.android.sleep.util.KeyboardUtil;
import com.yy.android.sleep.util.ToastUtil;
import com.yy.android.sleep.ui.Base.BaseFragment;
import com.yy.android.sleep.ui.Navigator;
import com.yy.android.sleep.widget.emoticon.Emoticon;
import com.yy.android.sleep.widget.emoticon.EmoticonFragment;
import com.yy.android.sleep.widget.emoticon.EmoticonManager;
import com.yy.android.sleep.widget.emoticon.EmoticonSelectListener;
import com.yy.android.sleep.widget.input.LengthInputFilter;
import com.yy.android.sleep.widget.richtext.EmoticonScaleFilter;
import com.yy.android.sleep.widget.richtext.EmoticonSize;
import com.yy.android.sleep.widget.richtext.FilterChain;
import com.yy.android.sleep.widget.richtext.GridPicFunctionFragment;
import com.yy.android.sleep.widget.richtext.RichTextEditor;

import java.util.List;

public class CustomReplayInputFragment extends BaseFragment {
	ViewAnimator emoticonKeyboardSwitcher;
	ViewAnimator picSwitcher;
	EmoticonFragment emoticonFragment;
	GridPicFunctionFragment picFunctionFragment;
	Fragment currentFragment;
	/**
	 * dismissView and shadowView come from the activity layout and are looked up in
	 * onActivityCreated. showKeyboard, hideKeyboard and showExtraFragment use them without null
	 * checks, so those calls depend on that lookup having run.
	 */
	View dismissView;
	EditText inputEditText;

	private View countLayout;
	private TextView countText;
	private Handler handler;
	private View shadowView;
	/**
	 * Receives the trimmed reply text. It must be set through setSendListener before a valid reply
	 * is sent by a logged-in user.
	 */
	public SendListener listener;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		dismissView = getActivity().findViewById(R.id.view_dismiss_input);
		dismissView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// hidePanels leaves the overlay visible, so it is hidden here explicitly.
				hidePanels();
				dismissView.setVisibility(View.GONE);
			}
		});
		shadowView = getActivity().findViewById(R.id.shadow);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		handler = new Handler(Looper.getMainLooper());
		View view = inflater.inflate(R.layout.fragment_custom_replay_input,
				container, false);
		Button emoticonButton = (Button) view
				.findViewById(R.id.btn_custom_emoticon);
		Button emoticonKeyboardButton = (Button) view
				.findViewById(R.id.btn_custom_emoticon_keyboard);
		Button takePicButton = (Button) view
				.findViewById(R.id.btn_custom_take_pic);
		emoticonKeyboardSwitcher = (ViewAnimator) view
				.findViewById(R.id.va_custom_emoticon_keyboard);
		picSwitcher = (ViewAnimator) view.findViewById(R.id.va_custom_pic);
		countLayout = view.findViewById(R.id.rl_custom_count);
		countText = (TextView) view.findViewById(R.id.tv_custom_count_num);
		inputEditText = (EditText) view.findViewById(R.id.et_custom_input);
		Button sendButton = (Button) view.findViewById(R.id.btn_custom_send);

		emoticonButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				picSwitcher.setDisplayedChild(0);
				emoticonKeyboardSwitcher.setDisplayedChild(1);
				if (emoticonFragment == null) {
					emoticonFragment = new EmoticonFragment();
					emoticonFragment
							.setEmoticonListener(new EmoticonSelectListener() {
								@Override
								public void onEmoticonSelected(
										final Emoticon emoticon) {
									insertEmoticon(emoticon);
								}

								@Override
								public void onRemoveLastEmoticon() {
									removeLastEmoticon(inputEditText);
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
				// The photo source code is fixed here, whereas the post toolbar picks it from
				// replyMode.
				picFunctionFragment.setPhotoSource(3);
				showExtraFragment(picFunctionFragment);
			}
		});

		inputEditText.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// On finger down the keyboard state is restored and any panel is removed.
				// Returning false lets the EditText still handle the touch for focus and cursor
				// placement.
				switch (event.getActionMasked()) {
				case MotionEvent.ACTION_DOWN:
					showKeyboard();
					break;
				default:
					break;
				}
				return false;
			}
		});

		view.findViewById(R.id.btn_custom_take_pic_press).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showKeyboard();
					}
				});

		sendButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The text is trimmed first, so the limits apply without surrounding whitespace.
				// EmojiUtils.getLength must give 5 to 500 inclusive. For example, a length of 4 or
				// 501 shows the tip, which is formatted with those two bounds.
				String replay = inputEditText.getText().toString().trim();
				if (TextUtils.isEmpty(replay)
						|| EmojiUtils.getLength(replay) < 5
						|| EmojiUtils.getLength(replay) > 500) {
					ToastUtil.showToast(getActivity(), getString(
							R.string.content_none_tip, 5, 500));
				} else {
					// A logged-out user is sent to login and the text stays in the field. Only a
					// logged-in send closes the panels and notifies the listener.
					if (!LoginManager.isLoggedIn()) {
						Navigator.openLoginForForum(getActivity());
					} else {
						hidePanels();
						listener.onSend(replay);
					}
				}
			}
		});

		// The editor gets a filter chain holding an EmoticonScaleFilter built with
		// EmoticonSize.SMALL.
		RichTextEditor editor = new RichTextEditor(inputEditText);
		editor.setFilterChain(new FilterChain(new EmoticonScaleFilter(
				EmoticonSize.SMALL)));
		// setFilters replaces any filters already on the field with this single LengthInputFilter,
		// whose 500 matches the send check's upper bound.
		inputEditText.setFilters(new InputFilter[] { new LengthInputFilter(500) });
		return view;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Follows the post toolbar's rule: with no panel, everything is reset; otherwise only the
		// keyboard and shadow are hidden. The field's focus is cleared in both cases.
		if (currentFragment == null) {
			hidePanels();
		} else {
			hideKeyboard();
		}
		if (inputEditText != null) {
			inputEditText.clearFocus();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The badge always reads the reply-bar list, whatever the mode.
		List<String> pics = AppContext.INSTANCE.getWebAuthModel().getReplyBarPictures();
		if (pics != null && pics.size() > 0) {
			countLayout.setVisibility(View.VISIBLE);
			countText.setText(String.valueOf(pics.size()));
		} else {
			countLayout.setVisibility(View.GONE);
		}
	}

	private void showExtraFragment(final Fragment fragment) {
		// The overlay is shown and the keyboard and shadow are hidden before the panel is attached
		// 120 ms later. commitAllowingStateLoss keeps that delayed commit from failing after state
		// has been saved.
		dismissView.setVisibility(View.VISIBLE);
		hideKeyboard();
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
		if (!TextUtils.isEmpty(inputString)) {
			// For example, if "/{ab}" is a key, "x/{ab}" becomes "x", while "x/{ab}c" loses only
			// "c".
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
			editText.setText(inputString);
			// setText replaces the content, so the cursor is moved to the new end.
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

	public final void hidePanels() {
		picSwitcher.setDisplayedChild(0);
		emoticonKeyboardSwitcher.setDisplayedChild(0);
		removeCurrentFragment();
		hideKeyboard();
	}

	public final void setSendListener(SendListener sendListener) {
		listener = sendListener;
	}

	public final void insertEmoticon(final Emoticon emoticon) {
		EditText editText = inputEditText;
		int selectionStart = editText.getSelectionStart();
		Editable editable = editText.getEditableText();

		if (editable != null) {
			// A cursor at the end or a missing selection (-1) appends; otherwise the text goes in
			// before the cursor. For example, in "abc" a cursor at 3 appends, and a cursor at 1
			// gives "a", the emoticon text, then "bc". Selected text is not removed, and a null
			// editable leaves the field unchanged.
			if (selectionStart < 0 || selectionStart >= editable.length()) {
				editable.append(emoticon.text);
			} else {
				editable.insert(selectionStart, emoticon.text);
			}
		}
	}

	/**
	 * Uses the same badge rule as onResume. The picture panel gets the list only if it has already
	 * been created.
	 */
	public final void updateSelectedPics(List<String> pics) {
		if (pics != null && pics.size() > 0) {
			countLayout.setVisibility(View.VISIBLE);
			countText.setText(String.valueOf(pics.size()));
		} else {
			countLayout.setVisibility(View.GONE);
		}
		if (picFunctionFragment != null) {
			picFunctionFragment.setImages(pics);
		}
	}

	public final void showKeyboard() {
		// Both activity views become visible: the shadow stays until hideKeyboard runs, and the
		// overlay stays until it is tapped.
		shadowView.setVisibility(View.VISIBLE);
		dismissView.setVisibility(View.VISIBLE);
		picSwitcher.setDisplayedChild(0);
		emoticonKeyboardSwitcher.setDisplayedChild(0);
		KeyboardUtil.showKeyboard(getActivity(), inputEditText);
		removeCurrentFragment();
	}

	/**
	 * Each path here that hides the keyboard also hides the shadow.
	 */
	public final void hideKeyboard() {
		shadowView.setVisibility(View.GONE);
		KeyboardUtil.hideKeyboard(getActivity());
	}

	public final void resetInput() {
		if (inputEditText != null) {
			inputEditText.setText("");
		}
		// Also empties the reply-bar picture list in the model, so the next onResume hides the
		// badge. The null checks allow calls before onCreateView.
		AppContext.INSTANCE.getWebAuthModel().clearReplyBarPictures();
		if (countLayout != null) {
			countLayout.setVisibility(View.GONE);
		}
		if (countText != null) {
			countText.setText("");
		}
	}

	public final EditText getInputEditText() {
		// Returns the fragment's own field, which stays null until onCreateView.
		return inputEditText;
	}
}
