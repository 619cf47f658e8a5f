/*
 * Lets the user choose a page orientation with two image buttons, reporting 0 for the vertical
 * button and 1 for the horizontal one. Clicks go through setOrientation, which updates both
 * buttons' selected state, currentOrientation and the optional listener. onTouch only plays the
 * same shrink-and-dim press animation used by PrintCountCtrlView and returns false so clicks still
 * fire. setDefaultOrientation seeds the choice from a print job's attributes once and does not
 * notify the listener.
 */
package com.oplus.print.widget;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.print.PrintJobInfo;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.printspooler.R;

public class PrintOrientationView extends LinearLayout implements View.OnTouchListener {
  /**
   * Cleared by the first setDefaultOrientation call, so later calls change nothing.
   */
  private boolean orientationUnset = true;
  
  /**
   * -1 until an orientation is seeded or clicked; after that 0 means vertical and 1 horizontal.
   */
  private int currentOrientation = -1;
  
  private ImageView horizontalButton;
  
  private ImageView verticalButton;
  
  private OrientationChangeListener orientationChangeListener;
  
  private TextView titleText;
  
  private View rootView;
  
  private boolean tapPending;
  
  private float brightness;
  
  private float scale;
  
  private float pressedBrightness;
  
  private ValueAnimator valueAnimator;
  
  private Interpolator interpolator;
  
  public PrintOrientationView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }
  
  public PrintOrientationView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context);
  }
  
  /**
   * Press shrinks the button toward 0.92 over 200 ms; release returns it to 1.0 over 340 ms,
   * starting from the last animated scale.
   */
  private void animatePress(final View target, final boolean isPressed) {
    this.tapPending = false;
    checkAnimationState(isPressed);
    if (this.tapPending)
      return; 
    float startBrightness;
    if (isPressed) {
      startBrightness = 1.0F;
    } else {
      startBrightness = this.brightness;
    } 
    float endBrightness;
    if (isPressed) {
      endBrightness = this.pressedBrightness;
    } else {
      endBrightness = 1.0F;
    } 
    float startScale;
    if (isPressed) {
      startScale = 1.0F;
    } else {
      startScale = this.scale;
    } 
    float endScale;
    if (isPressed) {
      endScale = 0.92F;
    } else {
      endScale = 1.0F;
    } 
    this.valueAnimator = ValueAnimator.ofPropertyValuesHolder(new PropertyValuesHolder[] { PropertyValuesHolder.ofFloat("brightnessHolder", new float[] { startBrightness, endBrightness }), PropertyValuesHolder.ofFloat("scaleHolder", new float[] { startScale, endScale }) });
    this.valueAnimator.setInterpolator(this.interpolator);
    long duration = 340L;
    if (isPressed)
      duration = 200L; 
    this.valueAnimator.setDuration(duration);
    this.valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
          @Override
          public void onAnimationUpdate(ValueAnimator animation) {
            PrintOrientationView.this.scale = ((Float)animation.getAnimatedValue("scaleHolder")).floatValue();
            // An early release flagged by checkAnimationState waits until the press passes 40 % of
            // its length (80 ms of 200), then reverses from the current scale.
            if (PrintOrientationView.this.tapPending && isPressed && animation.getCurrentPlayTime() > animation.getDuration() * 0.4F) {
              animation.cancel();
              PrintOrientationView.this.animatePress(target, false);
              return;
            } 
            PrintOrientationView.this.brightness = ((Float)animation.getAnimatedValue("brightnessHolder")).floatValue();
            PrintOrientationView.this.setScale(target, PrintOrientationView.this.scale);
          }
        });
    this.valueAnimator.start();
  }
  
  // A release early in the press animation lets it run on a little before reversing.
  private void checkAnimationState(boolean isPressed) {
    boolean pending = false;
    if (this.valueAnimator == null)
      return; 
    if (this.valueAnimator.isRunning()) {
      // Example: an up 30 ms into the press is deferred, since 30 < 80; an up at 120 ms cancels
      // the press, and the release starts at once.
      if (!isPressed && this.valueAnimator.getCurrentPlayTime() < this.valueAnimator.getDuration() * 0.4F)
        pending = true; 
      this.tapPending = pending;
      if (!this.tapPending)
        this.valueAnimator.cancel(); 
    } 
  }
  
  private void setOrientation(boolean vertical) {
    this.horizontalButton.setSelected(!vertical);
    this.verticalButton.setSelected(vertical);
    // Vertical maps to 0 and horizontal to 1, the same codes setDefaultOrientation stores for
    // portrait and landscape.
    int orientation = 0;
    if (!vertical)
      orientation = 1; 
    this.currentOrientation = orientation;
    if (this.orientationChangeListener != null)
      this.orientationChangeListener.onOrientationChanged(orientation); 
  }
  
  private void setScale(View view, float value) {
    // Clamps to the 0.92 to 1.0 range the press animation uses.
    value = Math.max(0.92F, Math.min(1.0F, value));
    view.setScaleX(value);
    view.setScaleY(value);
    invalidate();
  }
  
  public void applyTheme(Context context) {
    // Only rootView is checked; the other three views come from the same inflate in initView.
    if (this.rootView != null) {
      this.rootView.setBackground(context.getDrawable(R.drawable.round_rectangle));
      this.titleText.setTextColor(getContext().getColor(R.color.text_color_black));
      this.horizontalButton.setImageResource(R.drawable.drawable_orientation_h);
      this.verticalButton.setImageResource(R.drawable.drawable_orientation_v);
    } 
  }
  
  public int getCurrentOrientation() {
    return this.currentOrientation;
  }
  
  public void initView(Context context) {
    // Inflates into this view, then wires each button both to a click listener for the choice and
    // to onTouch for the press feedback.
    View view = LayoutInflater.from(context).inflate(R.layout.printer_orientation_view, this, true);
    this.rootView = view.findViewById(R.id.root);
    this.titleText = (TextView)view.findViewById(R.id.textView);
    this.horizontalButton = (ImageView)view.findViewById(R.id.orientation_hor);
    this.verticalButton = (ImageView)view.findViewById(R.id.orientation_ver);
    this.horizontalButton.setImageResource(R.drawable.drawable_orientation_h);
    this.verticalButton.setImageResource(R.drawable.drawable_orientation_v);
    this.horizontalButton.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View clicked) {
            PrintOrientationView.this.setOrientation(false);
          }
        });
    this.verticalButton.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View clicked) {
            PrintOrientationView.this.setOrientation(true);
          }
        });
    this.horizontalButton.setOnTouchListener(this);
    this.verticalButton.setOnTouchListener(this);
  }
  
  @Override
  public boolean onTouch(View view, MotionEvent event) {
    int action = event.getAction();
    if (action != MotionEvent.ACTION_DOWN) {
      // UP and CANCEL release here. OUTSIDE falls through to the same release below, and any other
      // action such as MOVE is ignored. Every path returns false.
      if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL) {
        if (action != MotionEvent.ACTION_OUTSIDE)
          return false; 
      } else {
        animatePress(view, false);
        return false;
      } 
    } else {
      animatePress(view, true);
      return false;
    } 
    animatePress(view, false);
    return false;
  }
  
  public void setDefaultOrientation(PrintJobInfo printJobInfo) {
    int i;
    if (this.orientationUnset) {
      this.orientationUnset = false;
      // Portrait maps to 0 and landscape to 1, matching setOrientation's vertical and horizontal
      // codes. The buttons' selected states are set, but the listener is not called.
      if (printJobInfo.getAttributes().isPortrait()) {
        i = 0;
      } else {
        i = 1;
      } 
      this.currentOrientation = i;
      this.horizontalButton.setSelected(!printJobInfo.getAttributes().isPortrait());
      this.verticalButton.setSelected(printJobInfo.getAttributes().isPortrait());
    } 
  }
  
  public void setOrientationChangeListener(OrientationChangeListener listener) {
    this.orientationChangeListener = listener;
  }
  
  public static interface OrientationChangeListener {
    void onOrientationChanged(int orientation);
  }
}
