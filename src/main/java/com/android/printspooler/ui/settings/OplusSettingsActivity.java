/*
 * Host activity that shows one settings fragment under a COUI toolbar. onCreate applies theme
 * overlays and status bar styling and sets the toolbar as the action bar. It then reads the
 * fragment class name from this activity's manifest meta-data and places that fragment in the
 * container, passing the launch intent's extras as its arguments. The toolbar's back navigation
 * pops the fragment back stack before finishing the activity.
 */
package com.android.printspooler.ui.settings;

import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.android.printspooler.R;
import com.coui.appcompat.toolbar.COUIToolbar;
import com.google.android.material.appbar.AppBarLayout;
import com.oplus.print.b.StatusBarUtils;
import com.oplus.print.b.WindowModeUtils;

public class OplusSettingsActivity extends AppCompatActivity {
   /**
    * Key of the meta-data entry on this activity's manifest declaration that names the fragment
    * class to show.
    */
   private static final String META_DATA_KEY_FRAGMENT_CLASS = "com.android.printspooler.FRAGMENT_CLASS";
   private AppBarLayout mAppBarLayout;
   private String mFragmentClass;
   private COUIToolbar toolbar;

   public OplusSettingsActivity() {
   }

   private void replaceFragment() {
      // Relies on getMetaData having set mFragmentClass first; the instance is used only for its
      // class, since this replace overload creates the fragment itself from that class and the
      // extras.
      Fragment fragment = Fragment.instantiate(this, this.mFragmentClass);
      this.getSupportFragmentManager().beginTransaction()
            .replace(R.id.setting_default, fragment.getClass(), this.getIntent().getExtras(), "setting").commit();
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      ThemeUtils.applyActivityThemeOverlays(this);
      this.setContentView(R.layout.activity_oplus_settings);
      // In multi-window mode the status bar becomes transparent and the content stops fitting
      // system windows; otherwise the regular status bar style applies.
      if (WindowModeUtils.isInMultiWindowMode(this)) {
         StatusBarUtils.setTransparentStatusBar(this);
         this.findViewById(R.id.content_parent).setFitsSystemWindows(false);
      } else {
         StatusBarUtils.applyStatusBarStyle(this);
      }

      this.mAppBarLayout = this.findViewById(R.id.appBarLayout);
      this.toolbar = this.findViewById(R.id.toolbar);
      this.setSupportActionBar(this.toolbar);
      androidx.appcompat.app.ActionBar actionBar = this.getSupportActionBar();
      if (actionBar != null) {
         actionBar.setDisplayHomeAsUpEnabled(true);
         actionBar.setDisplayShowTitleEnabled(true);
         actionBar.setHomeButtonEnabled(true);
         this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // With an empty back stack the activity closes; otherwise only the top fragment
               // entry is popped.
               int backStackCount = OplusSettingsActivity.this.getSupportFragmentManager().getBackStackEntryCount();
               if (backStackCount == 0) {
                  OplusSettingsActivity.this.finish();
               } else {
                  OplusSettingsActivity.this.getSupportFragmentManager().popBackStack();
               }
            }
         });
         // Keep the fragment container below the app bar
         this.mAppBarLayout.post(new Runnable() {
            @Override
            public void run() {
               // Runs as a posted task after layout, when the app bar has a measured height; the
               // top padding is set to that height and the existing bottom padding is kept.
               int height = OplusSettingsActivity.this.mAppBarLayout.getMeasuredHeight();
               View container = OplusSettingsActivity.this.findViewById(R.id.setting_default);
               int paddingBottom = container.getPaddingBottom();
               container.setPadding(0, height, 0, paddingBottom);
            }
         });
      }

      this.getMetaData();
      this.findFragment();
      this.replaceFragment();
   }

   @Override
   public void onConfigurationChanged(Configuration newConfig) {
      super.onConfigurationChanged(newConfig);
      // Reapplies the theme and the toolbar title color so they are resolved again from the
      // resources of the new configuration.
      this.setTheme(R.style.AppNoTitleTheme);
      if (this.toolbar != null) {
         this.toolbar.setTitleTextColor(this.getColor(R.color.coui_toolbar_title_text_color));
         this.toolbar.refresh();
      }
   }

   /**
    * Returns the meta-data class when it is set; otherwise returns the launching component's class
    * name, or null when that name is this activity's own class.
    */
   public String findFragment() {
      String fragmentClass = this.mFragmentClass;
      if (fragmentClass != null) {
         return fragmentClass;
      } else {
         fragmentClass = this.getIntent().getComponent().getClassName();
         String ownName = this.getClass().getName();
         boolean same = fragmentClass.equals(ownName);
         if (!same) {
            return fragmentClass;
         } else {
            return null;
         }
      }
   }

   /**
    * Leaves mFragmentClass null when the component is not found or has no meta-data bundle; a
    * lookup failure is swallowed.
    */
   private void getMetaData() {
      try {
         // Without GET_META_DATA, metaData is not filled in.
         ActivityInfo activityInfo = this.getPackageManager().getActivityInfo(this.getComponentName(), PackageManager.GET_META_DATA);
         if (activityInfo != null && activityInfo.metaData != null) {
            this.mFragmentClass = activityInfo.metaData.getString(META_DATA_KEY_FRAGMENT_CLASS);
         }
      } catch (PackageManager.NameNotFoundException e1) {
      }
   }
}
