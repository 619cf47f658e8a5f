package com.coui.appcompat.poplist;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

/**
 * Stand-in for the maker's UI library popup list: a PopupWindow holding a ListView.
 */
public class COUIPopupListWindow extends PopupWindow {
    private final ListView mListView;
    private AdapterView.OnItemClickListener mItemClickListener;
    private boolean mDismissOnClick;
    private int mOffsetX;
    private int mOffsetY;

    public COUIPopupListWindow(Context context) {
        super(context);
        mListView = new ListView(context);
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            if (mDismissOnClick) {
                dismiss();
            }
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(parent, view, position, id);
            }
        });
        setContentView(mListView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
    }

    /** Sets the adapter of the list. */
    public void setAdapter(ListAdapter adapter) {
        mListView.setAdapter(adapter);
    }

    /** Whether a click on an item dismisses the popup. */
    public void setDismissOnItemClick(boolean dismissOnClick) {
        mDismissOnClick = dismissOnClick;
    }

    /** Receives the clicks on the items. */
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    /** Sets the offsets from the anchor; the horizontal one is left plus right, the vertical top plus bottom. */
    public void setOffset(int left, int top, int right, int bottom) {
        mOffsetX = left + right;
        mOffsetY = top + bottom;
    }

    /** Shows the popup at the anchor. */
    public void show(View anchor) {
        showAsDropDown(anchor, mOffsetX, mOffsetY);
    }

    /** The list of the popup. */
    public ListView getListView() {
        return mListView;
    }
}
