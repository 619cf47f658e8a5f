package com.android.printspooler.ui.settings;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.android.printspooler.R;
import com.coui.appcompat.theme.a_2;
import com.coui.appcompat.tintimageview.b_2;
import com.oplus.util.OplusContextUtil;

public class ThemeUtils {

    /**
     * Tints the view's current drawable with couiColorPrimary when a_2.a().b(context) is true or
     * iconTint is set. A null view or drawable is left unchanged.
     */
    public static void applyCOUITintIcon(Context context, ImageView view, boolean iconTint) {
        if (a_2.a().b(context) || iconTint) {
            if (view != null) {
                Drawable iconDrawable = view.getDrawable();
                if(iconDrawable == null){
                    return;
                }
                b_2.a(iconDrawable,
                        OplusContextUtil.getAttrColor(context, R.attr.couiColorPrimary));
                view.setImageDrawable(iconDrawable);
            }
        }
    }

    /**
     * DarkForceStyle is set after a_2.a().a(activity), so it is applied last.
     */
    public static void applyActivityThemeOverlays(Activity activity){
        a_2.a().a(activity);
        activity.setTheme(R.style.DarkForceStyle);
    }
}
