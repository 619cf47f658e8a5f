/*
 * Launches a screen for manual inspection rather than asserting anything. It sets up a sample
 * print service with two printers, picks a screen from the "activity" system property, starts it
 * through Robolectric, idles the main looper and prints every visible text.
 */
package com.android.printspooler;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.print.PrintManager;

import com.android.printspooler.ui.settings.OplusSettingsActivity;
import com.android.printspooler.ui.settings.PrintServiceFragment;
import com.android.printspooler.ui.settings.SettingsEntranceActivity;
import com.oplus.print.ui.PrintActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as Android would, with the print system stand-in, and prints what the screen
 * shows. mvn test -Dtest=Start -Dactivity=entrance|service|dialog
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        ComponentName service = PrintSystem.addService("SamplePrintService", "Sample print service");
        PrintSystem.install(PrintSystem.printer(service, "Office printer", "Second floor"),
                PrintSystem.printer(service, "Lab printer", "Room 12"));
        // Defaults to "entrance"; any value other than "service" or "dialog" also opens the
        // entrance.
        String activity = System.getProperty("activity", "entrance");
        Class<? extends Activity> screenClass = SettingsEntranceActivity.class;
        Intent intent = new Intent();
        if (activity.equals("service")) {
            // The service page is hosted by OplusSettingsActivity and gets its service through
            // EXTRA_SERVICE.
            screenClass = OplusSettingsActivity.class;
            intent.putExtra(PrintServiceFragment.EXTRA_SERVICE, service);
        } else if (activity.equals("dialog")) {
            screenClass = PrintActivity.class;
            // A one-copy job for the dialog to show.
            intent.putExtra(PrintManager.EXTRA_PRINT_JOB, PrintSystem.job("Report.pdf", 1));
            // Saves a selected printer through the app's own receiver, so the dialog has a printer
            // for its spinner.
            RuntimeEnvironment.getApplication().sendBroadcast(
                    new Intent("com.android.printspooler.ACTION_SELECT_PRINTER")
                            .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                            .putExtra("selected_printer",
                                    PrintSystem.printer(service, "Office printer", "Second floor")));
        }
        intent.setClass(RuntimeEnvironment.getApplication(), screenClass);
        // setup drives the activity through create, start and resume.
        Activity screen = Robolectric.buildActivity(screenClass, intent).setup().get();
        // Runs pending broadcasts and posted work before the screen is read.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        // Each text is printed indented under the screen name.
        for (String text : PrintSystem.texts(screen)) {
            System.out.println("  " + text);
        }
    }
}
