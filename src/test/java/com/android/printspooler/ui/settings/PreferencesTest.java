/*
 * Robolectric tests of the custom preferences, bound without a list. bind() inflates the row and
 * widget layouts as the list would and calls onBindViewHolder, so tests can read the texts and
 * colours that binding sets. They cover where SettingJumpPreference puts its summary and how it
 * colours it, ProgressCategory's no-printer placeholder, and FocusPreference's title colour.
 */
package com.android.printspooler.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.preference.Preference;
import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceScreen;
import androidx.preference.PreferenceViewHolder;

import com.android.printspooler.PrintSystem;
import com.android.printspooler.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {
    /**
     * Themed with PreferenceThemeOverlay so the theme attributes in the preference layouts
     * resolve.
     */
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
            androidx.preference.R.style.PreferenceThemeOverlay);

    /** Binds the preference to a row inflated from its layouts, as the list does. */
    private PreferenceViewHolder bind(Preference preference) {
        View row = LayoutInflater.from(context).inflate(preference.getLayoutResource(), null);
        ViewGroup widgetFrame = row.findViewById(android.R.id.widget_frame);
        // The widget layout goes into widget_frame only when the row has that frame and the
        // preference names a widget layout.
        if (widgetFrame != null && preference.getWidgetLayoutResource() != 0) {
            LayoutInflater.from(context).inflate(preference.getWidgetLayoutResource(), widgetFrame);
        }
        PreferenceViewHolder holder = PreferenceViewHolder.createInstanceForTests(row);
        preference.onBindViewHolder(holder);
        return holder;
    }

    private static CharSequence text(PreferenceViewHolder holder, int id) {
        return ((TextView) holder.findViewById(id)).getText();
    }

    private SettingJumpPreference jump(boolean showSummary, boolean showStatusText) {
        // The boolean flags are passed as string attribute values.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.jumpShowSummary, String.valueOf(showSummary))
                .addAttribute(R.attr.jumpShowStatusText, String.valueOf(showStatusText)).build();
        return new SettingJumpPreference(context, attrs);
    }

    @Test
    public void summaryGoesToTheStatusTextWhenSummaryIsOffAndBackWhenStatusTextIsOffToo() {
        SettingJumpPreference statusOnly = jump(false, true);
        statusOnly.setSummary("On");
        PreferenceViewHolder holder = bind(statusOnly);
        // With the summary off and the status text on, binding moves the summary into the status
        // text and clears the preference's own summary.
        assertNull(statusOnly.getSummary());
        assertEquals("On", text(holder, R.id.coui_status_text1).toString());

        SettingJumpPreference neither = jump(false, false);
        neither.setSummary("Off");
        holder = bind(neither);
        // With both off, the summary stays where it is and the status text is empty.
        assertEquals("Off", neither.getSummary().toString());
        assertEquals("", text(holder, R.id.coui_status_text1).toString());
    }

    @Test
    public void disabledSummaryColourWinsOverTheNormalColour() {
        SettingJumpPreference preference = new SettingJumpPreference(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.jumpShowNormalColor, "true").build());
        preference.setSummary("On");
        TextView summary = (TextView) bind(preference).findViewById(android.R.id.summary);
        // With the normal-colour flag, an enabled summary uses the assignment text colour.
        assertEquals(context.getColor(R.color.coui_preference_assignment_text_color), summary.getCurrentTextColor());

        // Once disabled, the disabled colour replaces the normal one.
        preference.setEnabled(false);
        summary = (TextView) bind(preference).findViewById(android.R.id.summary);
        assertEquals(context.getColor(R.color.coui_preference_secondary_text_color_disabled),
                summary.getCurrentTextColor());
    }

    @Test
    public void noPrinterPlaceholderIsAddedOnceAndLeavesForProgressOrAPrinter() {
        // Attaching the category to a screen lets it take child preferences.
        PreferenceScreen screen = new PreferenceManager(context).createPreferenceScreen(context);
        ProgressCategory category = new ProgressCategory(context);
        screen.addPreference(category);
        category.setEmptyTextRes(R.string.no_printer_found);

        bind(category);
        bind(category);
        // Runs any work the binds posted; one child after two binds shows the placeholder is added
        // only once.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, category.getPreferenceCount());
        Preference placeholder = category.getPreference(0);
        assertSame(NoDeviceFoundPreference.class, placeholder.getClass());
        assertEquals("No printer found", placeholder.getSummary().toString());

        // Turning progress on removes the placeholder at the next bind, with no idle needed.
        category.setProgress(true);
        bind(category);
        assertEquals(0, category.getPreferenceCount());

        category.setProgress(false);
        // After progress ends and the looper idles, the next bind restores the placeholder.
        shadowOf(Looper.getMainLooper()).idle();
        bind(category);
        assertEquals(1, category.getPreferenceCount());
        category.addPreference(new PrinterInfoPreference(context,
                PrintSystem.printer(new ComponentName("com.example", "com.example.Service"), "Office", "")));
        bind(category);
        // A printer row replaces the placeholder, so the count stays at 1.
        assertEquals(1, category.getPreferenceCount());
        assertSame(PrinterInfoPreference.class, category.getPreference(0).getClass());
    }

    @Test
    public void focusPreferenceColoursItsTitleFromTheSelector() {
        FocusPreference preference = new FocusPreference(context);
        preference.setTitle("Title");
        TextView title = (TextView) bind(preference).findViewById(android.R.id.title);
        // Compared with the colour that getColor resolves from the selector resource.
        assertEquals(context.getColor(R.color.focus_pref_title_text_color_selector), title.getCurrentTextColor());
    }
}
