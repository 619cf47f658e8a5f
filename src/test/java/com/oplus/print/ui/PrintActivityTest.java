/*
 * Robolectric tests for PrintActivity, the print dialog, which is started with a PrintJobInfo in
 * PrintManager.EXTRA_PRINT_JOB. Each test installs a print manager through PrintSystem, opens the
 * activity, and picks printers by broadcasting the select-printer action to the app's own package.
 * The main looper is idled after each step so posted work runs. The tests check the error states,
 * the printer spinner, how the copies counter and orientation buttons write into the shared job
 * object, and the divider animation that follows scrolling of the options.
 */
package com.oplus.print.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.print.PrintJobInfo;
import android.print.PrintManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.android.printspooler.PrintSystem;
import com.android.printspooler.R;
import com.android.printspooler.ui.settings.SettingsEntranceActivity;
import com.oplus.print.widget.SpinnerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PrintActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ComponentName service = PrintSystem.addService("Office", "Office service");
    /**
     * The tests read copies and orientation from this object after acting on the dialog, so they
     * rely on the activity editing the instance it was given.
     */
    private final PrintJobInfo job = PrintSystem.job("Report.pdf", 2);

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private PrintActivity open(PrintJobInfo printJob) {
        Intent intent = new Intent(app, PrintActivity.class);
        // A null job leaves the extra out, which gives the case where the job could not be read.
        if (printJob != null) {
            intent.putExtra(PrintManager.EXTRA_PRINT_JOB, printJob);
        }
        PrintActivity activity = Robolectric.buildActivity(PrintActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private void selectPrinter(String name) {
        // The broadcast is limited to the app's package, and the location is left empty because
        // the spinner shows only the name.
        app.sendBroadcast(new Intent("com.android.printspooler.ACTION_SELECT_PRINTER").setPackage(app.getPackageName())
                .putExtra("selected_printer", PrintSystem.printer(service, name, "")));
        idle();
    }

    private PrintActivity openWithPrinter() {
        PrintSystem.install();
        PrintActivity activity = open(job);
        selectPrinter("Office printer");
        return activity;
    }

    private static boolean optionsShown(PrintActivity activity) {
        // The options are shown only while the rebound layout is visible; the error and progress
        // states hide it.
        return activity.findViewById(R.id.rebound_layout).getVisibility() == View.VISIBLE;
    }

    @Test
    public void withoutAJobOffersRetryWhichLoadsTheJobOnceItArrives() {
        PrintSystem.install();
        PrintActivity activity = open(null);
        assertTrue(PrintSystem.texts(activity).containsAll(List.of("The print job could not be read", "Retry")));
        assertFalse(optionsShown(activity));

        selectPrinter("Office printer");
        // Retry reads the activity's current intent, so the job is placed there before the click.
        activity.setIntent(new Intent(app, PrintActivity.class).putExtra(PrintManager.EXTRA_PRINT_JOB, job));
        activity.findViewById(R.id.action_button).performClick();
        idle();

        assertTrue(optionsShown(activity));
        // After retry, the options show the job name, the selected printer and the number passed
        // to PrintSystem.job.
        assertTrue(PrintSystem.texts(activity).containsAll(List.of("Report.pdf", "Office printer", "2")));
    }

    @Test
    public void withoutAnEnabledServiceOffersTheSettings() {
        // The only registered service is disabled, which gives the state where no print service is
        // on.
        PrintSystem.install().setPrintServiceEnabled(service, false, 0);
        PrintActivity activity = open(job);
        assertTrue(PrintSystem.texts(activity).containsAll(List.of("No print service is on", "Check settings")));

        activity.findViewById(R.id.action_button).performClick();
        assertEquals(SettingsEntranceActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void selectedPrintersReplaceTheProgressAndJoinTheSpinner() {
        PrintSystem.install();
        PrintActivity activity = open(job);
        // Until a printer is selected, the container holds a PrintProgressFragment, found through
        // the platform fragment manager.
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.fragment_container) instanceof PrintProgressFragment);
        assertFalse(optionsShown(activity));

        selectPrinter("Office printer");
        // The first printer removes the progress fragment and shows the options.
        assertNull(activity.getFragmentManager().findFragmentById(R.id.fragment_container));
        assertTrue(optionsShown(activity));
        SpinnerView<?> spinner = activity.findViewById(R.id.printer_spinner);
        assertEquals("Office printer", spinner.getText());

        selectPrinter("Lab printer");
        // A second printer is added to the spinner and becomes the selection.
        assertEquals(2, spinner.getCount());
        assertEquals("Lab printer", spinner.getText());

        spinner.performClick();
        ListView popupList = spinner.getListView();
        // Clicking item 0 in the popup picks the first printer again and moves the selected
        // position back to 0.
        popupList.performItemClick(null, 0, 0);
        assertEquals("Office printer", spinner.getText());
        assertEquals(0, spinner.getSelectedItemPosition());
    }

    @Test
    public void copiesStayWithinOneTo9999AndGoIntoTheJob() {
        PrintActivity activity = openWithPrinter();
        View decrease = activity.findViewById(R.id.image_de);
        View increase = activity.findViewById(R.id.image_in);
        EditText count = activity.findViewById(R.id.et_count);

        // Copies start at 1, so minus leaves the count at 1 and disables its own button.
        decrease.performClick();
        assertEquals(1, job.getCopies());
        assertFalse(decrease.isEnabled());

        count.setText("9998");
        ViewGroup options = activity.findViewById(R.id.print_options);
        // Typed text is applied only when a touch reaches the options container, which commits the
        // edit to the job.
        options.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(9998, job.getCopies());
        assertTrue(decrease.isEnabled());
        // 9999 is the upper bound: plus reaches it and then disables its own button.
        increase.performClick();
        assertEquals(9999, job.getCopies());
        assertFalse(increase.isEnabled());

        count.setText("0");
        options.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // 0 is below the range, so committing it sets both the field and the job back to 1.
        assertEquals("1", count.getText().toString());
        assertEquals(1, job.getCopies());
    }

    @Test
    public void holdingMinusDownToOneEndsTheHold() throws InterruptedException {
        PrintActivity activity = openWithPrinter();
        View decrease = activity.findViewById(R.id.image_de);
        // The hold lasts 300 ms of looper time and 260 ms of wall time before the move, so it
        // counts as long whichever clock the view reads.
        decrease.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Thread.sleep(260);
        decrease.dispatchTouchEvent(MotionEvent.obtain(0, 300, MotionEvent.ACTION_MOVE, 1, 1, 0));
        // Polls up to 100 times at 20 ms each, about two seconds, and idles each time so the
        // decrements that get posted can run.
        for (int wait = 0; job.getCopies() > 1 && wait < 100; wait++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals(1, job.getCopies());
        // Reaching 1 ends the hold, and 400 ms later the button's X scale is back to 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(1f, decrease.getScaleX(), 0f);
    }

    @Test
    public void orientationButtonsWriteTheJobsOrientation() {
        PrintActivity activity = openWithPrinter();
        View page = ((ViewGroup) activity.findViewById(R.id.preview)).getChildAt(0);
        // The preview page starts taller than wide, which matches portrait.
        assertTrue(page.getLayoutParams().height > page.getLayoutParams().width);

        // Landscape makes the job's attributes non-portrait and turns the preview wider than tall.
        activity.findViewById(R.id.orientation_hor).performClick();
        assertFalse(job.getAttributes().isPortrait());
        assertTrue(page.getLayoutParams().width > page.getLayoutParams().height);

        activity.findViewById(R.id.orientation_ver).performClick();
        assertTrue(job.getAttributes().isPortrait());
    }

    @Test
    public void easyModeSwitchClosesTheDialog() {
        PrintSystem.install();
        PrintActivity activity = open(job);
        app.sendBroadcast(new Intent("com.intent.action.easy_mode_switch_change"));
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void dividerAlphaRampsThenWidthWidensBothClamped() {
        PrintActivity activity = openWithPrinter();
        View appBar = activity.findViewById(R.id.appBarLayout);
        View divider = activity.findViewById(R.id.divider_line);
        View rebound = activity.findViewById(R.id.rebound_layout);
        ((CoordinatorLayout.LayoutParams) appBar.getLayoutParams()).getBehavior().onStartNestedScroll(
                activity.findViewById(R.id.content_parent), appBar, rebound, rebound,
                ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_TOUCH);
        int margin = activity.getResources().getDimensionPixelOffset(R.dimen.common_margin);
        int fade = activity.getResources().getDimensionPixelOffset(R.dimen.line_alpha_range_change_offset);
        int widen = activity.getResources().getDimensionPixelOffset(R.dimen.line_width_range_count_height);
        ViewGroup.MarginLayoutParams dividerParams = (ViewGroup.MarginLayoutParams) divider.getLayoutParams();

        // Unlike the entrance list, the rebound layout counts from scroll 0, so half of fade gives
        // alpha 0.5 with the margin still full.
        rebound.scrollTo(0, fade / 2);
        assertEquals(0.5f, divider.getAlpha(), 0.01f);
        assertEquals(margin, dividerParams.leftMargin);

        // At fade plus half of widen, alpha is full and the left margin is halved.
        rebound.scrollTo(0, fade + widen / 2);
        assertEquals(1f, divider.getAlpha(), 0.01f);
        assertEquals(margin / 2, dividerParams.leftMargin);

        // Past fade plus widen both values are clamped: alpha stays 1, and the margin stops at 0
        // rather than going negative.
        rebound.scrollTo(0, fade + widen + 10);
        assertEquals(1f, divider.getAlpha(), 0.01f);
        assertEquals(0, dividerParams.rightMargin);
    }
}
