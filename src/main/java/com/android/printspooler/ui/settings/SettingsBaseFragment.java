/*
 * Base preference fragment for the print settings screens. A subclass supplies its preference XML
 * through getPreferenceScreenResId, and onCreatePreferences inflates it. onCreateView hides the
 * fragment's own app bar and clears list dividers, so the list sits under the host's toolbar. The
 * sub-tab flag set through setTabSubFragment drives the top-padding and full-screen decisions. The
 * remaining boolean and resource methods are defaults that subclasses override.
 */
package com.android.printspooler.ui.settings;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.printspooler.R;
import com.coui.appcompat.preference.COUIPreferenceFragment;

public abstract class SettingsBaseFragment extends COUIPreferenceFragment {

    private static final String TAG = "SettingsBaseFragment";

    public static final String KEY_OPLUS_PREFERENCE_HEADER_SCREEN = "oplus_preference_header_screen";
    public static final String KEY_OPLUS_PREFERENCE_HEADER = "oplus_preference_header";
    public static final String KEY_OPLUS_PREFERENCE_FOOTER = "oplus_preference_footer";
    private static final int ID_MAIN_LAYOUT = R.id.main_layout;

    protected Context mContext;
    private boolean mIsSubTabFragment;
    private View mEmptyView;
    private View mDividerView;

    public SettingsBaseFragment() {
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // The application context is kept so that mContext stays valid after the activity is
        // detached. Calling this when no activity is attached would throw.
        mContext = getActivity().getApplicationContext();
    }

    @Override
    public void onCreatePreferences(Bundle bundle, String rootKey) {
        int prefResId = getPreferenceScreenResId();
        // The default of -1 inflates nothing, which leaves the preference screen null;
        // updateEmptyView then shows the empty view.
        if (prefResId > 0) {
            addPreferencesFromResource(prefResId);
        }
    }

    @Override
    public void addPreferencesFromResource(int preferencesResId) {
        super.addPreferencesFromResource(preferencesResId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        if (root != null) {
            View appBarView = root.findViewById(R.id.appbar_layout);
            if (appBarView != null) {
                // The app bar inside the fragment's layout is hidden, so the host activity's
                // toolbar is the only one shown.
                appBarView.setVisibility(View.GONE);
            }
            this.setMainLayoutPaddingTop(root);
        }

        // Clearing the divider and its height removes the separators between list rows.
        setDivider(null);
        setDividerHeight(0);

        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public androidx.recyclerview.widget.RecyclerView onCreateRecyclerView(
            LayoutInflater inflater, ViewGroup parent,
            Bundle savedInstanceState) {

        // The cast requires the layout's root view to be a RecyclerView; subclasses that change
        // the layout must keep that.
        androidx.recyclerview.widget.RecyclerView recyclerView = (androidx.recyclerview.widget.RecyclerView)
                inflater.inflate(getPreferenceRecycleViewResId(), parent, false);
        recyclerView.setLayoutManager(onCreateLayoutManager());
        return recyclerView;
    }

    public void setMainLayoutPaddingTop(View root) {
        // Sub-tab fragments skip padding, and so does a layout without a main_layout view.
        if (!shouldAddTopPadding()) {
            return;
        }

        View mainLayout = root.findViewById(ID_MAIN_LAYOUT);
        if (mainLayout == null) {
            return;
        }
    }

    /**
     * Returns this so the call can be chained after construction; it has to be called before the
     * view is created, because onCreateView reads the flag.
     */
    public SettingsBaseFragment setTabSubFragment(boolean isSubFragment) {
        mIsSubTabFragment = isSubFragment;
        return this;
    }

    protected boolean isSubTabFragment() {
        return mIsSubTabFragment;
    }

    protected boolean supportFullScreen() {
        return !isSubTabFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        mDividerView = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public View getEmptyView() {
        return mEmptyView;
    }

    public void setEmptyView(View emptyView) {
        // The previous empty view is hidden before it is replaced, so two empty views never show
        // at once.
        if (mEmptyView != null) {
            mEmptyView.setVisibility(View.GONE);
        }
        mEmptyView = emptyView;
        updateEmptyView();
    }

    void updateEmptyView() {
        if (mEmptyView == null) return;

        // The empty view is visible only while no preference screen is set, for example when
        // getPreferenceScreenResId keeps its default.
        if (getPreferenceScreen() != null) {
            getActivity().findViewById(android.R.id.list_container);
            mEmptyView.setVisibility(View.GONE);
        } else {
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    protected Context getPrefContext() {
        return getPreferenceManager().getContext();
    }

    public final void finishFragment() {
        Activity activity = getActivity();
        if (activity != null) {
            // Going through back handling pops the fragment back stack if it has entries, and
            // otherwise finishes the activity.
            activity.onBackPressed();
        }
    }

    protected PackageManager getPackageManager() {
        // Returns null when the fragment is detached, so callers must check for null.
        return getActivity() != null ? getActivity().getPackageManager() : null;
    }

    protected int getPreferenceScreenResId() {
        return -1;
    }

    public boolean shouldAddPreferenceFooter() {
        return true;
    }

    public void addPreferenceFooter(boolean isShow) {
    }

    public boolean shouldAddPreferenceHeader() {
        return false;
    }

    public void addPreferenceHeader(boolean isShow) {
    }

    public boolean shouldAddTopPadding() {
        return !isSubTabFragment();
    }

    public boolean showTopSwitchBar() {
        return false;
    }

    public void setTitle(int resId){
        // Requires an attached activity, otherwise getActivity() is null and this throws.
        getActivity().setTitle(resId);
    }

    public void setTitle(String title){
        getActivity().setTitle(title);
    }

    protected boolean isListHapticFeedbackEnabled() {
        return false;
    }

    protected int getPreferenceRecycleViewResId() {
        return R.layout.coui_preference_recyclerview;
    }

    protected boolean useOplusStyle() {
        return true;
    }

    protected boolean shouldSetDivider() {
        return true;
    }

    protected boolean shouldSetOverScroll() {
        return true;
    }
}
