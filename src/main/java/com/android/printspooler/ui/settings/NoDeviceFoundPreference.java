/*
 * Plain preference whose summary setter posts the change to a handler bound to the looper of the
 * constructing thread, so construction needs a looper thread.
 */
package com.android.printspooler.ui.settings;

import android.content.Context;
import android.os.Handler;

import androidx.preference.Preference;

public class NoDeviceFoundPreference extends Preference {
   private Handler mMainHandler;

   public NoDeviceFoundPreference(Context context) {
      super(context);
      this.mMainHandler = new Handler();
   }

   public void setSummarySafe(int summaryRes) {
      this.mMainHandler.post(() -> setSummary(summaryRes));
   }
}
