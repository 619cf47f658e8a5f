package com.oplus.print.b;

import android.content.Context;
import android.content.Intent;

/**
 * Finds the system settings app's own print settings screen.
 */
public final class SystemSettingsUtils {
    private SystemSettingsUtils() {
    }

    /** Whether com.android.settings has an activity for the print settings action. */
    public static boolean hasPrintSettings(Context context) {
        Intent intent = new Intent("oplus.intent.action.settings.ACTION_PRINT_SETTINGS");
        intent.setPackage("com.android.settings");
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }
}
