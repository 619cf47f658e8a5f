/*
 * Abstract COUI preference category that declares the checkbox, listener and progress controls a
 * progress-style category must supply; its constructor only forwards to the superclass.
 */
package com.android.printspooler.ui.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import com.coui.appcompat.preference.COUIPreferenceCategory;

public abstract class ProgressCategoryBase extends COUIPreferenceCategory {
   public ProgressCategoryBase(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   /**
    * No behavior is defined here; each setter's effect and threading are left to the subclass.
    */
   public abstract void setCheckBoxEnabled(boolean enabled);

   public abstract void setCheckBoxVisibility(boolean visible);

   public abstract void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener);

   public abstract void setProgress(boolean progress);
}
