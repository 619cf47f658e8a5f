package com.oplus.print.util;

import android.view.View;

public final class ViewUtils {
    private ViewUtils() {
    }

    /** Turns an expansion arrow to show its popup open (rotated 180 degrees) or closed. */
    public static void setExpanded(View arrow, boolean expanded) {
        arrow.setRotation(expanded ? 180f : 0f);
    }
}
