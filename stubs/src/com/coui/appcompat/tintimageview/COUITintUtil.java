package com.coui.appcompat.tintimageview;

import android.graphics.drawable.Drawable;

/**
 * Stand-in for the maker's UI library tint helper.
 */
public class COUITintUtil {
    /** Tints the drawable with the colour. */
    public static void tintDrawable(Drawable drawable, int color) {
        drawable.setTint(color);
    }
}
