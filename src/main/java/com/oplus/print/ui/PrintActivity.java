/*
 * Runs the print dialog. load() reads the PrintJobInfo from the launching intent and either shows
 * an error fragment, when there is no job or no enabled print service, or fills the copies and
 * orientation controls and shows a progress fragment until a printer is known. Printers come from
 * SPrintSpoolerCommon.readSelectedPrinter, which runs during load and again each time the
 * printer-saved broadcast arrives, and the first known printer removes the progress fragment.
 * show() swaps one fragment into the container and hides the options while any fragment is shown.
 * Copy count and orientation changes are written straight into mPrintJob, the single job object
 * the controls share.
 */
package com.oplus.print.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.print.PrintAttributes;
import android.print.PrintJobInfo;
import android.print.PrintManager;
import android.print.PrinterId;
import android.print.PrinterInfo;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.android.printspooler.R;
import com.android.printspooler.ui.settings.SettingsEntranceActivity;
import com.android.printspooler.util.SPrintSpoolerCommon;
import com.coui.appcompat.toolbar.COUIToolbar;
import com.oplus.print.widget.PlaceHolderView;
import com.oplus.print.widget.PrintCountCtrlView;
import com.oplus.print.widget.PrintOrientationView;
import com.oplus.print.widget.SpinnerView;
import com.oplus.print.widget.TouchableLinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The print dialog: the job's printer, copies and orientation, or an error, or progress while no
 * printer is known.
 */
public class PrintActivity extends Activity implements PrintErrorFragment.RetryListener {
    /**
     * The receiver registered in onCreate listens for this action and re-reads the saved printer
     * when it arrives.
     */
    private static final String ACTION_SELECTED_PRINTER_SAVED =
            "com.android.printspooler.ACTION_SELECTED_PRINTER_SAVED";
    /** The longer side of the page preview, in pixels. */
    private static final int PREVIEW_LONG_SIDE = 297;
    /**
     * Together with the longer side, gives a 210 by 297 preview in portrait and 297 by 210 in
     * landscape.
     */
    private static final int PREVIEW_SHORT_SIDE = 210;

    /**
     * Printers known to the dialog, in spinner order; a spinner position is an index into this
     * list.
     */
    private final List<PrinterInfo> mPrinters = new ArrayList<>();
    private final BroadcastReceiver mPrinterSavedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            readSelectedPrinter();
        }
    };
    /**
     * Replaced on each load(); null when the launching intent carries no job.
     */
    private PrintJobInfo mPrintJob;
    private COUIToolbar mToolbar;
    private View mContent;
    private PlaceHolderView mPreview;
    private SpinnerView<String> mPrinterSpinner;
    private PrintCountCtrlView mCopies;
    private PrintOrientationView mOrientation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.print_activity);
        SPrintSpoolerCommon.registerActivity(this);
        mToolbar = findViewById(R.id.toolbar);
        mContent = findViewById(R.id.rebound_layout);
        mPreview = findViewById(R.id.preview);
        mPrinterSpinner = findViewById(R.id.printer_spinner);
        mCopies = findViewById(R.id.copies);
        mOrientation = findViewById(R.id.orientation);
        // Clicking an item only moves the spinner's selection.
        mPrinterSpinner.setOnItemClickListener(
                (parent, view, position, id) -> mPrinterSpinner.setSelection(position));
        // Each copies change is written into the job at once.
        mCopies.setCopiesChangeListener(count -> mPrintJob.setCopies(count));
        // Orientation value 0 counts as portrait, any other value as landscape.
        mOrientation.setOrientationChangeListener(orientation -> setPortrait(orientation == 0));
        TouchableLinearLayout options = findViewById(R.id.print_options);
        // A touch-down outside the copies field finishes typing there; returning false lets the
        // touch go on to the other views.
        options.setOnTouchableLinearLayoutListener(event -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                EditText countField = mCopies.getPrintCountEditText();
                Rect field = new Rect();
                countField.getDrawingRect(field);
                // Moves the field's rectangle into the options layout's coordinates before it is
                // compared with the event position.
                options.offsetDescendantRectToMyCoords(countField, field);
                if (!field.contains((int) event.getX(), (int) event.getY())) {
                    endCopiesTyping(countField);
                }
            }
            return false;
        });
        // Not exported, so other apps' broadcasts do not reach this receiver.
        registerReceiver(mPrinterSavedReceiver, new IntentFilter(ACTION_SELECTED_PRINTER_SAVED),
                Context.RECEIVER_NOT_EXPORTED);
        load();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(mPrinterSavedReceiver);
        SPrintSpoolerCommon.unregisterActivity(this);
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-applies the copies and orientation themes after a configuration change.
        mCopies.applyTheme(this);
        mOrientation.applyTheme(this);
    }

    @Override
    public void onRetry() {
        // Retry reruns the whole load, reading the job from the intent again.
        load();
    }

    /** Opens the print settings, where a print service can be turned on. */
    public void openSettings() {
        startActivity(new Intent(this, SettingsEntranceActivity.class));
    }

    private void load() {
        mPrintJob = getIntent().getParcelableExtra(PrintManager.EXTRA_PRINT_JOB, PrintJobInfo.class);
        if (mPrintJob == null) {
            // Without a job nothing else can be set up, so the error replaces the options and load
            // stops here.
            show(PrintErrorFragment.newInstance(getText(R.string.print_job_unreadable), 1));
            return;
        }
        mToolbar.setTitle(mPrintJob.getLabel());
        PrintManager printManager = getSystemService(PrintManager.class);
        // With no enabled print service no printer can appear, so an error is shown instead of the
        // progress fragment.
        if (printManager.getPrintServices(PrintManager.ENABLED_SERVICES).isEmpty()) {
            show(PrintErrorFragment.newInstance(getText(R.string.no_print_service_on), 3));
            return;
        }
        mCopies.setText(mPrintJob.getCopies());
        mCopies.setEnable(true);
        mOrientation.setDefaultOrientation(mPrintJob);
        setPortrait(mPrintJob.getAttributes().isPortrait());
        // Progress stays until readSelectedPrinter knows a printer.
        show(new PrintProgressFragment());
        // Picks up a printer saved before the dialog opened; later ones arrive through the
        // broadcast.
        readSelectedPrinter();
    }

    /** Adds the printer saved by SelectedPrinterBroadcastReceiver, if any, and selects it. */
    private void readSelectedPrinter() {
        PrinterInfo printer = SPrintSpoolerCommon.readSelectedPrinter(this);
        if (printer != null) {
            // A printer whose id is already listed is only selected again; a new one is appended
            // and all spinner names are rebuilt from the list.
            int position = indexOf(printer.getId());
            if (position < 0) {
                mPrinters.add(printer);
                List<String> names = new ArrayList<>();
                for (PrinterInfo known : mPrinters) {
                    names.add(known.getName());
                }
                mPrinterSpinner.setItems(names);
                position = mPrinters.size() - 1;
            }
            mPrinterSpinner.setSelection(position);
            mPrinterSpinner.setEnabled(true);
        }
        // The progress fragment is removed only once a printer is known and only if progress, not
        // an error, is showing.
        if (!mPrinters.isEmpty() && getFragmentManager().findFragmentById(R.id.fragment_container) instanceof PrintProgressFragment) {
            show(null);
        }
    }

    /**
     * Linear search by PrinterId equality; returns -1 when the id is not listed.
     */
    private int indexOf(PrinterId id) {
        for (int index = 0; index < mPrinters.size(); index++) {
            if (mPrinters.get(index).getId().equals(id)) {
                return index;
            }
        }
        return -1;
    }

    /** Shows the fragment over the options, or the options alone when it is null. */
    private void show(Fragment fragment) {
        Fragment shown = getFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment != null) {
            // commitNow applies at once, so a findFragmentById made right after sees the new
            // fragment.
            getFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commitNow();
        } else if (shown != null) {
            getFragmentManager().beginTransaction().remove(shown).commitNow();
        }
        // The options are visible only when no fragment is shown.
        mContent.setVisibility(fragment == null ? View.VISIBLE : View.GONE);
    }

    /** Writes the orientation into the job and gives the preview the page's shape. */
    private void setPortrait(boolean portrait) {
        PrintAttributes attributes = mPrintJob.getAttributes();
        PrintAttributes.MediaSize mediaSize = attributes.getMediaSize();
        // Swaps the media size's sides in the job to match the orientation.
        attributes.setMediaSize(portrait ? mediaSize.asPortrait() : mediaSize.asLandscape());
        mPreview.setSize(portrait ? PREVIEW_SHORT_SIDE : PREVIEW_LONG_SIDE,
                portrait ? PREVIEW_LONG_SIDE : PREVIEW_SHORT_SIDE);
    }

    /** Ends typing in the copies field: the typed number, kept within 1..9999, becomes the count. */
    private void endCopiesTyping(EditText countField) {
        String typed = countField.getText().toString();
        // Empty text counts as 1; otherwise the number is clamped, so "0" becomes 1 and "12345"
        // becomes 9999.
        int count = typed.isEmpty() ? 1 : Math.max(1, Math.min(9999, Integer.parseInt(typed)));
        mCopies.setText(count);
        mCopies.setEnable(true);
        countField.clearFocus();
    }
}
