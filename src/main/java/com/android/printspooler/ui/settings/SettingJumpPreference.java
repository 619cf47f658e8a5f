/*
 * Jump-style preference row whose summary text and colours follow flags read from XML. The
 * constructors read those flags in initAttrs. Summary and status text calls are routed between the
 * summary and status-text slots according to those flags. On each bind, onBindViewHolder recolours
 * the title and summary, optionally tints the icon, and then runs an optional caller callback. The
 * bound views are cached during binding so that setShowNormalColor and refresh can restyle the row
 * later without a rebind.
 */
package com.android.printspooler.ui.settings;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.preference.PreferenceViewHolder;

import com.android.printspooler.R;
import com.coui.appcompat.preference.COUIJumpPreference;

public class SettingJumpPreference extends COUIJumpPreference {

    private static final String TAG = "SettingJumpPreference";

    public static final int NORMAL = 0;
    public static final int FORCE_CLICK = 1;
    public static final int FORCE_UNCLICK = 2;
    public static final int FULL = 3;
    public static final int HEAD = 0;
    public static final int MIDDLE = 1;
    public static final int TAIL = 2;

    public static final int TINT_ICON_BY_GLOBAL_THEME = 1;
    public static final int TINT_ICON_ANYWAY = 2;

    private boolean mHostNoActionBar;
    private boolean mShowSummary;
    private boolean mShowStatusText;
    private boolean mShowNormalColor;

    /**
     * Icon tint mode: 0 (the XML default) means no tint, TINT_ICON_BY_GLOBAL_THEME tints only when
     * the theme has the COUI overlay, and TINT_ICON_ANYWAY always tints.
     */
    private int mTintIcon;

    /**
     * These three views are null until the first bind and are replaced on every bind, so they
     * always point at the latest holder's views.
     */
    private TextView mSummaryView;
    private TextView mTitleView;
    private ImageView mJumpIcon;

    private String mHostActivityName;
    protected Context mContext;
    private CustomBindViewHolder mCustomBindViewHolder;

    public interface CustomBindViewHolder {
        void onBindViewHolder(PreferenceViewHolder holder);
    }

    public SettingJumpPreference(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Every constructor ends here so that attributes are read the same way for XML-inflated
        // and code-created instances.
        initAttrs(context, attrs);
    }

    public SettingJumpPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
    }

    public SettingJumpPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    public SettingJumpPreference(Context context) {
        super(context);
        initAttrs(context, null);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        mContext = context;
        // With null attrs, as in the one-argument constructor, every lookup below falls back to
        // its default value.
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.SettingJumpPreference,0,0);
        mHostActivityName = typedArray.getString(R.styleable.SettingJumpPreference_jumpHostActivityName);
        mHostNoActionBar = typedArray.getBoolean(R.styleable.SettingJumpPreference_jumpHostNoActionBar,
                false);
        mShowSummary = typedArray.getBoolean(R.styleable.SettingJumpPreference_jumpShowSummary,
                true);
        // The status-text default is the inverse of jumpShowSummary, so hiding the summary shows
        // the status text unless XML says otherwise.
        mShowStatusText = typedArray.getBoolean(R.styleable.SettingJumpPreference_jumpShowStatusText,
                !mShowSummary);
        mShowNormalColor = typedArray.getBoolean(R.styleable.SettingJumpPreference_jumpShowNormalColor,
                false);
        mTintIcon = typedArray.getInt(R.styleable.SettingJumpPreference_jumpTintIcon, 0);
        // The TypedArray must be recycled after all values are read; reading from it after this
        // call is not allowed.
        typedArray.recycle();
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // Colours are applied after super binds the row, so they override whatever the parent
        // class set.
        this.setTextColor(holder);
        if (mTintIcon == TINT_ICON_ANYWAY || mTintIcon == TINT_ICON_BY_GLOBAL_THEME) {
            ImageView iconView = (ImageView) holder.findViewById(android.R.id.icon);
            ThemeUtils.applyCOUITintIcon(mContext, iconView, mTintIcon == TINT_ICON_ANYWAY);
        }
        if(mCustomBindViewHolder != null) {
            // The custom callback runs last, so it can override the colours and tint applied
            // above.
            mCustomBindViewHolder.onBindViewHolder(holder);
        }
    }

    /**
     * The summary colour picks the disabled colour first, then the assignment colour if
     * mShowNormalColor is set, otherwise the neutral secondary colour. This call also caches the
     * views that refresh and setShowNormalColor reuse later.
     */
    protected void setTextColor(PreferenceViewHolder holder) {
        mSummaryView = (TextView) holder.findViewById(android.R.id.summary);
        if (mSummaryView != null) {
            int colorRes = R.color.coui_color_secondary_neutral;
            if (!isEnabled()) {
                colorRes = R.color.coui_preference_secondary_text_color_disabled;
            } else if (mShowNormalColor) {
                colorRes = R.color.coui_preference_assignment_text_color;
            }
            mSummaryView.setTextColor(getContext().getColor(colorRes));
        }
        mTitleView = (TextView) holder.findViewById(android.R.id.title);
        if (mTitleView != null) {
            int colorRes = isEnabled() ? R.color.coui_preference_title_color
                    : R.color.coui_preference_title_color_disabled;
            mTitleView.setTextColor(getContext().getColor(colorRes));
        }
        mJumpIcon = (ImageView) holder.findViewById(R.id.coui_preference_widget_jump);
    }

    @Override
    public void setSummary(CharSequence summary) {
        // With both flags at their defaults (summary shown), text goes to the summary. With
        // jumpShowSummary false, it goes through setStatusText1 and lands in the status text. If
        // both flags are false, setStatusText1 sends it back to super.setSummary, so the routing
        // cannot loop.
        if (mShowSummary) {
            super.setSummary(summary);
        } else {
            setStatusText1(summary);
        }
    }

    @Override
    public void setSummary(int summaryResId) {
        // The resource string is resolved first, so resource-based calls go through the same
        // routing as text calls.
        setSummary(mContext.getString(summaryResId));
    }

    /**
     * Passing true bypasses the routing and always writes the real summary slot.
     */
    public void setSummary(CharSequence summary, boolean useSuper) {
        if (useSuper) {
            super.setSummary(summary);
        } else {
            setSummary(summary);
        }
    }

    public String getHostActivityName() {
        return mHostActivityName;
    }

    public boolean isHostNoActionBar() {
        return mHostNoActionBar;
    }

    public void setShowColorTintIcon(int tintIcon) {
        mTintIcon = tintIcon;
    }

    @Override
    public void setStatusText1(CharSequence statusText1) {
        // This only calls super methods, which is why setSummary can delegate here without
        // recursing.
        if (mShowStatusText) {
            super.setStatusText1(statusText1);
        } else {
            super.setSummary(statusText1);
        }
    }

    public void setStatusText1(CharSequence statusText1, boolean useSuper) {
        if (useSuper) {
            super.setStatusText1(statusText1);
        } else {
            setStatusText1(statusText1);
        }
    }

    @Override
    public void setJump(Drawable drawable) {
        super.setJump(drawable);
    }

    @Override
    public int getClickStyle() {
        return super.getClickStyle();
    }

    @Override
    public void setClickStyle(int clickStyle) {
        super.setClickStyle(clickStyle);
    }

    /**
     * Only switching the flag off recolours the cached summary at once; in that case the colour is
     * disabled or neutral. Switching it on takes effect at the next bind through setTextColor.
     */
    public void setShowNormalColor(boolean show) {
        mShowNormalColor = show;
        if (!show && mSummaryView != null) {
            mSummaryView.setTextColor(getContext().getColor(!isEnabled()
                    ? R.color.coui_preference_secondary_text_color_disabled
                    : (mShowNormalColor ? R.color.coui_preference_assignment_text_color
                    : R.color.coui_color_secondary_neutral)));
        }
    }

    public void setCustomBindViewHolder(CustomBindViewHolder holder) {
        mCustomBindViewHolder = holder;
        // notifyChanged asks for a rebind, so the new callback runs on the current row.
        notifyChanged();
    }

    @Override
    protected void onClick() {
        super.onClick();
    }

    /**
     * Does nothing before the first bind. If the jump icon view exists but has no drawable, it
     * returns before the title is recoloured. Otherwise it resets the arrow drawable and reapplies
     * the title colour for the current enabled state.
     */
    public void refresh(){
        if(mJumpIcon != null) {
            if(mJumpIcon.getDrawable() == null) {
                return;
            }
            mJumpIcon.setImageDrawable(mContext.getDrawable(R.drawable.color_arrow));
        }
        if(mTitleView != null){
            int colorRes = isEnabled() ? R.color.coui_preference_title_color
                    : R.color.coui_preference_title_color_disabled;
            mTitleView.setTextColor(getContext().getColor(colorRes));
        }
    }
}
