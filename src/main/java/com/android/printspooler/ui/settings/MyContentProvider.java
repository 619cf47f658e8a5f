/*
 * Content provider that answers one call method with a localized on/off summary of the print
 * services enabled for the current user. onCreate resolves a per-user print manager, and
 * getSummary queries it each time call receives the matching method name. The query, insert,
 * update, delete and type methods do no data work and return fixed values.
 */
package com.android.printspooler.ui.settings;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.print.PrintManager;
import android.printservice.PrintServiceInfo;

import com.android.printspooler.R;

import java.util.List;

public class MyContentProvider extends ContentProvider {
   private PrintManager mPrintManager;

   public MyContentProvider() {
   }

   @Override
   public int delete(Uri uri, String selection, String[] selectionArgs) {
      return 0;
   }

   @Override
   public String getType(Uri uri) {
      return "";
   }

   @Override
   public Uri insert(Uri uri, ContentValues values) {
      return null;
   }

   @Override
   public boolean onCreate() {
      PrintManager printManager = (PrintManager)this.getContext().getSystemService(Context.PRINT_SERVICE);
      int userId = this.getContext().getUserId();
      // Kept in a field because getSummary reads it on every call, so call must run after
      // onCreate.
      this.mPrintManager = printManager.getGlobalPrintManagerForUser(userId);
      return true;
   }

   @Override
   public Bundle call(String authority, String method, String arg, Bundle extras) {
      Bundle result = new Bundle();
      // Reports whether any print service is enabled
      if (method.equals("getassignment")) {
         // The summary CharSequence is flattened to a plain String under this key; any other
         // method name returns an empty Bundle.
         result.putString("com.oplus.wirelesssettings.assignment", this.getSummary().toString());
      }
      return result;
   }

   public CharSequence getSummary() {
      List<PrintServiceInfo> services = this.mPrintManager.getPrintServices(PrintManager.ENABLED_SERVICES);
      // A null list and an empty list both fall through to the turned-off text.
      if (services != null) {
         if (!services.isEmpty()) {
            return this.getContext().getText(R.string.oplus_turned_on);
         }
      }

      return this.getContext().getText(R.string.oplus_turned_off);
   }

   @Override
   public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
      return null;
   }

   @Override
   public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
      return -1;
   }
}
