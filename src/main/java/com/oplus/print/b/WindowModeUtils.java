package com.oplus.print.b;

import android.app.Activity;

/**
 * Window mode helper.
 */
public final class WindowModeUtils {
    private WindowModeUtils() {
    }

    /** Whether the activity runs in multi-window mode. */
    public static boolean isInMultiWindowMode(Activity activity) {
        return activity.isInMultiWindowMode();
    }
}
