/*
 * COUI preference showing one printer: on each bind it fills a custom layout with the printer's
 * name and description, sets both text colors, and sets a fixed printer icon.
 */
package com.android.printspooler.ui.settings;

import android.content.Context;
import android.print.PrinterInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.preference.PreferenceViewHolder;

import com.android.printspooler.R;
import com.coui.appcompat.preference.COUIPreference;

public class PrinterInfoPreference extends COUIPreference {
   private TextView mIpTv;
   private TextView mNameTv;
   private PrinterInfo mPrinterInfo;

   public PrinterInfoPreference(Context context, PrinterInfo printerInfo) {
      super(context);
      this.setLayoutResource(R.layout.printer_info);
      // The printer info is fixed at construction and read on every bind, so it must be non-null.
      this.mPrinterInfo = printerInfo;
   }

   @Override
   public void onBindViewHolder(PreferenceViewHolder holder) {
      super.onBindViewHolder(holder);
      this.mNameTv = (TextView)holder.findViewById(R.id.name_tv);
      this.mIpTv = (TextView)holder.findViewById(R.id.ip_tv);
      this.mNameTv.setText(this.mPrinterInfo.getName());
      this.mIpTv.setText(this.mPrinterInfo.getDescription());
      this.mNameTv.setTextColor(this.getContext().getColor(R.color.coui_preference_title_color));
      this.mIpTv.setTextColor(this.getContext().getColor(R.color.coui_preference_title_color));
      ((ImageView)holder.findViewById(android.R.id.icon)).setImageResource(R.drawable.printers);
   }

   /**
    * notifyChanged makes the list rebind this item, rerunning onBindViewHolder with the same
    * printer info.
    */
   public void refresh() {
      this.notifyChanged();
   }
}
