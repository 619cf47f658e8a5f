/*
 * Builds the settings entrance list. Each time the screen resumes, the print services category is
 * cleared and refilled with one jump row per installed print service, showing its label and
 * whether it is on. Each row opens PrintServiceFragment, passing the service's ComponentName under
 * EXTRA_SERVICE.
 */
package com.oplus.print.ui.a;

import android.content.Context;
import android.print.PrintManager;
import android.printservice.PrintServiceInfo;

import com.android.printspooler.R;
import com.android.printspooler.ui.settings.OplusJumpingCategory;
import com.android.printspooler.ui.settings.PrintServiceFragment;
import com.android.printspooler.ui.settings.SettingJumpPreference;
import com.android.printspooler.ui.settings.SettingsBaseFragment;

/**
 * The settings entrance: one row per installed print service, each opening its print service page.
 */
public class SettingsEntranceFragment extends SettingsBaseFragment {
    private static final String KEY_PRINT_SERVICES = "print_services";

    @Override
    protected int getPreferenceScreenResId() {
        return R.xml.print_settings_oplus;
    }

    @Override
    public void onResume() {
        super.onResume();
        OplusJumpingCategory category = findPreference(KEY_PRINT_SERVICES);
        // Rebuilt on every resume, so a service turned on or off on its page shows the new state
        // on return.
        category.removeAll();
        PrintManager printManager = (PrintManager) mContext.getSystemService(Context.PRINT_SERVICE);
        for (PrintServiceInfo service : printManager.getPrintServices(PrintManager.ALL_SERVICES)) {
            SettingJumpPreference row = new SettingJumpPreference(getPrefContext());
            row.setTitle(service.getResolveInfo().loadLabel(getPackageManager()));
            row.setSummary(service.isEnabled() ? R.string.oplus_turned_on : R.string.oplus_turned_off);
            row.setFragment(PrintServiceFragment.class.getName());
            // PrintServiceFragment reads this extra from its arguments to know which service it
            // shows.
            row.getExtras().putParcelable(PrintServiceFragment.EXTRA_SERVICE, service.getComponentName());
            category.addPreference(row);
        }
        // Called after the rows are added, once per rebuild.
        category.refresh();
    }
}
