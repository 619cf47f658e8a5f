/*
 * Robolectric tests of the app's non-UI entry points. They cover the assignment call of
 * MyContentProvider, the search-indexables provider's cursors, the select-printer broadcast that
 * saves a printer and announces the save, and the terms-of-service receiver's log line. Broadcasts
 * go to the app's own package, and the main looper is idled so receivers run before the
 * assertions.
 */
package com.android.printspooler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.print.PrintManager;
import android.print.PrinterId;
import android.print.PrinterInfo;
import android.provider.SearchIndexablesContract;
import android.util.Log;

import com.android.printspooler.ui.settings.MyContentProvider;
import com.android.printspooler.ui.settings.SettingsEntranceActivity;
import com.android.printspooler.util.SPrintSpoolerCommon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ProvidersAndReceiversTest {
    /**
     * The action the announcement broadcast carries; savedBroadcasts counts it.
     */
    private static final String SAVED = "com.android.printspooler.ACTION_SELECTED_PRINTER_SAVED";
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * A new provider is created for each call and called directly with no argument or extras.
     */
    private Bundle callAssignment(String method) {
        MyContentProvider provider = Robolectric.buildContentProvider(MyContentProvider.class).create().get();
        return provider.call("com.android.printspooler.assignment", method, null, null);
    }

    @Test
    public void assignmentTellsWhetherAnyPrintServiceIsOn() {
        ComponentName service = PrintSystem.addService("Service", "Service");
        PrintSystem.install().setPrintServiceEnabled(service, false, 0);
        assertEquals("Off", callAssignment("getassignment").getString("com.oplus.wirelesssettings.assignment"));
        app.getSystemService(PrintManager.class).setPrintServiceEnabled(service, true);
        assertEquals("On", callAssignment("getassignment").getString("com.oplus.wirelesssettings.assignment"));
        // A method other than getassignment returns an empty bundle.
        assertTrue(callAssignment("other").isEmpty());
    }

    @Test
    public void searchIndexablesListOneRawEntryAndNoXml() {
        Uri base = Uri.parse("content://com.android.printspooler.searchindexables/settings/");
        try (Cursor raw = app.getContentResolver().query(base.buildUpon().appendPath("indexables_raw").build(),
                null, null, null, null)) {
            // The raw cursor uses exactly the platform's column layout.
            assertEquals(Arrays.asList(SearchIndexablesContract.INDEXABLES_RAW_COLUMNS),
                    Arrays.asList(raw.getColumnNames()));
            // One entry; by that layout, column 1 is the title, 5 the keywords, 6 the screen
            // title, and 9 to 11 the intent action, target package and class.
            assertEquals(1, raw.getCount());
            raw.moveToFirst();
            assertEquals("Print", raw.getString(1));
            assertEquals("Print;Connection & sharing", raw.getString(5));
            assertEquals("Connection & sharing;Print", raw.getString(6));
            assertEquals("com.android.printspooler.setting_entrance", raw.getString(9));
            assertEquals("com.android.printspooler", raw.getString(10));
            assertEquals(SettingsEntranceActivity.class.getName(), raw.getString(11));
        }
        try (Cursor xml = app.getContentResolver().query(base.buildUpon().appendPath("indexables_xml_res").build(),
                null, null, null, null)) {
            // No XML resources are offered for indexing.
            assertEquals(0, xml.getCount());
        }
    }

    private void selectPrinter(Intent intent) {
        // Setting the package delivers the broadcast to the app's own receivers.
        app.sendBroadcast(intent.setAction("com.android.printspooler.ACTION_SELECT_PRINTER")
                .setPackage(app.getPackageName()));
        // Idling runs the receiver and any broadcast it sends in turn.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int savedBroadcasts() {
        // Counts every broadcast the app has sent with the saved action, as recorded by the
        // shadow.
        return (int) shadowOf(app).getBroadcastIntents().stream()
                .filter(intent -> SAVED.equals(intent.getAction())).count();
    }

    @Test
    public void selectedPrinterIsSavedOnceAndAnnounced() {
        PrinterInfo printer = PrintSystem.printer(new ComponentName("com.example", "com.example.Service"), "Office", "");
        selectPrinter(new Intent().putExtra("selected_printer", printer));
        assertEquals(1, savedBroadcasts());
        PrinterInfo saved = SPrintSpoolerCommon.readSelectedPrinter(app);
        assertEquals(printer.getId(), saved.getId());
        assertEquals("Office", saved.getName());
        // A second read gives null, so reading consumes the saved printer.
        assertNull(SPrintSpoolerCommon.readSelectedPrinter(app));
    }

    @Test
    public void broadcastWithoutUsablePrinterSavesNothing() {
        // A broadcast with no printer extra at all.
        selectPrinter(new Intent());
        // A printer whose id names no service.
        PrinterInfo noService = new PrinterInfo.Builder(new PrinterId(null, "x"), "Nowhere", PrinterInfo.STATUS_IDLE).build();
        selectPrinter(new Intent().putExtra("selected_printer", noService));
        // Neither broadcast saved a printer or announced a save.
        assertEquals(0, savedBroadcasts());
        assertNull(SPrintSpoolerCommon.readSelectedPrinter(app));
    }

    @Test
    public void termsOfServiceBroadcastIsLogged() {
        // Delivered only to the app's own package; idling below lets the receiver log before the
        // check.
        app.sendBroadcast(new Intent("com.android.printspooler.ACTION_TERMS_OF_SERVICE").setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowLog.getLogsForTag("TermsOfServiceReceiver").stream()
                .anyMatch(log -> log.type == Log.INFO && log.msg.equals("Wizard Information")));
    }
}
