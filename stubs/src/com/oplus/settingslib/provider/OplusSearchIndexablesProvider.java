package com.oplus.settingslib.provider;

import android.provider.SearchIndexablesProvider;

/**
 * Stand-in for the maker's settings library search provider: the framework's
 * SearchIndexablesProvider, which routes the queries.
 */
public abstract class OplusSearchIndexablesProvider extends SearchIndexablesProvider {
}
