package com.coui.appcompat.preference;

import androidx.preference.PreferenceFragmentCompat;

/**
 * Stand-in for the maker's UI library preference fragment: a plain androidx
 * PreferenceFragmentCompat.
 */
public abstract class COUIPreferenceFragment extends PreferenceFragmentCompat {
}
