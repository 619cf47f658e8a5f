/*
 * COUI preference that recolors its title text on every bind, using a color resolved from the
 * focus title color selector resource; the four constructors only forward to the matching
 * superclass constructors.
 */
package com.android.printspooler.ui.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.preference.PreferenceViewHolder;

import com.android.printspooler.R;
import com.coui.appcompat.preference.COUIPreference;

public class FocusPreference extends COUIPreference {
   public FocusPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
      super(context, attrs, defStyleAttr, defStyleRes);
   }

   public FocusPreference(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
   }

   public FocusPreference(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public FocusPreference(Context context) {
      super(context);
   }

   @Override
   public void onBindViewHolder(PreferenceViewHolder holder) {
      super.onBindViewHolder(holder);
      TextView title = (TextView)holder.findViewById(android.R.id.title);
      // ContextCompat.getColor returns a single int, so the selector's default color is applied
      // rather than one that changes with the view's state.
      int color = androidx.core.content.ContextCompat.getColor(this.getContext(), R.color.focus_pref_title_text_color_selector);
      title.setTextColor(color);
   }
}
