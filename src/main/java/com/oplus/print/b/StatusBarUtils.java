/*
 * Styles an activity's status bar through its window colour and the decor view's system UI flags.
 * One helper colours the bar like the window background and picks icon contrast from night mode;
 * the other makes the bar transparent and lets the layout extend under it.
 */
package com.oplus.print.b;

import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.view.View;
import android.view.Window;

import com.coui.appcompat.c.COUIDarkModeUtil;

/**
 * Status bar helper.
 */
public final class StatusBarUtils {
    /**
     * Only static helpers; the private constructor prevents instances.
     */
    private StatusBarUtils() {
    }

    /** Draws the status bar in the window's background colour, with icons that suit night mode. */
    public static void applyStatusBarStyle(Activity activity) {
        Window window = activity.getWindow();
        TypedArray array = activity.obtainStyledAttributes(new int[] {android.R.attr.windowBackground});
        // White is used when the theme defines no windowBackground.
        window.setStatusBarColor(array.getColor(0, Color.WHITE));
        // Returns the styled-attribute array for reuse once the colour is read.
        array.recycle();
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (COUIDarkModeUtil.isNightMode(activity)) {
            // Night mode clears the light-status-bar flag so icons are drawn light on a dark bar;
            // otherwise the flag is set for dark icons.
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    /** Lets the content draw under a transparent status bar. */
    public static void setTransparentStatusBar(Activity activity) {
        Window window = activity.getWindow();
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        // OR-ing keeps the flags already set on the decor view.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }
}
