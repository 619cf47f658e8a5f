/*
 * Robolectric tests for the settings page of one print service, opened in OplusSettingsActivity
 * with the service's ComponentName in PrintServiceFragment.EXTRA_SERVICE. Each test first installs
 * a print manager with its printers through PrintSystem, then opens the page, because opening the
 * page starts discovery. After each action the test idles the main looper, then reads the texts on
 * screen or the state of views. The page should list only printers whose id belongs to this
 * service, switch the service through its first preference, and show a scanning indicator that
 * hides after PrintServiceFragment.DISCOVERY_MILLIS.
 */
package com.android.printspooler.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.preference.PreferenceFragmentCompat;

import com.android.printspooler.PrintSystem;
import com.android.printspooler.R;
import com.android.server.print.PrintManagerStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PrintServicePageTest {
    /**
     * The service starts enabled, because the print manager only keeps a set of disabled
     * components.
     */
    private final ComponentName service = PrintSystem.addService("Office", "Office service");

    /** Opens the service's page as the entrance does. */
    private OplusSettingsActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OplusSettingsActivity.class)
                .putExtra(PrintServiceFragment.EXTRA_SERVICE, service);
        OplusSettingsActivity activity = Robolectric.buildActivity(OplusSettingsActivity.class, intent).setup().get();
        // Idling runs work posted during setup, so the page shows discovery results before the
        // test reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static PreferenceFragmentCompat page(OplusSettingsActivity activity) {
        // The page is the fragment in the R.id.setting_default container, and the cast expects a
        // PreferenceFragmentCompat there.
        return (PreferenceFragmentCompat) activity.getSupportFragmentManager().findFragmentById(R.id.setting_default);
    }

    @Test
    public void enabledServiceShowsItsPrintersAndSwitchingOffClearsThem() {
        // This service is not disabled, so startPrinterDiscovery reports its printer too, and the
        // page itself must drop it by service name.
        ComponentName other = new ComponentName("com.example.other", "com.example.other.Service");
        PrintManagerStandIn standIn = PrintSystem.install(PrintSystem.printer(service, "Office printer", "Second floor"),
                PrintSystem.printer(service, "Lab printer", "Room 12"),
                PrintSystem.printer(other, "Other printer", "Elsewhere"));
        OplusSettingsActivity activity = open();

        List<String> texts = PrintSystem.texts(activity);
        assertTrue(texts.contains("Office service"));
        // A printer's location is the text right after its name: if "Office printer" is at index
        // 3, "Second floor" must be at 4.
        assertEquals(texts.indexOf("Office printer") + 1, texts.indexOf("Second floor"));
        assertEquals(texts.indexOf("Lab printer") + 1, texts.indexOf("Room 12"));
        assertFalse(texts.contains("Other printer"));

        // The switch that turns the service on and off is the first preference on the screen.
        SettingSwitchPreference useService = (SettingSwitchPreference) page(activity).getPreferenceScreen().getPreference(0);
        assertTrue(useService.isChecked());
        useService.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The click must reach the print manager, so its disabled set now holds the service.
        assertFalse(standIn.isPrintServiceEnabled(service, 0));
        texts = PrintSystem.texts(activity);
        assertFalse(texts.contains("Office printer"));
        assertTrue(texts.contains("No printer found"));
        assertFalse(activity.findViewById(R.id.checkbox).isEnabled());
    }

    @Test
    public void serviceWithoutPrintersSaysSoOnceDiscoveryStops() {
        // With no printers, startPrinterDiscovery never calls the observer, so only the timeout
        // can end the scan.
        PrintSystem.install();
        OplusSettingsActivity activity = open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.scanning_progress).getVisibility());
        assertFalse(PrintSystem.texts(activity).contains("No printer found"));

        // Moving the looper clock forward by exactly DISCOVERY_MILLIS ends the scan and shows the
        // empty message.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(PrintServiceFragment.DISCOVERY_MILLIS));

        assertEquals(View.GONE, activity.findViewById(R.id.scanning_progress).getVisibility());
        assertTrue(PrintSystem.texts(activity).contains("No printer found"));

        // A click on the checkbox starts discovery again, and the progress stays visible for
        // another DISCOVERY_MILLIS.
        activity.findViewById(R.id.checkbox).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.scanning_progress).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(PrintServiceFragment.DISCOVERY_MILLIS));
        assertEquals(View.GONE, activity.findViewById(R.id.scanning_progress).getVisibility());
    }
}
