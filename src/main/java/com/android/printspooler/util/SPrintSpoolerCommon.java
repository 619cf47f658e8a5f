/*
 * Keeps a static stack of registered activities and finishes all of them when one particular
 * broadcast arrives, and stores a single selected printer in private shared preferences that can
 * be read back once. The broadcast receiver is registered when the first context is pushed and
 * unregistered when the last one is removed, so calls to registerActivity and unregisterActivity
 * should be paired. The saved printer is consumed on read: readSelectedPrinter rebuilds it and
 * then clears the stored keys.
 */
package com.android.printspooler.util;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.print.PrinterId;
import android.print.PrinterInfo;
import android.util.Log;

import java.util.Stack;

public class SPrintSpoolerCommon {
    /**
     * Shared by every caller in the process; onReceive casts each entry to Activity, so only
     * Activity contexts should be pushed.
     */
    private static Stack<Context> activityStack = new Stack<Context>();
    private static BroadcastReceiver detectEasyModeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i("PrintSpooler", "[detectEasyModeReceiver] onReceive "+intent.getAction());
            // Pops until empty, so the most recently registered activity is finished first.
            while(!activityStack.isEmpty()) {
                ((Activity) activityStack.pop()).finish();
            }
        }
    };
    
    public static void registerActivity(Context context) {
        // Registers only on the empty-to-one transition, and on the application context so the
        // registration does not belong to any single activity.
        if(activityStack.isEmpty()) {
            context.getApplicationContext().registerReceiver(detectEasyModeReceiver, new IntentFilter("com.intent.action.easy_mode_switch_change"));
        }
        activityStack.push(context);
    }

    public static void unregisterActivity(Context context) {
        // Removes the first matching entry; the receiver is unregistered only once no entries
        // remain.
        activityStack.remove(context);
        if(activityStack.isEmpty()) {
            try {
                context.getApplicationContext().unregisterReceiver(detectEasyModeReceiver);
            } catch(IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }
    
    public static boolean saveSelectedPrinter(Context context, PrinterInfo printer) {
        SharedPreferences pref = context.getSharedPreferences("current_printer", Context.MODE_PRIVATE);
        PrinterId printerId = printer.getId();
        SharedPreferences.Editor editor = pref.edit();
        // The three keys are written in one commit, which writes synchronously before returning.
        editor.putString("selected_printer_name", printer.getName())
              .putString("selected_printer_ID", printerId.getLocalId())
              .putString("selected_printer_component", printerId.getServiceName().flattenToString())
              .commit();
        return true;
    }

    public static PrinterInfo readSelectedPrinter(Context context) {
        PrinterInfo printer = null;
        SharedPreferences pref = context.getSharedPreferences("current_printer", Context.MODE_PRIVATE);
        String name = pref.getString("selected_printer_name", null);
        // A missing name means nothing is stored, so null is returned; the other two keys fall
        // back to "".
        if(name != null) {
            String serviceName = pref.getString("selected_printer_component", "");
            String localId = pref.getString("selected_printer_ID", "");
            PrinterId printerId = new PrinterId(ComponentName.unflattenFromString(serviceName),
                                                localId);
            printer = new PrinterInfo.Builder(printerId, name, PrinterInfo.STATUS_IDLE).build();
            // Clears every key in the file, so a second call right after returns null.
            clearSelectedPrinter(context);
        }

        return printer;
    }

    public static void clearSelectedPrinter(Context context) {
        SharedPreferences pref = context.getSharedPreferences("current_printer", Context.MODE_PRIVATE);
        pref.edit().clear().commit();
    }

}
