/*
 * Preference category whose header holds a loading animation and a checkbox, and which inserts a
 * placeholder child when no devices are listed. The setters change state flags and call
 * notifyChanged, and onBindViewHolder turns those flags into view visibility: the animation shows
 * while in progress, and the checkbox only when not. Checking the box starts progress and forwards
 * the event to the listener. When progress stops with no real children and an empty-text resource
 * set, bind adds a placeholder preference showing that text. It removes the placeholder once
 * progress resumes or devices appear.
 */
package com.android.printspooler.ui.settings;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.PreferenceScreen;
import androidx.preference.PreferenceViewHolder;

import com.android.printspooler.R;
import com.coui.appcompat.c.COUIDarkModeUtil;
import com.oplus.anim.EffectiveAnimationView;

public class ProgressCategory extends ProgressCategoryBase {
   private boolean mCheckBoxEnabled;
   private boolean mCheckBoxVisibility;
   /**
    * String resource for the placeholder summary; zero disables the placeholder.
    */
   private int mEmptyTextRes;
   /**
    * Records whether the placeholder is currently a child, so bind adds or removes it only once
    * per state change.
    */
   private boolean mNoDeviceFoundAdded;
   private CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener;
   private NoDeviceFoundPreference mNoDeviceFoundPreference;
   private String TAG;
   private boolean mProgress;
   private int mTopDividerVisibility;

   public ProgressCategory(Context context) {
      this(context, null);
   }

   public ProgressCategory(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.TAG = "ProgressCategory";
      this.mProgress = false;
      this.mNoDeviceFoundAdded = false;
      this.mCheckBoxEnabled = true;
      this.mCheckBoxVisibility = true;
      this.mTopDividerVisibility = 0;
      this.setLayoutResource(R.layout.preference_category_progress);
   }

   public ProgressCategory(Context context, AttributeSet attrs, int defStyleAttr) {
      this(context, attrs);
   }

   public ProgressCategory(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
      this(context, attrs);
   }

   /**
    * The screen argument is not stored; only the empty-text resource differs from the two-argument
    * constructor.
    */
   public ProgressCategory(Context context, AttributeSet attrs, int emptyTextRes, PreferenceScreen screen) {
      super(context, attrs);
      this.TAG = "ProgressCategory";
      this.mProgress = false;
      this.mNoDeviceFoundAdded = false;
      this.mCheckBoxEnabled = true;
      this.mCheckBoxVisibility = true;
      this.mTopDividerVisibility = 0;
      this.setLayoutResource(R.layout.preference_category_progress);
      this.mEmptyTextRes = emptyTextRes;
   }

   @Override
   public void onBindViewHolder(PreferenceViewHolder holder) {
      super.onBindViewHolder(holder);
      TextView title = (TextView)holder.findViewById(android.R.id.title);
      if (title != null) {
         title.setTextColor(this.getContext().getColor(R.color.coui_preference_secondary_text_color));
      }

      EffectiveAnimationView progressBar = (EffectiveAnimationView)holder.itemView.findViewById(R.id.scanning_progress);
      progressBar.clearAnimation();
      progressBar.setVisibility(View.VISIBLE);
      // Pick the loading animation matching the night mode
      if (COUIDarkModeUtil.isNightMode(this.getContext())) {
         progressBar.setImageAssetsFolder("images_night");
         // The asset folder is set at once, but the animation is loaded and started in a posted
         // runnable on the view's message queue.
         progressBar.post(new Runnable() {
            @Override
            public void run() {
               progressBar.setAnimation("loading_night.json");
               progressBar.playAnimation();
            }
         });
      } else {
         progressBar.setImageAssetsFolder("images");
         progressBar.post(new Runnable() {
            @Override
            public void run() {
               progressBar.setAnimation("loading.json");
               progressBar.playAnimation();
            }
         });
      }

      CheckBox checkBox = (CheckBox)holder.itemView.findViewById(R.id.checkbox);
      checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
         @Override
         public void onCheckedChanged(CompoundButton button, boolean isChecked) {
            // Any checked change, whether checking or unchecking, switches to progress, which
            // hides the checkbox at the next bind.
            ProgressCategory.this.setProgress(true);
            if (ProgressCategory.this.mOnCheckedChangeListener != null) {
               ProgressCategory.this.mOnCheckedChangeListener.onCheckedChanged(checkBox, isChecked);
            }
         }
      });
      // A category holding only the placeholder counts as empty, so the placeholder stays shown
      // across rebinds.
      boolean noDevices = this.getPreferenceCount() == 0
            || (this.getPreferenceCount() == 1 && this.getPreference(0) == this.mNoDeviceFoundPreference);

      progressBar.setVisibility(this.mProgress ? View.VISIBLE : View.GONE);
      if (!this.mCheckBoxVisibility) {
         checkBox.setVisibility(View.GONE);
      } else {
         // The checkbox appears only while not in progress; mCheckBoxVisibility false hides it.
         checkBox.setVisibility(!this.mProgress ? View.VISIBLE : View.GONE);
      }

      checkBox.setEnabled(this.mCheckBoxEnabled);
      // Example: progress false, zero children and a nonzero text resource add the placeholder; a
      // later bind with progress true removes it again.
      if (!this.mProgress && noDevices && this.mEmptyTextRes != 0) {
         if (!this.mNoDeviceFoundAdded) {
            if (this.mNoDeviceFoundPreference == null) {
               this.mNoDeviceFoundPreference = new NoDeviceFoundPreference(this.getContext());
               this.mNoDeviceFoundPreference.setSelectable(false);
            }

            // The summary is set through a posted call, so it can land after this bind returns.
            this.mNoDeviceFoundPreference.setSummarySafe(this.mEmptyTextRes);
            this.addPreference(this.mNoDeviceFoundPreference);
            this.mNoDeviceFoundAdded = true;
         }
      } else if (this.mNoDeviceFoundAdded) {
         this.removePreference(this.mNoDeviceFoundPreference);
         this.mNoDeviceFoundAdded = false;
      }
   }

   /**
    * Setting the same value does nothing; a change is stored at once, but the rebind is posted to
    * the main looper, so this may be called from any thread.
    */
   @Override
   public void setProgress(boolean progress) {
      boolean current = this.mProgress;
      if (current != progress) {
         this.mProgress = progress;
         new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
               ProgressCategory.this.notifyChanged();
            }
         });
      }
   }

   @Override
   public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
      this.mOnCheckedChangeListener = listener;
   }

   /**
    * An unchanged value returns without a rebind; the visibility setter below works the same way.
    */
   @Override
   public void setCheckBoxEnabled(boolean enabled) {
      boolean current = this.mCheckBoxEnabled;
      if (current != enabled) {
         this.mCheckBoxEnabled = enabled;
         this.notifyChanged();
      }
   }

   @Override
   public void setCheckBoxVisibility(boolean visible) {
      boolean current = this.mCheckBoxVisibility;
      if (current != visible) {
         this.mCheckBoxVisibility = visible;
         this.notifyChanged();
      }
   }

   /**
    * Does not notify, so the new resource takes effect at the next bind and does not update a
    * placeholder that is already added.
    */
   public void setEmptyTextRes(int emptyTextRes) {
      this.mEmptyTextRes = emptyTextRes;
   }

   /**
    * Only printer info children are refreshed one by one; the final notifyChanged rebinds the
    * header, which may add or remove the placeholder.
    */
   public void refresh() {
      int index = 0;

      while(true) {
         int count = this.getPreferenceCount();
         if (index >= count) {
            this.notifyChanged();
            return;
         }

         Preference preference = this.getPreference(index);
         if (preference instanceof PrinterInfoPreference) {
            ((PrinterInfoPreference)preference).refresh();
         }

         ++index;
      }
   }
}
