package com.oplus.print.b;

import android.app.Activity;

/**
 * Window mode helper.
 */
public final class j {
    private j() {
    }

    /** Whether the activity runs in multi-window mode. */
    public static boolean b(Activity activity) {
        return activity.isInMultiWindowMode();
    }
}
