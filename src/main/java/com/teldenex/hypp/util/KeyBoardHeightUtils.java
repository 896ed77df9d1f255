/*
 * Reports the soft keyboard's height by watching layout passes of the view the activity set as its
 * content. Each pass reads the bottom of the visible window frame and compares it with the largest
 * bottom seen so far. The factory returns an instance that registers itself at once, and callbacks
 * keep coming until removeKeyboardHeightListener unregisters the same listener.
 */
package com.teldenex.hypp.util;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class KeyBoardHeightUtils {

  public interface KeyBoardHeightListener {
    void keyBoardHeightListener(
      int keyboardHeight,
      boolean isKeyboardShowing,
      View chatAreaLayout);
  }

  /**
   * Kept in a field so the same instance is passed to add and remove; a new lambda would not be
   * found on removal.
   */
  private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = () -> possiblyResizeChildOfContent();
  private View mChildOfContent;
  /**
   * Largest visible-frame bottom seen so far; it starts at 0, so the first layout pass only
   * records it.
   */
  private int maxViewBottom;

  private KeyBoardHeightListener keyBoardHeightListener;

  public static KeyBoardHeightUtils setKeyBoardHeigthListener(Activity activity, KeyBoardHeightListener keyBoardHeightListener) {
    return new KeyBoardHeightUtils(activity, keyBoardHeightListener);
  }

  public void removeKeyboardHeightListener() {
    if (null == mChildOfContent) {
      return;
    } else {
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
        mChildOfContent.getViewTreeObserver().removeGlobalOnLayoutListener(globalLayoutListener);
      } else {
        mChildOfContent.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
      }
    }
  }

  private KeyBoardHeightUtils(Activity activity, KeyBoardHeightListener keyBoardHeightListener) {
    this.keyBoardHeightListener = keyBoardHeightListener;
    FrameLayout content = activity.findViewById(android.R.id.content);
    // getChildAt(0) is null before setContentView, so the factory must be called after the content
    // is set.
    mChildOfContent = content.getChildAt(0);
    mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
  }

  /**
   * With maxViewBottom still 0, the pass only stores the bottom. An unchanged bottom reports
   * height 0 as hidden. Otherwise the difference is reported, and it counts as showing only above
   * a quarter of the larger value: with 1920 stored and 1100 now, 820 exceeds 480, so it is
   * showing. maxViewBottom never decreases, so each pass measures against the tallest frame.
   */
  private void possiblyResizeChildOfContent() {
    int usableHeightNow = computeUsableHeight();
    int max = Math.max(usableHeightNow, maxViewBottom);
    int min = Math.min(usableHeightNow, maxViewBottom);
    if (max == min || min < 1) {
      if (max == min && min >= 1) {
        keyBoardHeightListener.keyBoardHeightListener(0, false, mChildOfContent);
      }
      maxViewBottom = max;
    } else {
      int keyboardHeight = max - min;
      if (keyboardHeight > max / 4) {
        keyBoardHeightListener.keyBoardHeightListener(keyboardHeight, true, mChildOfContent);
      } else {
        keyBoardHeightListener.keyBoardHeightListener(keyboardHeight, false, mChildOfContent);
      }
      maxViewBottom = max;
    }
  }

  private int computeUsableHeight() {
    Rect r = new Rect();
    mChildOfContent.getWindowVisibleDisplayFrame(r);
    return r.bottom;
  }


}
