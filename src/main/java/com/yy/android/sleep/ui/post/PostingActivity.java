/*
 * Composes a new thread with a title, a body with emoticons, and pictures chosen through the photo
 * screens. The title and body drafts and the picture path list are kept in the app's web auth
 * model: drafts are saved on back, restored in onCreate, and new picture selections are merged
 * there in onActivityResult. The send button throttles taps, loads bitmaps from the saved paths,
 * checks both lengths, shows a loading dialog and calls postMessage with fid. The
 * WebPostMessageAck callbacks close that dialog and recycle the bitmaps, and success also clears
 * the draft and finishes.
 */
package com.yy.android.sleep.ui.post;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.yy.android.sleep.R;
import com.yy.android.sleep.callback.WebPostMessageAck;
import com.yy.android.sleep.context.AppContext;
import com.yy.android.sleep.entity.ReplyParams;
import com.yy.android.sleep.entity.TooQuickTime;
import com.yy.android.sleep.entity.WebSAuthResult;
import com.yy.android.sleep.log.LogUtil;
import com.yy.android.sleep.ui.Base.BaseActivity;
import com.yy.android.sleep.ui.photo.SelectMultiPhotoActivity;
import com.yy.android.sleep.ui.photo.TakePhotoActivity;
import com.yy.android.sleep.ui.title.Title;
import com.yy.android.sleep.util.EmojiUtils;
import com.yy.android.sleep.util.ImageUtil;
import com.yy.android.sleep.util.ToastUtil;
import com.yy.android.sleep.widget.dialog.ContextMenuItem;
import com.yy.android.sleep.widget.emoticon.Emoticon;
import com.yy.android.sleep.widget.input.LengthInputFilter;
import com.yy.android.sleep.widget.richtext.EmoticonScaleFilter;
import com.yy.android.sleep.widget.richtext.EmoticonSize;
import com.yy.android.sleep.widget.richtext.FilterChain;
import com.yy.android.sleep.widget.richtext.RichTextEditor;

import java.util.ArrayList;
import java.util.List;

/**
 * 发表新贴
 */
public class PostingActivity extends BaseActivity implements WebPostMessageAck, EmoticonListener {

  /**
   * Bound in onCreate; the input fragment starts on titleEdit and is switched to contentEdit in
   * onResume when a panel is showing.
   */
  EditText titleEdit;
  EditText contentEdit;

  CustomInputFragment inputFragment;

  /**
   * Picture paths as last handed to the input fragment, newest selection first; replaced by the
   * model's saved list whenever their sizes differ.
   */
  private List<String> imagePaths = new ArrayList<String>();

  /**
   * Pictures loaded for the current send attempt; cleared and refilled on each accepted tap, then
   * recycled by either post callback.
   */
  List<Bitmap> bitmaps = new ArrayList<Bitmap>();
  /**
   * Forum id from the launching intent's "fid" extra, 0 when absent; sent with every post.
   */
  int fid;

  private List<ContextMenuItem> dialogs = new ArrayList<ContextMenuItem>();

  /**
   * 两次点击间隔小于1秒视为点击太快
   */
  private static boolean isClickTooQuick() {
    // TooQuickTime.lastTime is static and also used by ReturnCardActivity, and every call moves it
    // to now, refused or not, so taps keep being refused while each comes under 1000 ms after the
    // one before. Example: after an accepted tap at 0 ms, taps at 600 and 1500 ms are both
    // refused, since 600 - 0 and 1500 - 600 = 900 are under 1000.
    boolean tooQuick = true;
    long now = SystemClock.elapsedRealtime();
    if (now - TooQuickTime.lastTime < 1000L) {
      LogUtil.debug("PostingActivity", "lastTime = %s", TooQuickTime.lastTime);
      TooQuickTime.lastTime = now;
    } else {
      TooQuickTime.lastTime = now;
      tooQuick = false;
    }
    return tooQuick;
  }

  /**
   * 回收bitmap
   */
  private void recycleBitmaps() {
    // Recycles each live bitmap, skipping nulls and ones already recycled, but leaves them in the
    // list; every caller clears the list right after.
    if (bitmaps != null) {
      for (Bitmap bitmap : bitmaps) {
        if (bitmap != null && !bitmap.isRecycled()) {
          bitmap.recycle();
          System.gc();
        }
      }
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Acts only on successful returns from the take-photo or multi-select screens that carry a
    // "selectedImages" list.
    if (resultCode == RESULT_OK) {
      if (requestCode == TakePhotoActivity.REQUEST_CODE
          || requestCode == SelectMultiPhotoActivity.REQUEST_CODE) {
        if (data.getStringArrayListExtra("selectedImages") != null) {// 判断是否有上传图片
          List<String> savedPaths = AppContext.INSTANCE.getWebAuthModel().getPostPictures();
          // If the model's saved list differs in size from the local one, the saved list becomes
          // the local list before new paths are added.
          if (savedPaths != null && savedPaths.size() != imagePaths.size()) {
            imagePaths = savedPaths;
          }
          // New selections go to the front. Example: local [a], saved [a, b]: sizes 1 and 2
          // differ, so the list becomes [a, b], and selecting [c] gives [c, a, b], which is shown
          // in the fragment and saved back.
          imagePaths.addAll(0,
              data.getStringArrayListExtra("selectedImages"));
          if (inputFragment != null) {
            inputFragment.updateSelectedPics(imagePaths);
          }
          AppContext.INSTANCE.getWebAuthModel().setPostPictures(imagePaths);
        }
      }
    }
  }

  @Override
  public void onAddEmoticon(Emoticon emoticon) {
    // Inserts at the caret only when it lies strictly inside the text; a caret at the end or a
    // selection start of -1 appends. The target is always contentEdit, even while the title field
    // has focus.
    int selectionStart = contentEdit.getSelectionStart();
    Editable et = contentEdit.getEditableText();
    if (et != null) {
      if (selectionStart >= 0 && selectionStart < et.length()) {
        et.insert(selectionStart, emoticon.text);
      } else {
        et.append(emoticon.text);
      }
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_post);

    final Title title = (Title) findViewById(R.id.post_title);
    title.setLeftIcon(R.drawable.back_black, new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        // Drafts are saved from the untrimmed text before finishing, as the back key does in
        // onKeyDown.
        AppContext.INSTANCE.getWebAuthModel().savePostContentDraft(contentEdit.getText().toString());
        AppContext.INSTANCE.getWebAuthModel().savePostTitleDraft(titleEdit.getText().toString());
        PostingActivity.this.finish();
      }
    });
    title.setTitle(getString(R.string.posting_title));
    title.setRightText(R.string.post, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // 点击太快不处理
        if (isClickTooQuick()) {
          ToastUtil.showToast(PostingActivity.this, R.string.click_too_quick);
          return;
        }
        // Both texts are trimmed before the checks and the send, so surrounding whitespace counts
        // toward neither limit.
        String subject = titleEdit.getText().toString().trim();
        String content = contentEdit.getText().toString().trim();

        // Bitmaps are loaded from the saved paths on each tap, after dropping those of a refused
        // tap. Paths that fail to load are skipped, so the list can be shorter than the path list.
        recycleBitmaps();
        bitmaps.clear();
        List<String> savedPaths = AppContext.INSTANCE.getWebAuthModel().getPostPictures();
        if (savedPaths != null) {
          for (String path : savedPaths) {
            Bitmap bm = ImageUtil.loadBitmap(path);
            if (bm != null)
              bitmaps.add(bm);
          }
        }

        // The title is measured with String.length while the body uses EmojiUtils.getLength; the
        // bounds 2 and 15 also fill the toast text, and 15 matches the title's input filter.
        if (TextUtils.isEmpty(subject) || subject.length() > 15 || subject.length() < 2) {
          ToastUtil.showToast(PostingActivity.this,
              getString(R.string.post_subtitle_not_empty, 2, 15));
          return;
        }

        // An empty body fails before its length is computed; otherwise it must be 20 to 500 by
        // EmojiUtils.getLength, so a body of length 19 gets the 20–500 toast.
        if (TextUtils.isEmpty(content)
            || EmojiUtils.getLength(content) < 20
            || EmojiUtils.getLength(content) > 500) {
          ToastUtil.showToast(PostingActivity.this,
              getString(R.string.post_content_not_empty, 20, 500));
          return;
        }
        if (inputFragment != null) {
          inputFragment.hidePanels();
        }
        // The loading dialog shown here stays up until onPostMsgSuc or onPostMsgFail dismisses it.
        AppContext.INSTANCE.getDialogManager().showLoading(PostingActivity.this, R.string.posting);
        ReplyParams params = new ReplyParams();
        params.setFid(fid);
        params.setSubject(subject);
        params.setText(content);
        params.setImageList(bitmaps);

        AppContext.INSTANCE.getWebAuthModel().postMessage(params);
      }
    });
    contentEdit = (EditText) findViewById(R.id.et_post_content);
    titleEdit = (EditText) findViewById(R.id.et_post_title);
    // The fragment comes from the layout; this screen registers itself as emoticon listener, sets
    // reply mode true and starts with the title as the fragment's edit text.
    inputFragment =
        (CustomInputFragment) getSupportFragmentManager().findFragmentById(
            R.id.fragment_post_input);
    inputFragment.setListener(this);
    inputFragment.setReplyMode(true);
    inputFragment.setInputEditText(titleEdit);
    // 点击内容框，显示表情键盘
    contentEdit.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
          inputFragment.showKeyboard();
        }
        // Returning false leaves the touch to the EditText so caret and focus still work;
        // ACTION_DOWN only asks the fragment for the keyboard.
        return false;
      }
    });
    // 点击标题框，显示表情键盘
    titleEdit.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
          inputFragment.showKeyboard();
        }
        return false;
      }
    });
    titleEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        // Send stays disabled in the fragment while the title has focus and is enabled again when
        // it loses focus.
        if (hasFocus) {
          inputFragment.setSendEnabled(false);
        } else {
          inputFragment.setSendEnabled(true);
        }
      }
    });

    // The input filters cap the fields at 500 and 15, the same upper bounds the send check uses.
    contentEdit.setFilters(new InputFilter[] {new LengthInputFilter(500)});
    titleEdit.setFilters(new InputFilter[] {new LengthInputFilter(15)});
    // Each field gets its own RichTextEditor whose filter chain scales emoticons to the small
    // size.
    RichTextEditor richTextEditor = new RichTextEditor(contentEdit);
    richTextEditor.setFilterChain(new FilterChain(new EmoticonScaleFilter(EmoticonSize.SMALL)));

    RichTextEditor richTextEditor2 = new RichTextEditor(titleEdit);
    richTextEditor2.setFilterChain(new FilterChain(new EmoticonScaleFilter(EmoticonSize.SMALL)));

    fid = getIntent().getIntExtra("fid", 0); // 读取fid

    //显示草稿
    String titleDraft = AppContext.INSTANCE.getWebAuthModel().getPostTitleDraft();
    String contentDraft = AppContext.INSTANCE.getWebAuthModel().getPostContentDraft();

    // Empty drafts are skipped, leaving the fields as the layout set them.
    if (!TextUtils.isEmpty(titleDraft)) {
      titleEdit.setText(titleDraft);
    }
    if (!TextUtils.isEmpty(contentDraft)) {
      contentEdit.setText(contentDraft);
    }
  }

  @Override
  public void onDeleteEmotion() {
    // Always acts on contentEdit, the same field onAddEmoticon writes to.
    inputFragment.removeLastEmoticon(contentEdit);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // The back key saves both drafts, as the title bar's back icon does, before finishing.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      AppContext.INSTANCE.getWebAuthModel().savePostTitleDraft(titleEdit.getText().toString());
      AppContext.INSTANCE.getWebAuthModel().savePostContentDraft(contentEdit.getText().toString());
      finish();
      return true; //让系统不再进行动作的处理。
    }

    return super.onKeyDown(keyCode, event);
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Clearing focus fires titleEdit's focus listener if it held focus, which re-enables send in
    // the fragment.
    if (titleEdit != null) {
      titleEdit.clearFocus();
    }

    if (contentEdit != null) {
      contentEdit.clearFocus();
    }
  }

  @Override
  public void onPostMsgFail(int code, String msg) {
    // On failure the server's message is shown and the bitmaps are dropped; the screen and its
    // text stay, and the next send tap loads them again.
    AppContext.INSTANCE.getDialogManager().dismissLoading();
    ToastUtil.showToast(this, msg);
    recycleBitmaps();
    bitmaps.clear();
  }

  @Override
  public void onPostMsgSuc(WebSAuthResult result) {
    AppContext.INSTANCE.getDialogManager().dismissLoading();
    ToastUtil.showToast(this, R.string.post_success);
    // Calling equals on the literal copes with a missing "from" extra; only a "fromWeb" caller
    // receives RESULT_OK.
    if ("fromWeb".equals(getIntent().getStringExtra("from"))) {
      Intent data = new Intent();
      setResult(RESULT_OK, data);
    }
    // finish does not end this method, so the fragment reset, draft clearing and recycling below
    // still run.
    finish();
    if (inputFragment != null) {
      inputFragment.resetCount();
    }

    AppContext.INSTANCE.getWebAuthModel().clearPostDraft();
    recycleBitmaps();
    bitmaps.clear();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // With a panel showing, the body becomes the fragment's edit text and the keyboard is hidden;
    // otherwise the keyboard is shown.
    if (inputFragment != null) {
      if (inputFragment.isPanelShowing()) {
        inputFragment.setInputEditText(contentEdit);
        inputFragment.hideKeyboard();
      } else {
        inputFragment.showKeyboard();
      }
    }

  }

}
