package com.coui.appcompat.tintimageview;

import android.graphics.drawable.Drawable;

/**
 * Stand-in for the maker's UI library tint helper.
 */
public class b_2 {
    /** Tints the drawable with the colour. */
    public static void a(Drawable drawable, int color) {
        drawable.setTint(color);
    }
}
