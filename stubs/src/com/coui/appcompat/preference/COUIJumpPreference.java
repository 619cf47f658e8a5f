package com.coui.appcompat.preference;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.preference.PreferenceViewHolder;

import com.coui.appcompat.R;

/**
 * Stand-in for the maker's UI library jump preference: a row that ends in a status text and the
 * jump arrow (R.id.coui_preference_widget_jump).
 */
public class COUIJumpPreference extends COUIPreference {
    private Drawable mJump;
    private CharSequence mStatusText1;
    private int mClickStyle;

    public COUIJumpPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setWidgetLayoutResource(R.layout.coui_preference_widget_jump);
    }

    public COUIJumpPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWidgetLayoutResource(R.layout.coui_preference_widget_jump);
    }

    public COUIJumpPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWidgetLayoutResource(R.layout.coui_preference_widget_jump);
    }

    public COUIJumpPreference(Context context) {
        super(context);
        setWidgetLayoutResource(R.layout.coui_preference_widget_jump);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        ((TextView) holder.findViewById(R.id.coui_status_text1)).setText(mStatusText1);
        ImageView jump = (ImageView) holder.findViewById(R.id.coui_preference_widget_jump);
        if (mJump != null) {
            jump.setImageDrawable(mJump);
        }
    }

    public void setJump(Drawable drawable) {
        mJump = drawable;
        notifyChanged();
    }

    public void setStatusText1(CharSequence statusText1) {
        mStatusText1 = statusText1;
        notifyChanged();
    }

    public int getClickStyle() {
        return mClickStyle;
    }

    public void setClickStyle(int clickStyle) {
        mClickStyle = clickStyle;
    }
}
