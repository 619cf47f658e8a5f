/*
 * Produces the same divider fade-and-widen effect as the window-position variant, but drives it
 * directly from the scrollY reported by a ReboundLayout target. CoordinatorLayout is told that the
 * app bar depends on any ReboundLayout sibling, and changes to that sibling are acknowledged
 * without moving the bar. bindScrollTarget runs on each nested scroll start: it performs a
 * one-time lookup of the divider and a baseline, then attaches a scroll listener. An AbsListView
 * target instead resets the divider to an offset of 0 on every scroll.
 */
package com.oplus.print.behavior;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.android.printspooler.R;
import com.coui.appcompat.toolbar.COUIToolbar;
import com.google.android.material.appbar.AppBarLayout;
import com.oplus.print.widget.ReboundLayout;

public final class SecondaryTitleCustomBehavior extends CoordinatorLayout.Behavior implements AbsListView.OnScrollListener {
    private AppBarLayout.LayoutParams dividerLayoutParams;
    private Context mContext;
    private int mDividerHeight;
    private View mDividerView;
    private int mLineAlphaRangeChangeOffset;
    private int mLineWidthRange;
    private int mMargin;
    private int mTargetViewInitY;
    /**
     * Reassigned on each nested scroll start; null when the target is not a ReboundLayout.
     */
    private ReboundLayout reboundLayout;
    private final int[] mTargetLocation = new int[2];
    private final int[] mChildLocation = new int[2];
    private COUIToolbar mToolbar;

    @Override // androidx.coordinatorlayout.widget.CoordinatorLayout.Behavior
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        // The cast requires this behavior to be attached to an AppBarLayout.
        return dependsOnRebound(parent, (AppBarLayout) child, dependency);
    }

    @Override // androidx.coordinatorlayout.widget.CoordinatorLayout.Behavior
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        // Delegates so that ReboundLayout changes are handled separately from any other
        // dependency.
        return handleDependentChange(parent, (AppBarLayout) child, dependency);
    }

    @Override // androidx.coordinatorlayout.widget.CoordinatorLayout.Behavior
    public boolean onStartNestedScroll(CoordinatorLayout parent, View child, View directTargetChild, View target, int nestedScrollAxes, int type) {
        return bindScrollTarget(parent, (AppBarLayout) child, directTargetChild, target, nestedScrollAxes, type);
    }

    public SecondaryTitleCustomBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        Resources resources = context.getResources();
        this.mContext = context;
        this.mMargin = context.getResources().getDimensionPixelOffset(R.dimen.common_margin);
        this.mLineWidthRange = resources.getDimensionPixelOffset(R.dimen.line_width_range_count_height);
        this.mLineAlphaRangeChangeOffset = resources.getDimensionPixelOffset(R.dimen.line_alpha_range_change_offset);
        this.mDividerHeight = resources.getDimensionPixelSize(R.dimen.divider_height);
    }

    public boolean bindScrollTarget(CoordinatorLayout parent, AppBarLayout child, View directTargetChild, View target, int nestedScrollAxes, int type) {
        this.reboundLayout = target instanceof ReboundLayout ? (ReboundLayout) target : null;
        // One-time init guarded by mToolbar, as in the window-position variant; the divider and
        // its params are captured only on the first nested scroll.
        if (this.mToolbar == null) {
            this.mToolbar = (COUIToolbar) child.findViewById(R.id.toolbar);
            this.mDividerView = child.findViewById(R.id.divider_line);
            View view = this.mDividerView;
            ViewGroup.LayoutParams layoutParams = view != null ? view.getLayoutParams() : null;
            this.dividerLayoutParams = (AppBarLayout.LayoutParams) (layoutParams instanceof AppBarLayout.LayoutParams ? layoutParams : null);
            child.getLocationInWindow(this.mChildLocation);
            this.mTargetViewInitY = (child.getMeasuredHeight() - this.mDividerHeight) + this.mChildLocation[1];
        }
        // ReboundLayout uses its own listener interface; a target that is neither a ReboundLayout
        // nor an AbsListView gets no listener.
        if (target instanceof ReboundLayout) {
            ((ReboundLayout) target).setOnScrollChangeListener(new ReboundLayout.OnReboundScrollListener() {
                @Override // com.oplus.print.widget.ReboundLayout.OnReboundScrollListener
                public void onScrollChange(ReboundLayout v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    Log.d("TestScroll", "scrollY = " + scrollY + " oldScrollY = " + oldScrollY);
                    // scrollY is used as the offset unchanged. Example: scrollY 30 with an alpha
                    // range of 60 gives alpha 0.5.
                    SecondaryTitleCustomBehavior.this.updateOffset((float) scrollY);
                }
            });
        } else if (target instanceof AbsListView) {
            ((AbsListView) target).setOnScrollListener(this);
        }
        // Returning false declines the nested scroll; the listeners alone update the divider.
        return false;
    }

    @Override // android.widget.AbsListView.OnScrollListener
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
    }

    @Override // android.widget.AbsListView.OnScrollListener
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // A fixed offset of 0 gives alpha 0 and a width ratio of 0, so list scrolling always
        // leaves the divider transparent with full mMargin side margins.
        updateOffset(0.0f);
    }

    /**
     * The offset is passed through unchanged; the baseline and location appear only in the log
     * line.
     */
    private final void updateOffset(float scrollY) {
        Log.d("TestScroll", "mTargetViewInitY:" + this.mTargetViewInitY + " y:" + this.mTargetLocation[1] + " diff " + scrollY);
        applyOffset(scrollY);
    }

    private final void applyOffset(float offset) {
        float dividerAlphaRatio = calcAlphaRatio(offset);
        float dividerWidthRatio = calcWidthRatio(offset);
        Log.d("TestScroll", "dividerAlphaRatio:" + dividerAlphaRatio + " dividerWidthRatio:" + dividerWidthRatio + " offset " + offset);
        View view = this.mDividerView;
        if (view != null) {
            AppBarLayout.LayoutParams layoutParams = this.dividerLayoutParams;
            if (layoutParams != null) {
                // Side margins become mMargin × (1 − width ratio); the top and bottom margins are
                // kept as they are.
                layoutParams.setMargins((int) (((float) this.mMargin) * (1.0f - dividerWidthRatio)), layoutParams.topMargin, (int) (((float) this.mMargin) * (1.0f - dividerWidthRatio)), layoutParams.bottomMargin);
            }
            view.setLayoutParams(this.dividerLayoutParams);
            view.setAlpha(dividerAlphaRatio);
        }
    }

    private final float calcAlphaRatio(float offset) {
        // Clamped to [0, 1]; negative scrollY, as in a rebound overscroll, gives 0.
        float f = offset / ((float) this.mLineAlphaRangeChangeOffset);
        if (f > 1.0f) {
            return 1.0f;
        }
        return f < 0.0f ? 0.0f : f;
    }

    private final float calcWidthRatio(float offset) {
        // Example: alpha range 60, width range 40 and offset 100 give 1.0, so the margins reach 0.
        float f = (offset - ((float) this.mLineAlphaRangeChangeOffset)) / ((float) this.mLineWidthRange);
        if (f > 1.0f) {
            return 1.0f;
        }
        return f < 0.0f ? 0.0f : f;
    }

    public boolean dependsOnRebound(CoordinatorLayout parent, AppBarLayout child, View dependency) {
        // Any ReboundLayout sibling becomes a dependency, so CoordinatorLayout calls
        // onDependentViewChanged whenever it moves or resizes.
        return dependency instanceof ReboundLayout;
    }

    public boolean handleDependentChange(CoordinatorLayout parent, AppBarLayout child, View dependency) {
        if (dependency instanceof ReboundLayout) {
            // Reports the change as handled without moving the app bar; other dependencies fall
            // through to the superclass.
            return true;
        }
        return super.onDependentViewChanged(parent, child, dependency);
    }
}
