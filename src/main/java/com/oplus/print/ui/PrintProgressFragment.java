/*
 * Shows a static progress screen by inflating the print progress layout, with no arguments, state
 * or listeners.
 */
package com.oplus.print.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.printspooler.R;

public final class PrintProgressFragment extends Fragment {
    @Override // android.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        return inflater.inflate(R.layout.oplus_print_progress_fragment, container, false);
    }
}
