package com.android.printspooler.ui.settings;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.android.printspooler.R;
import com.coui.appcompat.theme.COUIThemeOverlay;
import com.coui.appcompat.tintimageview.COUITintUtil;
import com.oplus.util.OplusContextUtil;

public class ThemeUtils {

    /**
     * Tints the view's current drawable with couiColorPrimary when the theme carries the COUI overlay or
     * iconTint is set. A null view or drawable is left unchanged.
     */
    public static void applyCOUITintIcon(Context context, ImageView view, boolean iconTint) {
        if (COUIThemeOverlay.getInstance().hasThemeOverlay(context) || iconTint) {
            if (view != null) {
                Drawable iconDrawable = view.getDrawable();
                if(iconDrawable == null){
                    return;
                }
                COUITintUtil.tintDrawable(iconDrawable,
                        OplusContextUtil.getAttrColor(context, R.attr.couiColorPrimary));
                view.setImageDrawable(iconDrawable);
            }
        }
    }

    /**
     * DarkForceStyle is set after the COUI overlay, so it is applied last.
     */
    public static void applyActivityThemeOverlays(Activity activity){
        COUIThemeOverlay.getInstance().applyThemeOverlays(activity);
        activity.setTheme(R.style.DarkForceStyle);
    }
}
