/*
 * Composes a reply and sends it one of two ways, picked by the "replayOne" extra: postReplyOne
 * with fid, tid and pid, or postReply with fid and tid. A single content field holds text and
 * emoticons; its draft and the picture path list live in the app's web auth model, saved on back
 * and restored in onCreate. The send button throttles taps, opens Navigator.openRegisterPhone when
 * LoginManager reports no login, checks a 5 to 500 length, loads the pictures and shows a loading
 * dialog. Each mode's ack callbacks dismiss that dialog and recycle the bitmaps; success also
 * clears the reply draft and finishes.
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
import com.yy.android.sleep.callback.WebPostReplyAck;
import com.yy.android.sleep.callback.WebPostReplyOneAck;
import com.yy.android.sleep.context.AppContext;
import com.yy.android.sleep.context.LoginManager;
import com.yy.android.sleep.entity.ReplyParams;
import com.yy.android.sleep.entity.TooQuickTime;
import com.yy.android.sleep.entity.WebSAuthResult;
import com.yy.android.sleep.ui.Base.BaseActivity;
import com.yy.android.sleep.ui.Navigator;
import com.yy.android.sleep.ui.photo.SelectMultiPhotoActivity;
import com.yy.android.sleep.ui.photo.TakePhotoActivity;
import com.yy.android.sleep.ui.title.Title;
import com.yy.android.sleep.util.EmojiUtils;
import com.yy.android.sleep.util.ImageUtil;
import com.yy.android.sleep.util.ToastUtil;
import com.yy.android.sleep.widget.emoticon.Emoticon;
import com.yy.android.sleep.widget.input.LengthInputFilter;
import com.yy.android.sleep.widget.richtext.EmoticonScaleFilter;
import com.yy.android.sleep.widget.richtext.EmoticonSize;
import com.yy.android.sleep.widget.richtext.FilterChain;
import com.yy.android.sleep.widget.richtext.RichTextEditor;

import java.util.ArrayList;
import java.util.List;

/**
 * 回帖
 */
public class ReturnCardActivity extends BaseActivity implements WebPostReplyAck, WebPostReplyOneAck,
    EmoticonListener {

  /**
   * Chooses reply-one mode; from the "replayOne" extra, false when absent.
   */
  boolean replayOne;
  /**
   * Read from the extras "fid", "tip" and "pid", each 0 when absent; pid is sent only in reply-one
   * mode.
   */
  int fid, tid, pid;
  EditText contentEdit;
  CustomInputFragment inputFragment;
  /**
   * Pictures loaded for the current attempt, refilled on each send and recycled by every ack
   * callback.
   */
  List<Bitmap> bitmaps = new ArrayList<Bitmap>();

  /**
   * Picture paths, newest selection first; replaced by the model's saved reply list when sizes
   * differ.
   */
  private List<String> imagePaths = new ArrayList<String>();

  /**
   * 两次点击间隔小于1秒视为点击太快
   */
  private static boolean isClickTooQuick() {
    // Shares the static TooQuickTime.lastTime with PostingActivity, so a tap on either screen
    // starts the 1000 ms window; each call, refused or not, moves it to now.
    long now = SystemClock.elapsedRealtime();
    boolean tooQuick;
    if (now - TooQuickTime.lastTime < 1000L) {
      TooQuickTime.lastTime = now;
      tooQuick = true;
    } else {
      TooQuickTime.lastTime = now;
      tooQuick = false;
    }
    return tooQuick;
  }

  /**
   * Recycles live bitmaps without removing them from the list; every caller clears the list next.
   */
  final void recycleBitmaps() {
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
    // Same merge as the post screen but on the reply picture list: adopt the saved list if its
    // size differs, put new selections in front, update the fragment and save back.
    if (resultCode == RESULT_OK) {
      if (requestCode == TakePhotoActivity.REQUEST_CODE
          || requestCode == SelectMultiPhotoActivity.REQUEST_CODE) {
        if (data.getStringArrayListExtra("selectedImages") != null) {// 判断是否有上传图片

          List<String> savedPaths = AppContext.INSTANCE.getWebAuthModel().getReplyPictures();
          if (savedPaths != null && savedPaths.size() != imagePaths.size()) {
            imagePaths = savedPaths;
          }
          imagePaths.addAll(0,
              data.getStringArrayListExtra("selectedImages"));
          if (inputFragment != null) {
            inputFragment.updateSelectedPics(imagePaths);
          }
          AppContext.INSTANCE.getWebAuthModel().setReplyPictures(imagePaths);
        }
      }
    }
  }

  @Override
  public void onAddEmoticon(Emoticon emoticon) {
    // Inserts at the caret only when it is strictly inside the text; otherwise, including a caret
    // of -1, appends.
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
    setContentView(R.layout.activity_return_card);

    replayOne = getIntent().getBooleanExtra("replayOne", false);

    fid = getIntent().getIntExtra("fid", 0);
    tid = getIntent().getIntExtra("tip", 0);
    pid = getIntent().getIntExtra("pid", 0);

    final Title title = (Title) findViewById(R.id.return_card_title);
    title.setLeftIcon(R.drawable.back_black, new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        // The back icon saves only the content draft, since this screen has no title field.
        AppContext.INSTANCE.getWebAuthModel().saveReplyContentDraft(contentEdit.getText().toString());
        ReturnCardActivity.this.finish();
      }
    });
    title.setTitle(getString(R.string.return_card_title));
    title.setRightText(R.string.post, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // 点击太快不处理
        if (isClickTooQuick()) {
          ToastUtil.showToast(ReturnCardActivity.this, R.string.click_too_quick);
          return;
        }

        // Login is checked after the throttle, so a tap that opens registration still counts
        // toward the 1000 ms window.
        LoginManager manager = AppContext.INSTANCE.getDataManager();
        if (!manager.isLoggedIn()) {
          Navigator.openRegisterPhone(ReturnCardActivity.this);
          return;
        }

        if (replayOne) {
          // Reply-one path: bitmaps load from the saved paths before the content check, after
          // dropping those of a refused tap. Paths that fail to load are skipped.
          recycleBitmaps();
          bitmaps.clear();
          List<String> savedPaths = AppContext.INSTANCE.getWebAuthModel().getReplyPictures();

          if (savedPaths != null) {
            for (String path : savedPaths) {
              Bitmap bm = ImageUtil.loadBitmap(path);
              if (bm != null)
                bitmaps.add(bm);
            }
          }

          String content = contentEdit.getText().toString().trim();
          // Needs 5 to 500 by EmojiUtils.getLength on the trimmed text; a refused tap keeps the
          // bitmaps just loaded until the next tap or callback.
          if (TextUtils.isEmpty(content)
              || EmojiUtils.getLength(content) < 5
              || EmojiUtils.getLength(content) > 500) {
            ToastUtil.showToast(ReturnCardActivity.this,
                getString(R.string.post_content_not_empty, 5, 500));
            return;
          }
          if (inputFragment != null) {
            inputFragment.hidePanels();
          }

          // Only this mode sets pid.
          ReplyParams params = new ReplyParams();
          params.setFid(fid);
          params.setTid(tid);
          params.setPid(pid);
          params.setText(content);
          params.setImageList(bitmaps);

          AppContext.INSTANCE.getWebAuthModel().postReplyOne(params);
          // The loading dialog is shown after the request is issued and stays until an ack
          // callback dismisses it.
          AppContext.INSTANCE.getDialogManager().showLoading(ReturnCardActivity.this, R.string.replaying);
        } else { // 回帖
          String content = contentEdit.getText().toString().trim();

          // Here the length check runs before any loading, so a refused plain reply loads no
          // bitmaps.
          if (TextUtils.isEmpty(content)
              || EmojiUtils.getLength(content) < 5
              || EmojiUtils.getLength(content) > 500) {
            ToastUtil.showToast(ReturnCardActivity.this,
                getString(R.string.post_content_not_empty, 5, 500));
            return;
          }
          if (inputFragment != null) {
            inputFragment.hidePanels();
          }

          recycleBitmaps();
          bitmaps.clear();
          List<String> savedPaths = AppContext.INSTANCE.getWebAuthModel().getReplyPictures();
          if (savedPaths != null) {
            for (String path : savedPaths) {
              Bitmap bm = ImageUtil.loadBitmap(path);
              if (bm != null)
                bitmaps.add(bm);
            }
          }

          // Plain replies carry fid and tid but no pid.
          ReplyParams params = new ReplyParams();
          params.setFid(fid);
          params.setTid(tid);
          params.setText(content);
          params.setImageList(bitmaps);

          AppContext.INSTANCE.getWebAuthModel().postReply(params);
          AppContext.INSTANCE.getDialogManager().showLoading(ReturnCardActivity.this, R.string.replaying);
        }
      }
    });

    contentEdit = (EditText) findViewById(R.id.et_return_cart_content);
    inputFragment =
        (CustomInputFragment) getSupportFragmentManager().findFragmentById(
            R.id.fragment_replay_input);
    inputFragment.setListener(this);
    // Reply mode is false here, and the content field is the fragment's edit text from the start.
    inputFragment.setReplyMode(false);
    inputFragment.setInputEditText(contentEdit);
    // 点击内容框，显示表情键盘
    contentEdit.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
          inputFragment.showKeyboard();
        }
        // Returning false lets the EditText handle the touch as usual; ACTION_DOWN only asks the
        // fragment for the keyboard.
        return false;
      }
    });
    // Emoticons are scaled small by the filter chain, and typing is capped at 500, the send
    // check's upper bound.
    RichTextEditor richTextEditor = new RichTextEditor(contentEdit);
    richTextEditor.setFilterChain(new FilterChain(new EmoticonScaleFilter(EmoticonSize.SMALL)));
    contentEdit.setFilters(new InputFilter[] {new LengthInputFilter(500)});

    //显示草稿
    String contentDraft = AppContext.INSTANCE.getWebAuthModel().getReplyContentDraft();
    // An empty draft is skipped.
    if (!TextUtils.isEmpty(contentDraft)) {
      contentEdit.setText(contentDraft);
    }
  }

  @Override
  public void onDeleteEmotion() {
    // Delegates to the fragment with the content field as target.
    inputFragment.removeLastEmoticon(contentEdit);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // finish does not end this method, so the draft is still saved after it and the key is
    // consumed.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      finish();
      AppContext.INSTANCE.getWebAuthModel().saveReplyContentDraft(contentEdit.getText().toString());
      return true; //让系统不再进行动作的处理。
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  protected void onPause() {
    super.onPause();
    if (contentEdit != null) {
      contentEdit.clearFocus();
    }
  }

  @Override
  public void onPostReplyFail(int code, String msg) {
    AppContext.INSTANCE.getDialogManager().dismissLoading();
    ToastUtil.showToast(this, msg);
    recycleBitmaps();
    bitmaps.clear();
  }

  @Override
  public void onPostReplyOneFail(int code, String msg) {
    AppContext.INSTANCE.getDialogManager().dismissLoading();
    ToastUtil.showToast(this, msg);
    recycleBitmaps();
    bitmaps.clear();
  }

  @Override
  public void onPostReplyOneSuc(WebSAuthResult result) {
    AppContext.INSTANCE.getDialogManager().dismissLoading();
    ToastUtil.showToast(this, R.string.replay_success);
    // A missing "from" extra is null-checked; only "fromWeb" callers get RESULT_OK.
    String from = getIntent().getStringExtra("from");
    if (from != null && from.equals("fromWeb")) {
      Intent data = new Intent();
      setResult(RESULT_OK, data);
    }
    // Code after finish still runs; the reply draft cleared here is the one both modes share.
    finish();
    if (inputFragment != null) {
      inputFragment.resetCount();
    }
    AppContext.INSTANCE.getWebAuthModel().clearReplyDraft();
    recycleBitmaps();
    bitmaps.clear();
  }

  /**
   * Same steps as onPostReplyOneSuc, for the plain reply.
   */
  @Override
  public void onPostReplySuc(WebSAuthResult result) {
    AppContext.INSTANCE.getDialogManager().dismissLoading();
    ToastUtil.showToast(this, R.string.replay_success);
    String from = getIntent().getStringExtra("from");
    if (from != null && from.equals("fromWeb")) {
      Intent data = new Intent();
      setResult(RESULT_OK, data);
    }
    finish();
    if (inputFragment != null) {
      inputFragment.resetCount();
    }
    AppContext.INSTANCE.getWebAuthModel().clearReplyDraft();
    recycleBitmaps();
    bitmaps.clear();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Shows the keyboard unless a panel is showing; the fragment's edit text needs no switch since
    // content is the only field.
    if (inputFragment != null) {
      if (inputFragment.isPanelShowing()) {
        inputFragment.hideKeyboard();
      } else {
        inputFragment.showKeyboard();
      }
    }
  }
}
