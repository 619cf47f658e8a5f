/*
 * Entry activity for print settings. If the system settings already provide print settings, it
 * forwards there and finishes. Otherwise it themes itself, sets up a toolbar whose back button
 * pops fragments before closing, offsets the content below the app bar once that bar is measured,
 * and shows the entrance fragment. Preference clicks that name a fragment open it in a separate
 * settings activity instead of replacing the current fragment.
 */
package com.android.printspooler.ui.settings;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.android.printspooler.R;
import com.coui.appcompat.toolbar.COUIToolbar;
import com.google.android.material.appbar.AppBarLayout;
import com.oplus.print.a.SpoolerProvider;
import com.oplus.print.b.StatusBarUtils;
import com.oplus.print.b.SystemSettingsUtils;
import com.oplus.print.b.WindowModeUtils;
import com.oplus.print.ui.a.SettingsEntranceFragment;

public class SettingsEntranceActivity extends AppCompatActivity implements PreferenceFragmentCompat.OnPreferenceStartFragmentCallback {

    private COUIToolbar toolbar;
    private AppBarLayout mAppBarLayout;
    private SpoolerProvider mSpoolerProvider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // finish() only asks the system to close the activity, so the setup below still runs
        // before it closes.
        if (SystemSettingsUtils.hasPrintSettings(this)) {
            Intent intent = new Intent();
            intent.setAction("oplus.intent.action.settings.ACTION_PRINT_SETTINGS");
            intent.setPackage("com.android.settings");
            startActivity(intent);
            finish();
        }
        // Theme overlays must be applied before setContentView, so the inflated views pick up the
        // overlay attributes.
        ThemeUtils.applyActivityThemeOverlays(this);
        setContentView(R.layout.activity_settings_entrance);
        if (WindowModeUtils.isInMultiWindowMode(this)) {
            StatusBarUtils.setTransparentStatusBar(this);
            // In multi-window mode the status bar is made transparent and the content parent stops
            // applying system-window insets.
            this.findViewById(R.id.content_parent).setFitsSystemWindows(false);
        } else {
            StatusBarUtils.applyStatusBarStyle(this);
        }
        mAppBarLayout = this.findViewById(R.id.appBarLayout);
        toolbar = this.findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);
        androidx.appcompat.app.ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The back arrow first pops any pushed fragment, and closes the activity only
                    // when the back stack is empty.
                    if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                        finish();
                    } else {
                        getSupportFragmentManager().popBackStack();
                    }
                }
            });

            // The app bar height is only known after layout, so the padding is applied in a posted
            // task rather than inline.
            mAppBarLayout.post(new Runnable() {
                @Override
                public void run() {
                    int measuredHeight = mAppBarLayout.getMeasuredHeight();
                    Log.d("SettingsEntranceActivity" , "measuredHeight " + measuredHeight);
                    View mainLayout = findViewById(R.id.setting_entrance);
                    // The top padding equals the measured app bar height, for example 200 px, so
                    // the fragment content starts just below the overlaid bar; the bottom padding
                    // is kept.
                    mainLayout.setPadding(0, measuredHeight, 0, mainLayout.getPaddingBottom());
                }
            });
        }
        start();
        // replace (rather than add) keeps a single entrance fragment in the container.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.setting_entrance, SettingsEntranceFragment.class, null).commit();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (toolbar != null) {
            // The title colour is resolved again from resources after a configuration change, and
            // the toolbar is then refreshed.
            toolbar.setTitleTextColor(getColor(R.color.coui_toolbar_title_text_color));
            toolbar.refresh();
        }
    }

    private void start() {
        mSpoolerProvider = new SpoolerProvider(this, () -> {
            if (!SettingsEntranceActivity.this.isFinishing()) {
                SettingsEntranceActivity.this.isDestroyed();
            }
        });
    }

    /**
     * Returning true tells the calling fragment that the navigation was handled, so it does not
     * swap fragments itself; the target activity receives the preference's extras.
     */
    @Override public boolean onPreferenceStartFragment(
            PreferenceFragmentCompat caller, Preference pref) {
        Intent intent = new Intent();
        intent.setClass(this, OplusSettingsActivity.class);
        intent.putExtras(pref.getExtras());
        this.startActivity(intent);
        return true;
    }
}
