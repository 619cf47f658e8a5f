/*
 * Lets the user pick a copy count from 1 to 9999 with minus and plus buttons beside a text field.
 * Each button steps once through its click listener. onTouch adds a press animation and, once a
 * hold passes 250 ms, starts a RepeatRunnable thread that posts step messages to repeatHandler,
 * which runs increment or decrement on the thread that built the view. The canRepeat flag, shared
 * with that thread, starts and stops the repeat. Steps and setText push each new count to the
 * field and to the optional CopiesChangeListener.
 */
package com.oplus.print.widget;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.printspooler.R;

import java.util.Locale;

public class PrintCountCtrlView extends LinearLayout implements View.OnTouchListener {
  private int count;
  
  private LinearLayout controlView;
  
  private EditText countEditText;
  
  private CopiesChangeListener copiesChangeListener;
  
  private TextView copiesTextView;
  
  /**
   * True when no repeat is running. onTouch clears it to start the repeat thread, and down, up,
   * cancel, outside and reaching a bound set it again, which ends that thread's loop.
   */
  boolean canRepeat = true;
  
  /**
   * Each down stores the current time here; -250 means no time is stored, which the 'downTime >
   * -250' checks in onTouch test for.
   */
  long decreaseDownTime = -250L;
  
  private ImageButton decreaseButton;
  
  long increaseDownTime = -250L;
  
  private ImageButton increaseButton;
  
  private Interpolator interpolator;
  
  private float pressedBrightness;
  
  /**
   * Built without a Looper argument, so it handles messages on the thread that constructed the
   * view; the repeat thread only posts here, and the count and buttons change on that thread. A
   * what of 1 steps up, 0 steps down, and other values are ignored.
   */
  Handler repeatHandler = new Handler() {
      @Override
      public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
          default:
            return;
          case 1:
            PrintCountCtrlView.this.increment();
            return;
          case 0:
            break;
        } 
        PrintCountCtrlView.this.decrement();
      }
    };
  
  /**
   * Last animated scale, kept so a release starts from where the press stopped; a press cut off at
   * 0.95 releases from 0.95 back to 1.0.
   */
  private float scale;
  
  private boolean tapPending;
  
  private float brightness;
  
  private ValueAnimator valueAnimator;
  
  public PrintCountCtrlView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }
  
  public PrintCountCtrlView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView();
  }
  
  /**
   * Shrinks the button toward 0.92 over 200 ms on press and returns it to 1.0 over 340 ms on
   * release, with brightness moving between 1.0 and pressedBrightness alongside. A press starts
   * from 1.0, while a release starts from the last animated values, so one direction continues
   * into the other. Resetting tapPending first means only checkAnimationState can make this call
   * return early.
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
            PrintCountCtrlView.this.scale = ((Float)animation.getAnimatedValue("scaleHolder")).floatValue();
            // Deferred release: with tapPending set, the press keeps running until it passes 40 %
            // of its length (80 ms of 200), then cancels and starts the release. scale is stored
            // before this check so the release begins at the current value.
            if (PrintCountCtrlView.this.tapPending && isPressed && animation.getCurrentPlayTime() > animation.getDuration() * 0.4F) {
              animation.cancel();
              PrintCountCtrlView.this.animatePress(target, false);
              return;
            } 
            PrintCountCtrlView.this.brightness = ((Float)animation.getAnimatedValue("brightnessHolder")).floatValue();
            PrintCountCtrlView.this.setScale(target, PrintCountCtrlView.this.scale);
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
      if (!isPressed && this.valueAnimator.getCurrentPlayTime() < this.valueAnimator.getDuration() * 0.4F)
        pending = true; 
      this.tapPending = pending;
      if (!this.tapPending)
        this.valueAnimator.cancel(); 
    } 
  }
  
  private void decrement() {
    int i = this.count;
    // Lower bound is 1. Reaching it disables decrease and ends a hold, and any step down re-enables
    // increase.
    if (i > 1) {
      this.count = i - 1;
      updateCount();
      if (this.count == 1) {
        this.decreaseButton.setEnabled(false);
        // A disabled button gets no release, so a hold that reaches the bound ends here.
        if (!this.canRepeat) {
          this.canRepeat = true;
          animatePress(this.decreaseButton, false);
        }
      }
      if (!this.increaseButton.isEnabled())
        this.increaseButton.setEnabled(true); 
    } 
  }
  
  private void increment() {
    int i = this.count;
    // Upper bound is 9999. Reaching it disables increase, and any step up re-enables decrease.
    if (i < 9999) {
      this.count = i + 1;
      updateCount();
      if (this.count == 9999) {
        this.increaseButton.setEnabled(false);
        // A disabled button gets no release, so a hold that reaches the bound ends here.
        if (!this.canRepeat) {
          this.canRepeat = true;
          animatePress(this.increaseButton, false);
        }
      }
      if (!this.decreaseButton.isEnabled())
        this.decreaseButton.setEnabled(true); 
    } 
  }
  
  private void initView() {
    // attachToRoot is true, so the layout's children join this LinearLayout and the returned view
    // is this view.
    View view = LayoutInflater.from(this.mContext).inflate(R.layout.item_print_count_ctrl, this, true);
    this.controlView = (LinearLayout)view.findViewById(R.id.ctrl_view);
    this.copiesTextView = (TextView)view.findViewById(R.id.tv_copies);
    this.countEditText = (EditText)view.findViewById(R.id.et_count);
    this.decreaseButton = (ImageButton)view.findViewById(R.id.image_de);
    this.increaseButton = (ImageButton)view.findViewById(R.id.image_in);
    // Starts at the lower bound with decrease disabled. updateCount runs before a listener can be
    // set, so only the field is filled.
    this.count = 1;
    this.decreaseButton.setEnabled(false);
    updateCount();
    this.decreaseButton.setOnTouchListener(this);
    this.increaseButton.setOnTouchListener(this);
    this.decreaseButton.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View clicked) {
            PrintCountCtrlView.this.decrement();
          }
        });
    this.increaseButton.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View clicked) {
            PrintCountCtrlView.this.increment();
          }
        });
    this.interpolator = new PathInterpolator(0.4F, 0.0F, 0.2F, 1.0F);
    this.pressedBrightness = 0.8F;
  }
  
  private void setScale(View view, float value) {
    // Clamps to 0.92 to 1.0, the range animatePress works in.
    value = Math.max(0.92F, Math.min(1.0F, value));
    view.setScaleX(value);
    view.setScaleY(value);
    invalidate();
  }
  
  private void updateCount() {
    // Formatted with the default locale, so the digits follow that locale's numbering.
    this.countEditText.setText(String.format(Locale.getDefault(), "%d", this.count));
    if (this.copiesChangeListener != null)
      this.copiesChangeListener.onCopiesChanged(this.count); 
  }
  
  public void applyTheme(Context context) {
    if (this.copiesTextView != null)
      this.copiesTextView.setTextColor(context.getColor(R.color.coui_preference_title_color)); 
    if (this.countEditText != null)
      this.countEditText.setTextColor(context.getColor(R.color.coui_preference_title_color)); 
    if (this.decreaseButton != null)
      this.decreaseButton.setBackground(context.getDrawable(R.drawable.printer_param_num_minus_selector)); 
    if (this.increaseButton != null)
      this.increaseButton.setBackground(context.getDrawable(R.drawable.printer_param_num_add_selector)); 
    if (this.controlView != null)
      this.controlView.setBackground(context.getDrawable(R.drawable.round_rectangle)); 
  }
  
  public void enableDecrease() {
    if (!this.decreaseButton.isEnabled())
      this.decreaseButton.setEnabled(true); 
  }
  
  public int getCount() {
    return this.count;
  }
  
  public EditText getPrintCountEditText() {
    return this.countEditText;
  }
  
  /**
   * Returns the same value as getCount.
   */
  public int getText() {
    return this.count;
  }
  
  @Override
  public boolean onTouch(View view, MotionEvent event) {
    // Every branch returns false, so the click listeners still fire and add one step on release.
    int action = event.getAction();
    // DOWN is handled at the bottom, UP after this block, MOVE in the else branch, and CANCEL and
    // OUTSIDE innermost. Other actions return false untouched.
    if (action != MotionEvent.ACTION_DOWN) {
      if (action != MotionEvent.ACTION_UP) {
        if (action != MotionEvent.ACTION_MOVE) {
          if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_OUTSIDE) {
            animatePress(view, false);
            if (view.getId() == R.id.image_de) {
              // Clearing the down time keeps a later MOVE from starting a repeat, and canRepeat
              // stops one already running.
              this.decreaseDownTime = -250L;
              this.canRepeat = true;
              return false;
            } 
            if (view.getId() == R.id.image_in) {
              this.increaseDownTime = -250L;
              this.canRepeat = true;
              return false;
            } 
          } 
          return false;
        } else {
          if (view.getId() == R.id.image_de) {
            long now = System.currentTimeMillis();
            long downTime = this.decreaseDownTime;
            // Repeat starts on the first MOVE more than 250 ms after down. Example: down at 1000
            // and MOVE at 1300 give 300 > 250, so canRepeat is cleared and one thread starts;
            // later MOVEs in the same hold see canRepeat false and start none.
            if (downTime > -250L && now - downTime > 250L && this.canRepeat) {
              this.canRepeat = false;
              (new Thread(new RepeatRunnable(0))).start();
            } 
            return false;
          } 
          if (view.getId() == R.id.image_in) {
            long now = System.currentTimeMillis();
            long downTime = this.increaseDownTime;
            if (downTime > -250L && now - downTime > 250L && this.canRepeat) {
              this.canRepeat = false;
              (new Thread(new RepeatRunnable(1))).start();
            } 
            return false;
          } 
          return false;
        } 
      } 
      animatePress(view, false);
      if (view.getId() == R.id.image_de) {
        // A tap shorter than 250 ms clears the down time; a longer hold leaves it until the next
        // down replaces it.
        if (this.decreaseDownTime > -250L && System.currentTimeMillis() - this.decreaseDownTime < 250L)
          this.decreaseDownTime = -250L; 
        this.canRepeat = true;
        return false;
      } 
      if (view.getId() == R.id.image_in) {
        if (this.increaseDownTime > -250L && System.currentTimeMillis() - this.increaseDownTime < 250L)
          this.increaseDownTime = -250L; 
        this.canRepeat = true;
        return false;
      } 
      return false;
    } 
    animatePress(view, true);
    if (view.getId() == R.id.image_de) {
      this.decreaseDownTime = System.currentTimeMillis();
      this.canRepeat = true;
    } else if (view.getId() == R.id.image_in) {
      this.increaseDownTime = System.currentTimeMillis();
      this.canRepeat = true;
    } 
    return false;
  }
  
  public void setCopiesChangeListener(CopiesChangeListener listener) {
    this.copiesChangeListener = listener;
  }
  
  /**
   * After applying the flag, the bound rule still holds: at 1 decrease stays disabled and at 9999
   * increase does, even when enabled is true.
   */
  public void setEnable(boolean enabled) {
    this.countEditText.setEnabled(enabled);
    this.decreaseButton.setEnabled(enabled);
    this.increaseButton.setEnabled(enabled);
    if (this.count == 1)
      this.decreaseButton.setEnabled(false); 
    if (this.count == 9999)
      this.increaseButton.setEnabled(false); 
  }
  
  /**
   * Stores the count as given, with no 1 to 9999 check and no change to which buttons are enabled;
   * setEnable later derives the button states from the count.
   */
  public void setText(int count) {
    this.count = count;
    this.countEditText.setText(String.format(Locale.getDefault(), "%d", this.count));
    if (this.copiesChangeListener != null)
      this.copiesChangeListener.onCopiesChanged(this.count); 
  }
  
  public static interface CopiesChangeListener {
    void onCopiesChanged(int count);
  }
  
  // Keeps posting step messages every 100 ms while a button is held down.
  class RepeatRunnable implements Runnable {
    private int messageWhat;
    
    public RepeatRunnable(int messageWhat) {
      this.messageWhat = messageWhat;
    }
    
    @Override
    public void run() {
      // Only canRepeat turning true again, on up, cancel, outside or a bound, ends this loop.
      // Interrupts are swallowed.
      while (!PrintCountCtrlView.this.canRepeat) {
        // Posts, then sleeps 100 ms, so steps arrive about ten per second while the hold lasts.
        PrintCountCtrlView.this.repeatHandler.sendEmptyMessage(this.messageWhat);
        try {
          Thread.sleep(100L);
        } catch (InterruptedException interruptedException) {}
      } 
    }
  }
}
