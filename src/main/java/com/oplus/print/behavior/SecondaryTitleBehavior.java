/*
 * A CoordinatorLayout behavior for an AppBarLayout that fades in a divider line and shrinks its
 * side margins as the list content scrolls up beneath the bar. When a nested scroll starts,
 * bindScrollTarget records the scroll target, looks up the toolbar and divider once, computes a
 * baseline Y in window coordinates and registers a scroll listener on the target. Each scroll
 * event runs updateDividerPosition, which measures how far the first visible RecyclerView child
 * has risen above that baseline. applyOffset then turns the distance into an alpha ratio and a
 * width ratio for the divider.
 */
package com.oplus.print.behavior;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.COUIRecyclerView;
import androidx.recyclerview.widget.RecyclerView;

import com.android.printspooler.R;
import com.coui.appcompat.toolbar.COUIToolbar;
import com.google.android.material.appbar.AppBarLayout;

public final class SecondaryTitleBehavior extends CoordinatorLayout.Behavior implements AbsListView.OnScrollListener {
    private AppBarLayout.LayoutParams dividerLayoutParams;
    private Context mContext;
    private int mDividerHeight;
    private View mDividerView;
    /**
     * Scroll distance in pixels over which the divider alpha goes from 0 to 1; it is also where
     * the width change begins.
     */
    private int mLineAlphaRangeChangeOffset;
    /**
     * Distance past mLineAlphaRangeChangeOffset over which the side margins shrink from mMargin to
     * 0.
     */
    private int mLineWidthRange;
    private int mMargin;
    private COUIRecyclerView mRecyclerView;
    /**
     * Window Y baseline, set only on the first nested scroll; positive offsets mean content has
     * moved above it.
     */
    private int mTargetViewInitY;
    private View mTargetView;
    /**
     * Reused location buffers; mTargetLocation keeps its last values when no view is measured.
     */
    private final int[] mTargetLocation = new int[2];
    private final int[] mChildLocation = new int[2];
    private COUIToolbar mToolbar;

    @Override // androidx.coordinatorlayout.widget.CoordinatorLayout.Behavior
    public boolean onStartNestedScroll(CoordinatorLayout parent, View child, View directTargetChild, View target, int nestedScrollAxes, int type) {
        // The cast requires this behavior to be attached to an AppBarLayout; any other child
        // throws ClassCastException.
        return bindScrollTarget(parent, (AppBarLayout) child, directTargetChild, target, nestedScrollAxes, type);
    }

    public SecondaryTitleBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        Resources resources = context.getResources();
        this.mContext = context;
        this.mMargin = context.getResources().getDimensionPixelOffset(R.dimen.common_margin);
        this.mLineWidthRange = resources.getDimensionPixelOffset(R.dimen.line_width_range_count_height);
        this.mLineAlphaRangeChangeOffset = resources.getDimensionPixelOffset(R.dimen.line_alpha_range_change_offset);
        this.mDividerHeight = resources.getDimensionPixelSize(R.dimen.divider_height);
    }

    public boolean bindScrollTarget(CoordinatorLayout parent, AppBarLayout child, View directTargetChild, View target, int nestedScrollAxes, int type) {
        // Reassigned on each nested scroll start so the newest target is measured; null when the
        // target is not a COUIRecyclerView.
        this.mRecyclerView = target instanceof COUIRecyclerView ? (COUIRecyclerView) target : null;
        // mToolbar doubles as a one-time init guard, so the divider lookup and the baseline are
        // captured only on the first nested scroll and are not updated by later layout changes.
        if (this.mToolbar == null) {
            this.mToolbar = (COUIToolbar) child.findViewById(R.id.toolbar);
            this.mDividerView = child.findViewById(R.id.divider_line);
            View view = this.mDividerView;
            ViewGroup.LayoutParams layoutParams = view != null ? view.getLayoutParams() : null;
            // Stays null if the divider is missing or its params are not
            // AppBarLayout.LayoutParams; applyOffset then skips the margin change.
            this.dividerLayoutParams = (AppBarLayout.LayoutParams) (layoutParams instanceof AppBarLayout.LayoutParams ? layoutParams : null);
            child.getLocationInWindow(this.mChildLocation);
            // Example: an app bar at window Y 100 with measured height 200 and a divider height of
            // 2 gives a baseline of 298.
            this.mTargetViewInitY = (child.getMeasuredHeight() - this.mDividerHeight) + this.mChildLocation[1];
        }
        // From API 23 every View has a scroll-change callback, so the target's type does not
        // matter there; older versions fall back to list-specific listeners.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            target.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override // android.view.View.OnScrollChangeListener
                public final void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    SecondaryTitleBehavior.this.updateDividerPosition();
                }
            });
        } else if (target instanceof AbsListView) {
            ((AbsListView) target).setOnScrollListener(this);
        } else if (target instanceof COUIRecyclerView) {
            ((COUIRecyclerView) target).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    SecondaryTitleBehavior.this.updateDividerPosition();
                }
            });
        }
        // Returning false declines the nested scroll, so the divider is driven only by the
        // listeners registered above.
        return false;
    }

    /**
     * Left empty because only position changes affect the divider.
     */
    @Override // android.widget.AbsListView.OnScrollListener
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
    }

    @Override // android.widget.AbsListView.OnScrollListener
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        updateDividerPosition();
    }

    /* Measures how far the first visible list child has moved under the app bar and updates the divider. */
    private final void updateDividerPosition() {
        // Cleared first so that a child chosen in an earlier pass is never measured again.
        this.mTargetView = null;
        if ((this.mRecyclerView != null ? this.mRecyclerView.getChildCount() : 0) > 0) {
            int count = this.mRecyclerView != null ? this.mRecyclerView.getChildCount() : 0;
            // Picks the first child in index order whose visibility is VISIBLE; GONE or INVISIBLE
            // children are skipped.
            for (int i = 0; i < count; i++) {
                COUIRecyclerView recyclerView = this.mRecyclerView;
                if (recyclerView != null) {
                    View childAt = recyclerView.getChildAt(i);
                    if (childAt != null && childAt.getVisibility() == View.VISIBLE) {
                        COUIRecyclerView currentRecyclerView = this.mRecyclerView;
                        this.mTargetView = currentRecyclerView != null ? currentRecyclerView.getChildAt(i) : null;
                        break;
                    }
                }
            }
        }
        // With no visible child the RecyclerView itself is measured; if mRecyclerView is null too,
        // the previous location is reused.
        if (this.mTargetView == null) {
            this.mTargetView = this.mRecyclerView;
        }
        View view = this.mTargetView;
        if (view != null) {
            view.getLocationInWindow(this.mTargetLocation);
        }
        int initY = this.mTargetViewInitY;
        int[] location = this.mTargetLocation;
        // Example: with a baseline of 298 and a child now at window Y 198, diff is 100, meaning
        // the content has risen 100px.
        int diff = initY - location[1];
        Log.d("TestScroll", "mTargetViewInitY:" + this.mTargetViewInitY + " y:" + location[1] + " diff " + diff);
        applyOffset((float) diff);
    }

    private final void applyOffset(float offset) {
        float dividerAlphaRatio = calcAlphaRatio(offset);
        float dividerWidthRatio = calcWidthRatio(offset);
        Log.d("TestScroll", "dividerAlphaRatio:" + dividerAlphaRatio + " dividerWidthRatio:" + dividerWidthRatio + " offset " + offset);
        View view = this.mDividerView;
        if (view != null) {
            AppBarLayout.LayoutParams layoutParams = this.dividerLayoutParams;
            if (layoutParams != null) {
                // Both side margins become mMargin × (1 − width ratio), e.g. 24 × 0.5 = 12, while
                // the top and bottom margins are kept.
                layoutParams.setMargins((int) (((float) this.mMargin) * (1.0f - dividerWidthRatio)), layoutParams.topMargin, (int) (((float) this.mMargin) * (1.0f - dividerWidthRatio)), layoutParams.bottomMargin);
            }
            // Setting the params again is what makes the changed margins take effect in layout.
            view.setLayoutParams(this.dividerLayoutParams);
            view.setAlpha(dividerAlphaRatio);
        }
    }

    private final float calcAlphaRatio(float offset) {
        // Linear ratio clamped to [0, 1]. Example: offset 30 with a range of 60 gives alpha 0.5,
        // and any offset of 0 or less gives 0.
        float f = offset / ((float) this.mLineAlphaRangeChangeOffset);
        if (f > 1.0f) {
            return 1.0f;
        }
        return f < 0.0f ? 0.0f : f;
    }

    private final float calcWidthRatio(float offset) {
        // Width only starts changing after the alpha range is used up. Example: alpha range 60,
        // width range 40 and offset 80 give (80 − 60) / 40 = 0.5.
        float f = (offset - ((float) this.mLineAlphaRangeChangeOffset)) / ((float) this.mLineWidthRange);
        if (f > 1.0f) {
            return 1.0f;
        }
        return f < 0.0f ? 0.0f : f;
    }
}
