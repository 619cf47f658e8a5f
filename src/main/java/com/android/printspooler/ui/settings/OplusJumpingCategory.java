/*
 * Preference category that refreshes its children: refresh walks each child, calls refresh on the
 * jump and switch preference types, skips the rest, then notifies its own change once.
 */
package com.android.printspooler.ui.settings;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.coui.appcompat.preference.COUIPreferenceCategory;

public class OplusJumpingCategory extends COUIPreferenceCategory {
   private Context mContext;

   public OplusJumpingCategory(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.mContext = context;
   }

   @Override
   public void onBindViewHolder(PreferenceViewHolder holder) {
      super.onBindViewHolder(holder);
   }

   public void refresh() {
      int index = 0;

      while(true) {
         // The count is re-read on each pass, so children added or removed by a child's refresh
         // change how far the loop goes.
         int count = this.getPreferenceCount();
         if (index >= count) {
            this.notifyChanged();
            return;
         }

         Preference preference = this.getPreference(index);
         if (preference instanceof SettingJumpPreference) {
            ((SettingJumpPreference)preference).refresh();
         } else if (preference instanceof SettingSwitchPreference) {
            ((SettingSwitchPreference)preference).refresh();
         }

         ++index;
      }
   }
}
