/*
 * Shows the selected item's text and opens a popup list of all items when tapped. A down event,
 * when enabled, calls performClick. performClick builds the adapter and a COUIPopupListWindow on
 * first use, shows the popup anchored to this view and marks the expansion arrow expanded.
 * Dismissal collapses the arrow and drops the popup, so the next tap builds a new one. Item clicks
 * go only to the outside listener; the shown text and index change only through setSelection.
 */
package com.oplus.print.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.android.printspooler.R;
import com.coui.appcompat.poplist.COUIPopupListWindow;
import com.oplus.print.util.ViewUtils;

import java.util.List;

public class SpinnerView<T> extends LinearLayout {
  List<T> items;
  
  AdapterView.OnItemClickListener itemClickListener;
  
  COUIPopupListWindow popup;
  
  TextView textView;
  
  /**
   * Built on first use by performClick and reset to null by setItems.
   */
  SpinnerItemAdapter adapter;
  
  ImageView lastDivider;
  
  ImageView expansionView;
  
  int selectedPosition = 0;
  
  /**
   * Starts false, so onInterceptTouchEvent opens nothing until setEnabled(true) is called.
   */
  boolean enabled;
  
  public SpinnerView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }
  
  public SpinnerView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }
  
  private COUIPopupListWindow createPopup(BaseAdapter listAdapter) {
    COUIPopupListWindow popupWindow = new COUIPopupListWindow(getContext());
    popupWindow.setAdapter(listAdapter);
    popupWindow.setDismissOnItemClick(true);
    popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
          @Override
          public void onDismiss() {
            // performClick replaces this dismiss listener with one that also collapses the arrow.
            SpinnerView.this.popup = null;
          }
        });
    // Offsets use half this view's size; a 600 by 120 view passes 300 and -60.
    popupWindow.setOffset(0, 0, getWidth() / 2, -getHeight() / 2);
    return popupWindow;
  }
  
  private void setText(CharSequence text) {
    this.textView.setText(text);
  }
  
  public int getCount() {
    int count;
    if (this.items != null) {
      count = this.items.size();
    } else {
      count = 0;
    } 
    return count;
  }
  
  public ListView getListView() {
    if (this.popup != null)
      return this.popup.getListView(); 
    return null;
  }
  
  public int getSelectedItemPosition() {
    return this.selectedPosition;
  }
  
  public Object getSelectedItem() {
    // selectedPosition is not checked against the list, so it must index an existing item.
    if (this.items != null)
      return this.items.get(this.selectedPosition); 
    return null;
  }
  
  public String getText() {
    return this.textView.getText().toString();
  }
  
  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
    // The popup opens on down, and the event still goes on to the children through super.
    if (this.enabled && event.getAction() == MotionEvent.ACTION_DOWN)
      performClick(); 
    return super.onInterceptTouchEvent(event);
  }
  
  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    // These children exist only after XML inflation, and setEnabled and setSelection read them, so
    // this view has to be built from a layout.
    this.textView = (TextView)findViewById(R.id.text_view);
    this.expansionView = (ImageView)findViewById(R.id.expansion_view);
    this.lastDivider = (ImageView)findViewById(R.id.last_divider);
  }
  
  @Override
  public boolean performClick() {
    if (this.adapter == null) {
      this.adapter = new SpinnerItemAdapter(this.items);
    } 
    // A popup is kept only until it is dismissed, so after each dismissal the next tap builds a
    // new one with the current item listener.
    if (this.popup == null) {
      this.popup = createPopup(this.adapter);
      this.popup.setOnItemClickListener(this.itemClickListener);
      this.popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
              ViewUtils.setExpanded(SpinnerView.this.expansionView, false);
              SpinnerView.this.popup = null;
            }
          });
    } 
    this.popup.show(this);
    ViewUtils.setExpanded(this.expansionView, true);
    return true;
  }
  
  public void setBottomLineVisibility(boolean visible) {
    if (this.lastDivider != null) {
      int visibility;
      ImageView imageView = this.lastDivider;
      if (visible) {
        visibility = View.VISIBLE;
      } else {
        visibility = View.GONE;
      } 
      imageView.setVisibility(visibility);
    } 
  }
  
  @Override
  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    this.enabled = enabled;
    setClickable(enabled);
    this.textView.setEnabled(enabled);
    this.expansionView.setEnabled(enabled);
  }
  
  /**
   * The popup and its adapter are built again for the new list.
   */
  public void setItems(List<T> items) {
    this.items = items;
    this.adapter = null;
    this.popup = null;
  }
  
  public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
    this.itemClickListener = listener;
  }
  
  public void setSelection(int position) {
    this.selectedPosition = position;
    // Without items only the index changes, and the shown text stays as it was.
    if (this.items != null)
      setText(this.items.get(position).toString()); 
  }
  
  private class SpinnerItemAdapter extends BaseAdapter implements SpinnerAdapter {
    List<T> items;
    
    public SpinnerItemAdapter(List<T> items) {
      // Keeps the list it was given, which is why setItems drops the adapter instead of updating
      // it.
      this.items = items;
    }
    
    @Override
    public int getCount() {
      int count;
      if (this.items == null) {
        count = 0;
      } else {
        count = this.items.size();
      } 
      return count;
    }
    
    @Override
    public Object getItem(int position) {
      if (this.items == null)
        return null; 
      return this.items.get(position);
    }
    
    @Override
    public long getItemId(int position) {
      return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      TextView textView;
      // Recycled rows keep their TextView in the tag, so findViewById runs only when a row is
      // first inflated.
      if (convertView == null) {
        LayoutInflater layoutInflater = (LayoutInflater)SpinnerView.this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        convertView = layoutInflater.inflate(R.layout.simple_spinner_dropdown_item, parent, false);
        textView = (TextView)convertView.findViewById(android.R.id.text1);
        convertView.setTag(textView);
      } else {
        textView = (TextView)convertView.getTag();
      } 
      // Each row shows the item's toString, the same text setSelection puts in the header.
      textView.setText(this.items.get(position).toString());
      return convertView;
    }
  }
}
