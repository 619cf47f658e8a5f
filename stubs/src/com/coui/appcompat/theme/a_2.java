package com.coui.appcompat.theme;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;

import com.coui.appcompat.R;

/**
 * Stand-in for the maker's UI library theme helper: applies the stand-in theme overlay, which
 * gives couiColorPrimary.
 */
public class a_2 {
    private static final a_2 INSTANCE = new a_2();

    /** The single instance. */
    public static a_2 a() {
        return INSTANCE;
    }

    /** Applies the overlay to the activity's theme. */
    public void a(Activity activity) {
        activity.getTheme().applyStyle(R.style.COUIThemeOverlay, true);
    }

    /** Whether the context's theme carries the overlay. */
    public boolean b(Context context) {
        return context.getTheme().resolveAttribute(R.attr.couiColorPrimary, new TypedValue(), true);
    }
}
