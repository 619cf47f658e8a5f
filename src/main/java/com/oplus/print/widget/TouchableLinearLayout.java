/*
 * Lets an optional listener see every touch event dispatched to this layout before normal dispatch
 * runs.
 */
package com.oplus.print.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class TouchableLinearLayout extends LinearLayout {
  TouchListener touchListener;
  
  public TouchableLinearLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
  
  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
    // The listener's boolean result is ignored, so it can observe an event but never consume it.
    if (this.touchListener != null)
      this.touchListener.onDispatch(event); 
    return super.dispatchTouchEvent(event);
  }
  
  public void setOnTouchableLinearLayoutListener(TouchListener listener) {
    this.touchListener = listener;
  }
  
  public static interface TouchListener {
    boolean onDispatch(MotionEvent event);
  }
}
