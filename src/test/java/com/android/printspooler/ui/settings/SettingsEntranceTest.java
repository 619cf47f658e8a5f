/*
 * Robolectric tests for SettingsEntranceActivity, the entry point of print settings. The category
 * is built from the print manager when the activity starts, so each test registers its services
 * and installs the print manager through PrintSystem first. The print_services category in the
 * R.id.setting_entrance fragment should hold one preference per service, with an On or Off
 * summary, and each one opens OplusSettingsActivity for its service. When a system print-settings
 * screen resolves, the activity hands over to it and finishes. The last test drives the app bar
 * behavior to check that the divider's alpha and margins follow the list's scroll.
 */
package com.android.printspooler.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.printspooler.PrintSystem;
import com.android.printspooler.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsEntranceTest {
    /**
     * setupActivity runs the lifecycle up to resume, and idling after it lets posted work fill the
     * preferences.
     */
    private SettingsEntranceActivity start() {
        SettingsEntranceActivity activity = Robolectric.setupActivity(SettingsEntranceActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Looks up the category by its key, print_services, inside the entrance fragment.
     */
    private static OplusJumpingCategory services(SettingsEntranceActivity activity) {
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat) activity.getSupportFragmentManager()
                .findFragmentById(R.id.setting_entrance);
        return fragment.findPreference("print_services");
    }

    @Test
    public void listsEachPrintServiceWithItsStateAndOpensItsPage() {
        PrintSystem.addService("Enabled", "Office service");
        ComponentName disabled = PrintSystem.addService("Disabled", "Home service");
        // Disabling one of the two services gives one On entry and one Off entry.
        PrintSystem.install().setPrintServiceEnabled(disabled, false, 0);
        SettingsEntranceActivity activity = start();

        List<String> texts = PrintSystem.texts(activity);
        // A service's state is the text right after its title.
        assertEquals(texts.indexOf("Office service") + 1, texts.indexOf("On"));
        assertEquals(texts.indexOf("Home service") + 1, texts.indexOf("Off"));
        OplusJumpingCategory category = services(activity);
        assertEquals(2, category.getPreferenceCount());
        // The second entry should be the service added second, the disabled Home service.
        Preference home = category.getPreference(1);
        assertEquals("Home service", home.getTitle().toString());

        home.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(OplusSettingsActivity.class.getName(), started.getComponent().getClassName());
        // The started intent carries the clicked service's component in the same extra that the
        // page test supplies by hand.
        assertEquals(disabled, started.getParcelableExtra(PrintServiceFragment.EXTRA_SERVICE, ComponentName.class));
    }

    @Test
    public void noPrintServiceLeavesTheCategoryEmpty() {
        PrintSystem.install();
        // With no services registered, getPrintServices returns an empty list, so the category has
        // no children.
        assertEquals(0, services(start()).getPreferenceCount());
    }

    @Test
    public void handsOverToTheSystemSettingsWhenTheyHaveAPrintScreen() {
        PrintSystem.install();
        // A resolve result registered for this action and package makes the system print screen
        // look present to the activity.
        Intent settings = new Intent("oplus.intent.action.settings.ACTION_PRINT_SETTINGS")
                .setPackage("com.android.settings");
        ResolveInfo resolveInfo = new ResolveInfo();
        resolveInfo.activityInfo = new ActivityInfo();
        resolveInfo.activityInfo.packageName = "com.android.settings";
        resolveInfo.activityInfo.name = "com.android.settings.PrintSettings";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(settings, resolveInfo);

        SettingsEntranceActivity activity = start();

        // Handing over finishes the entrance, and the started intent keeps the same action and
        // package.
        assertTrue(activity.isFinishing());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(settings.getAction(), started.getAction());
        assertEquals("com.android.settings", started.getPackage());
    }

    @Test
    public void dividerFadesInThenWidensAsTheListScrollsUnderTheAppBar() {
        // Twelve services make the list long enough to scroll under the app bar.
        for (int index = 0; index < 12; index++) {
            PrintSystem.addService("Service" + index, "Service " + index);
        }
        PrintSystem.install();
        SettingsEntranceActivity activity = start();
        View appBar = activity.findViewById(R.id.appBarLayout);
        View divider = activity.findViewById(R.id.divider_line);
        RecyclerView list = ((PreferenceFragmentCompat) activity.getSupportFragmentManager()
                .findFragmentById(R.id.setting_entrance)).getListView();
        CoordinatorLayout.Behavior behavior =
                ((CoordinatorLayout.LayoutParams) appBar.getLayoutParams()).getBehavior();
        // Starting a nested scroll ties the app bar behavior to the list, so later list scrolls
        // update the divider.
        behavior.onStartNestedScroll((CoordinatorLayout) activity.findViewById(R.id.content_parent), appBar,
                list, list, ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_TOUCH);
        // margin is the divider's full side margin, fade is the scroll distance over which its
        // alpha rises from 0 to 1, and widen is the further distance over which the margins shrink
        // to 0.
        int margin = activity.getResources().getDimensionPixelOffset(R.dimen.common_margin);
        int fade = activity.getResources().getDimensionPixelOffset(R.dimen.line_alpha_range_change_offset);
        int widen = activity.getResources().getDimensionPixelOffset(R.dimen.line_width_range_count_height);
        int[] start = new int[2];
        list.getChildAt(0).getLocationInWindow(start);
        // hidden is how far the first item must scroll before its top meets the divider's top
        // edge, which is the app bar bottom minus the divider height. For example, an item top of
        // 300, an app bar bottom of 250 and a 2 px divider give 52.
        int hidden = start[1] - (appBar.getBottom() - divider.getHeight());

        // Scrolling half of fade past that point gives alpha 0.5, and the margin stays full.
        list.scrollBy(0, hidden + fade / 2);
        assertEquals(0.5f, divider.getAlpha(), 0.01f);
        assertEquals(margin, ((ViewGroup.MarginLayoutParams) divider.getLayoutParams()).leftMargin);

        // At fade plus half of widen past that point, alpha is 1 and the margin is halved by
        // integer division, so 48 px becomes 24.
        list.scrollBy(0, fade / 2 + widen / 2);
        assertEquals(1f, divider.getAlpha(), 0.01f);
        assertEquals(margin / 2, ((ViewGroup.MarginLayoutParams) divider.getLayoutParams()).rightMargin);
    }
}
