package com.oplus.print.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * Vertical scroll container that scrolls with nested scrolling, so CoordinatorLayout hands its
 * scrolls to the app bar's behaviour, and reports every change of its scroll.
 */
public class ReboundLayout extends NestedScrollView {
    private OnReboundScrollListener mScrollListener;

    public interface OnReboundScrollListener {
        void onScrollChange(ReboundLayout v, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }

    public ReboundLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangeListener(OnReboundScrollListener listener) {
        mScrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
        if (mScrollListener != null) {
            mScrollListener.onScrollChange(this, scrollX, scrollY, oldScrollX, oldScrollY);
        }
    }
}
