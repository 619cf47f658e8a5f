/*
 * Switch preference row that takes the same optional icon-tint attribute as the jump row. It reads
 * that one value when constructed. On each bind it tints the icon if asked and colours the title
 * by enabled state. refresh simply requests a rebind so those colours are applied again.
 */
package com.android.printspooler.ui.settings;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.preference.PreferenceViewHolder;

import com.android.printspooler.R;
import com.coui.appcompat.preference.COUISwitchPreference;

public class SettingSwitchPreference extends COUISwitchPreference {

    public static final int TINT_ICON_BY_GLOBAL_THEME = 1;
    public static final int TINT_ICON_ANYWAY = 2;

    private int mTintIcon;
    private Context mContext;

    public SettingSwitchPreference(Context context) {
        super(context);
        initAttrs(context, null);
    }

    public SettingSwitchPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    public SettingSwitchPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
    }

    public SettingSwitchPreference(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttrs(context, attrs);
    }

    private void initAttrs(Context context, AttributeSet attrs){
        mContext = context;
        // The attribute is read from the SettingJumpPreference styleable, so both row types accept
        // the same jumpTintIcon XML attribute.
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.SettingJumpPreference, 0, 0);
        mTintIcon = typedArray.getInt(R.styleable.SettingJumpPreference_jumpTintIcon, 0);
        typedArray.recycle();
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // Tint value 1 tints only when the theme overlay is present, 2 tints always, and any other
        // value leaves the icon alone.
        if (mTintIcon == TINT_ICON_ANYWAY || mTintIcon == TINT_ICON_BY_GLOBAL_THEME) {
            ImageView iconView = (ImageView) holder.findViewById(android.R.id.icon);
            ThemeUtils.applyCOUITintIcon(mContext, iconView, mTintIcon == TINT_ICON_ANYWAY);
        }
        // The title colour is applied after super binds, so it overrides the parent's colour for
        // both the enabled and disabled state.
        TextView titleView = (TextView) holder.findViewById(android.R.id.title);
        if (titleView != null) {
            int colorRes = isEnabled() ? R.color.coui_preference_title_color
                    : R.color.coui_preference_title_color_disabled;
            titleView.setTextColor(getContext().getColor(colorRes));
        }
    }

    public void refresh(){
        // Rather than restyling cached views, this triggers onBindViewHolder again through a
        // rebind.
        notifyChanged();
    }
}
