package com.oplus.settingslib.provider;

import android.provider.SearchIndexablesContract;

/**
 * Stand-in for the maker's settings library search contract: the framework's column lists.
 */
public class c {
    /** The columns of the XML resources cursor. */
    public static final String[] a = SearchIndexablesContract.INDEXABLES_XML_RES_COLUMNS;
    /** The columns of the raw data cursor. */
    public static final String[] b = SearchIndexablesContract.INDEXABLES_RAW_COLUMNS;
}
