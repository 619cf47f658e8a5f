/*
 * Broadcast receiver that writes one informational log line for any intent it receives, without
 * reading the context or the intent's contents.
 */
package com.android.printspooler.model;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class TermsOfServiceReceiver extends BroadcastReceiver {
   private static final String LOG_TAG = "TermsOfServiceReceiver";

   public TermsOfServiceReceiver() {
   }

   @Override
   public void onReceive(Context context, Intent intent) {
      Log.i(LOG_TAG, "Wizard Information");
   }
}
