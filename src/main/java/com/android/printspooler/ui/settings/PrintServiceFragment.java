/*
 * Shows one print service's page: a switch that turns the service on or off through PrintManager,
 * and a category listing the printers that a discovery session finds for that service. update()
 * reads the enabled state on resume and after each switch change, then starts or stops discovery
 * to match, and onPause tears the session down. startDiscovery creates the session when none
 * exists, starts it and re-arms a main-thread timeout that calls endDiscovery after
 * DISCOVERY_MILLIS. stopDiscovery cancels that timeout before destroying the session, so the
 * timeout cannot fire after the session is gone. onPrintersChanged rebuilds the printer rows from
 * the session whenever the session listener, startDiscovery or stopDiscovery calls it.
 */
package com.android.printspooler.ui.settings;

import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.print.PrintManager;
import android.print.PrinterDiscoverySession;
import android.print.PrinterInfo;
import android.printservice.PrintServiceInfo;

import androidx.preference.PreferenceScreen;

import com.android.printspooler.R;

/**
 * The page of one print service: a switch to use it and, while it is on, the printers that its
 * discovery finds.
 */
public class PrintServiceFragment extends SettingsBaseFragment
        implements PrinterDiscoverySession.OnPrintersChangeListener {
    /** The argument that names the print service: its ComponentName. */
    public static final String EXTRA_SERVICE = "print_service";
    /** How long one discovery runs before it stops by itself. */
    static final long DISCOVERY_MILLIS = 30000L;

    /**
     * Runs the discovery timeout on the main looper, the same thread as the lifecycle calls that
     * start and stop discovery.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * A single Runnable instance, so removeCallbacks cancels exactly the posting made by
     * startDiscovery.
     */
    private final Runnable mDiscoveryTimeout = this::endDiscovery;
    private PrintManager mPrintManager;
    private ComponentName mService;
    private SettingSwitchPreference mSwitch;
    private ProgressCategory mPrinters;
    /**
     * Null until the first startDiscovery and again after stopDiscovery; this field is the only
     * reference to the discovery session.
     */
    private PrinterDiscoverySession mSession;

    @Override
    public void onCreatePreferences(Bundle bundle, String rootKey) {
        super.onCreatePreferences(bundle, rootKey);
        mPrintManager = (PrintManager) requireContext().getSystemService(Context.PRINT_SERVICE);
        mService = getArguments().getParcelable(EXTRA_SERVICE);
        Context context = getPrefContext();
        PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(context);
        setPreferenceScreen(screen);
        mSwitch = new SettingSwitchPreference(context);
        mSwitch.setTitle(R.string.use_print_service);
        // After enabling or disabling, update() re-reads the state, so the switch and discovery
        // follow what PrintManager reports rather than the value the user picked.
        mSwitch.setOnPreferenceChangeListener((preference, enabled) -> {
            mPrintManager.setPrintServiceEnabled(mService, (Boolean) enabled);
            update();
            return true;
        });
        screen.addPreference(mSwitch);
        mPrinters = new ProgressCategory(context);
        mPrinters.setTitle(R.string.printers);
        mPrinters.setEmptyTextRes(R.string.no_printer_found);
        // Any change of the category's check box, on or off, restarts discovery and its timeout.
        mPrinters.setOnCheckedChangeListener((checkBox, checked) -> startDiscovery());
        screen.addPreference(mPrinters);
        // Sets the title to the label of the installed service whose ComponentName matches; with
        // no match the title is left as it was.
        for (PrintServiceInfo service : mPrintManager.getPrintServices(PrintManager.ALL_SERVICES)) {
            if (service.getComponentName().equals(mService)) {
                setTitle(service.getResolveInfo().loadLabel(getPackageManager()).toString());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        update();
    }

    @Override
    public void onPause() {
        // Destroys the session whenever the page leaves the foreground; update() in onResume
        // starts a new one if the service is on.
        stopDiscovery();
        super.onPause();
    }

    private void update() {
        boolean enabled = mPrintManager.isPrintServiceEnabled(mService);
        mSwitch.setChecked(enabled);
        // The category's check box can be used only while the service is on.
        mPrinters.setCheckBoxEnabled(enabled);
        if (enabled) {
            startDiscovery();
        } else {
            stopDiscovery();
        }
    }

    private void startDiscovery() {
        if (mSession == null) {
            mSession = mPrintManager.createPrinterDiscoverySession();
            mSession.setOnPrintersChangeListener(this);
        }
        // Starts discovery only if it is not already running, so a repeated call just refreshes
        // the list and extends the timeout.
        if (!mSession.isPrinterDiscoveryStarted()) {
            mSession.startPrinterDiscovery(null);
        }
        // Removing before posting keeps at most one pending timeout, counted from the latest call:
        // calls at 0 s and 20 s end discovery at 50 s.
        mHandler.removeCallbacks(mDiscoveryTimeout);
        mHandler.postDelayed(mDiscoveryTimeout, DISCOVERY_MILLIS);
        // Refreshes the rows and progress right away instead of waiting for the session's first
        // callback.
        onPrintersChanged();
    }

    /** Stops a discovery that has run its time; the printers found stay. */
    private void endDiscovery() {
        mSession.stopPrinterDiscovery();
        mPrinters.setProgress(false);
    }

    /** Stops discovery and destroys the session; its printers leave the list. */
    private void stopDiscovery() {
        // Cancelled before the session is cleared, so endDiscovery never runs without a session.
        mHandler.removeCallbacks(mDiscoveryTimeout);
        if (mSession != null) {
            if (mSession.isPrinterDiscoveryStarted()) {
                mSession.stopPrinterDiscovery();
            }
            mSession.destroy();
            mSession = null;
        }
        // With mSession now null, this removes every printer row and turns progress off.
        onPrintersChanged();
    }

    @Override
    public void onPrintersChanged() {
        // Walks backwards so removing a row does not shift the indexes still to be visited; only
        // PrinterInfoPreference children are removed, and other children of the category stay.
        for (int index = mPrinters.getPreferenceCount() - 1; index >= 0; index--) {
            if (mPrinters.getPreference(index) instanceof PrinterInfoPreference) {
                mPrinters.removePreference(mPrinters.getPreference(index));
            }
        }
        boolean found = false;
        if (mSession != null) {
            for (PrinterInfo printer : mSession.getPrinters()) {
                // Keeps only printers whose id names this page's service, since the session can
                // report printers of other services.
                if (printer.getId().getServiceName().equals(mService)) {
                    mPrinters.addPreference(new PrinterInfoPreference(getPrefContext(), printer));
                    found = true;
                }
            }
        }
        // Progress shows only while discovery runs and no printer of this service has been found
        // yet.
        mPrinters.setProgress(mSession != null && mSession.isPrinterDiscoveryStarted() && !found);
    }
}
