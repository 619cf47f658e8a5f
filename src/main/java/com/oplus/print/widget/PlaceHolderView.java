/*
 * Shows one image that slides sideways without end across its own width. The constructor adds an
 * ImageView holding the drawable from the placeholderDrawable attribute. setSize gives that image
 * a pixel size and sets the travel range. Each attach cancels any old animator and starts a new
 * one, and detach cancels it. The animator reads startX and endX only when it is created, so
 * setSize must run before attachment; without it both stay 0 and the image does not move.
 */
package com.oplus.print.widget;

import kotlin.jvm.internal.DefaultConstructorMarker;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.printspooler.R;

public final class PlaceHolderView extends FrameLayout {
   public static final PlaceHolderView.Companion Companion = new PlaceHolderView.Companion((DefaultConstructorMarker)null);
   private ObjectAnimator animator;
   /**
    * Translation endpoints; both are 0 until setSize runs.
    */
   private float endX;
   private ImageView imageView;
   private float startX;

   public PlaceHolderView(Context context, AttributeSet attrs) {
      super(context, attrs);
      TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PlaceHolderView);
      // With no drawable set, the image view is added empty.
      Drawable drawable = typedArray.getDrawable(R.styleable.PlaceHolderView_placeholderDrawable);
      typedArray.recycle();
      ImageView view = new ImageView(context);
      if (drawable != null) {
         view.setImageDrawable(drawable);
      }

      // FIT_XY stretches the drawable to the image view's bounds without keeping its aspect ratio.
      view.setScaleType(ImageView.ScaleType.FIT_XY);
      this.imageView = view;
      // MATCH_PARENT for both dimensions, until setSize replaces them with explicit pixels.
      this.imageView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
      this.addView(this.imageView);
   }

   // Endlessly slides the view along the x axis between the two positions.
   private final ObjectAnimator createTranslateAnimator(View view, float fromX, float toX) {
      // TRANSLATION_X is an offset from the laid-out position, so fromX and toX are measured from
      // where the frame places the image.
      ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, new float[]{fromX, toX});
      objectAnimator.setDuration(1100L);
      // Repeats forever; RESTART makes each cycle jump back to fromX instead of reversing.
      objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
      objectAnimator.setRepeatMode(ValueAnimator.RESTART);
      // Cubic ease-in-out curve, so each slide starts and ends slowly.
      objectAnimator.setInterpolator(new PathInterpolator(0.33F, 0.0F, 0.67F, 1.0F));
      objectAnimator.start();
      return objectAnimator;
   }

   public final void setSize(int width, int height) {
      // For width 300, startX is -300 and endX is 300, so each cycle moves the image 600 px, from
      // one width left of its slot to one width right.
      this.startX = -1.0F * (float) width;
      this.endX = (float) width * 1.0F;
      ViewGroup.LayoutParams layoutParams = this.imageView.getLayoutParams();
      layoutParams.width = width;
      layoutParams.height = height;
      this.imageView.setLayoutParams(layoutParams);
   }

   @Override
   protected void onAttachedToWindow() {
      super.onAttachedToWindow();
      ObjectAnimator current = this.animator;
      if (current != null) {
         current.cancel();
      }

      this.animator = this.createTranslateAnimator(this.imageView, this.startX, this.endX);
   }

   @Override
   protected void onDetachedFromWindow() {
      super.onDetachedFromWindow();
      ObjectAnimator current = this.animator;
      if (current != null) {
         current.cancel();
      }

   }

   /**
    * Has no members; the public constructor only delegates to the private one.
    */
   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
