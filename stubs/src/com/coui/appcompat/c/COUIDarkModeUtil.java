package com.coui.appcompat.c;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Stand-in for the maker's UI library dark-mode helper.
 */
public class COUIDarkModeUtil {
    /** Whether the context is in night mode. */
    public static boolean isNightMode(Context context) {
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }
}
