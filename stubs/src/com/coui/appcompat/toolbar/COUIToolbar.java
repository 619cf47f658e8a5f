package com.coui.appcompat.toolbar;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.Toolbar;

/**
 * Stand-in for the maker's UI library toolbar: an androidx Toolbar.
 */
public class COUIToolbar extends Toolbar {
    public COUIToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Redraws the toolbar after its title colour changed. */
    public void refresh() {
        invalidate();
    }
}
