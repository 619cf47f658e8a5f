/*
 * Handles a broadcast that carries a PrinterInfo extra under "selected_printer", checks it, and
 * stores it through SPrintSpoolerCommon.saveSelectedPrinter. After the save, it sends a broadcast
 * announcing that the printer was stored.
 */
package com.android.printspooler.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.print.PrinterInfo;
import android.text.TextUtils;
import android.util.Log;

public class SelectedPrinterBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Log.i("PrintSpooler", "[PrintSpooler.SelectedPrinterBroadcastReceiver] onReceive "
                + intent);
        // Drops only broadcasts with a null or empty action; any other action is processed.
        if(TextUtils.isEmpty(action)) {
            Log.w("PrintSpooler", "[MPrintBroadcastReceiver] received invalid broadcast");
            return;
        }

        Parcelable extra;
        // Unparceling a malformed extra can throw, so the broadcast is dropped instead of crashing
        // the receiver.
        try {
            extra = intent.getParcelableExtra("selected_printer");
        } catch (RuntimeException e) {
            Log.w("PrintSpooler", "[PrintSpooler.SelectedPrinterBroadcastReceiver] unreadable printer extra", e);
            return;
        }
        // saveSelectedPrinter dereferences getId() and flattens the service name, so both must be
        // non-null before it is called.
        if (!(extra instanceof PrinterInfo) || ((PrinterInfo) extra).getId() == null
                || ((PrinterInfo) extra).getId().getServiceName() == null) {
            Log.w("PrintSpooler", "[PrintSpooler.SelectedPrinterBroadcastReceiver] missing or invalid printer");
            return;
        }
        PrinterInfo printer = (PrinterInfo) extra;
        SPrintSpoolerCommon.saveSelectedPrinter(context, printer);
        // Sent after commit has written the values, so listeners can read the saved printer right
        // away.
        context.sendBroadcast(new Intent("com.android.printspooler.ACTION_SELECTED_PRINTER_SAVED"));
    }
}
