package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the maker's UI library list: a plain RecyclerView.
 */
public class COUIRecyclerView extends RecyclerView {
    public COUIRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
