package com.oplus.settingslib.provider;

import android.provider.SearchIndexableResource;

/**
 * Stand-in for the maker's settings library indexable resource: the framework's
 * SearchIndexableResource.
 */
public class b_2 extends SearchIndexableResource {
    public b_2(int rank, int xmlResId, String className, int iconResId) {
        super(rank, xmlResId, className, iconResId);
    }
}
