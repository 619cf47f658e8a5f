package com.coui.appcompat.theme;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;

import com.coui.appcompat.R;

/**
 * Stand-in for the maker's UI library theme helper: applies the stand-in theme overlay, which
 * gives couiColorPrimary.
 */
public class COUIThemeOverlay {
    private static final COUIThemeOverlay INSTANCE = new COUIThemeOverlay();

    /** The single instance. */
    public static COUIThemeOverlay getInstance() {
        return INSTANCE;
    }

    /** Applies the overlay to the activity's theme. */
    public void applyThemeOverlays(Activity activity) {
        activity.getTheme().applyStyle(R.style.COUIThemeOverlay, true);
    }

    /** Whether the context's theme carries the overlay. */
    public boolean hasThemeOverlay(Context context) {
        return context.getTheme().resolveAttribute(R.attr.couiColorPrimary, new TypedValue(), true);
    }
}
