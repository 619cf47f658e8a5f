/*
 * Search index provider that exposes one raw index entry for the print settings screen.
 * queryRawData builds a single row with the print title, semicolon-joined keywords and screen
 * titles, and intent fields pointing at the settings entrance activity. The XML resource query
 * returns an empty cursor, and the non-indexable keys query returns null.
 */
package com.android.printspooler.ui.settings;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.provider.SearchIndexableResource;
import android.provider.SearchIndexablesContract;

import com.android.printspooler.R;
import com.oplus.settingslib.provider.OplusSearchIndexablesProvider;

public class PrintSearchIndexableProvider extends OplusSearchIndexablesProvider {
   /**
    * Both id arrays are joined in array order, so reordering them changes the stored strings.
    */
   private static final int[] INDEXABLE_SCREEN_TITLE = new int[]{R.string.connect_and_share, R.string.print_button};
   private static final SearchIndexableResource[] INDEXABLE_RES_DATA = new SearchIndexableResource[]{new SearchIndexableResource(1, R.xml.print_settings_oplus, null, R.drawable.settings_more_settings_ic)};
   private static final String[] INDEXABLE_TARGET_ACTION = new String[]{"com.android.printspooler.setting_entrance"};
   private static final String[] INDEXABLE_TARGET_CLASS = new String[]{SettingsEntranceActivity.class.getName()};
   private static final int[] INDEX_KEY_WORDS = new int[]{R.string.print_button, R.string.connect_and_share};
   private static final String PACKAGE_NAME = "com.android.printspooler";

   public PrintSearchIndexableProvider() {
   }

   // Joins the given string resources with ";"
   private static String getArrayScreenTitle(Context context, int[] resIds) {
      // For ids resolving to A and B the result is A;B, because a separator is appended only
      // between entries.
      StringBuilder builder = new StringBuilder();
      int length = resIds.length;

      for(int index = 0; index < length; ++index) {
         builder.append(context.getString(resIds[index]));
         if (index != length - 1) {
            builder.append(";");
         }
      }

      return builder.toString();
   }

   @Override
   public Cursor queryXmlResources(String[] projection) {
      // Carries the XML resource columns but no rows, so no XML screen is offered for indexing.
      return new MatrixCursor(SearchIndexablesContract.INDEXABLES_XML_RES_COLUMNS);
   }

   @Override
   public Cursor queryRawData(String[] projection) {
      MatrixCursor cursor = new MatrixCursor(SearchIndexablesContract.INDEXABLES_RAW_COLUMNS);
      this.addFuzzySearch(cursor);
      return cursor;
   }

   @Override
   public boolean onCreate() {
      return true;
   }

   @Override
   public Cursor queryNonIndexableKeys(String[] projection) {
      return null;
   }

   private void addFuzzySearch(MatrixCursor cursor) {
      // Sized to the raw data column count and filled by position, so the index order must match those
      // columns.
      Object[] row = new Object[SearchIndexablesContract.INDEXABLES_RAW_COLUMNS.length];
      row[0] = 2;
      row[1] = this.getContext().getString(R.string.print_button);
      row[2] = null;
      row[3] = null;
      row[4] = null;
      // Keywords and screen title come from two different arrays that hold the same two ids in
      // opposite order.
      row[5] = getArrayScreenTitle(this.getContext(), INDEX_KEY_WORDS);
      row[6] = getArrayScreenTitle(this.getContext(), INDEXABLE_SCREEN_TITLE);
      row[7] = SettingsEntranceActivity.class.getName();
      row[8] = R.drawable.settings_more_settings_ic;
      // Action, target package and target class together tell the searcher how to open the
      // entrance activity.
      row[9] = INDEXABLE_TARGET_ACTION[0];
      row[10] = PACKAGE_NAME;
      row[11] = SettingsEntranceActivity.class.getName();
      row[12] = "special_key";
      row[13] = -1;
      cursor.addRow(row);
   }
}
