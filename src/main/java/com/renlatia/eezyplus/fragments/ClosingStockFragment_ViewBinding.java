/*
 * Binds the views of a closing-stock screen layout onto the fields of a ClosingStockFragment and
 * routes taps to its click handler. The constructor looks up each view by id from the given root
 * view, stores it on the fragment and sets click listeners on the filter button and the three sort
 * rows. It keeps its own references to those four clickable views. unbind() can then clear the
 * fragment's fields and still detach the listeners. unbind() may run only once per instance.
 */
package com.renlatia.eezyplus.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renlatia.eezyplus.R;

public class ClosingStockFragment_ViewBinding implements Unbinder {
  /**
   * Cleared to null by unbind(), which treats null as "already unbound" and throws on a second
   * call.
   */
  private ClosingStockFragment target;

  /**
   * Held separately from target.filter_btn because unbind() nulls the fragment's fields before it
   * detaches listeners.
   */
  private View viewFilterBtn;

  private View viewClsValSort;

  private View viewNameSort;

  private View viewClsQtySort;

  @UiThread
  public ClosingStockFragment_ViewBinding(final ClosingStockFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error naming the field if the id is absent from the
    // layout or the view has the wrong class.
    target.closing_recycle_view = Utils.findRequiredViewAsType(source, R.id.closing_recycle_view, "field 'closing_recycle_view'", RecyclerView.class);
    target.cross_image = Utils.findRequiredViewAsType(source, R.id.cross_image, "field 'cross_image'", ImageView.class);
    target.empty_view = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'empty_view'", TextView.class);
    target.name_sort_img = Utils.findRequiredViewAsType(source, R.id.name_sort_img, "field 'name_sort_img'", ImageView.class);
    target.cls_qty_sort_img = Utils.findRequiredViewAsType(source, R.id.cls_qty_sort_img, "field 'cls_qty_sort_img'", ImageView.class);
    target.cls_val_sort_img = Utils.findRequiredViewAsType(source, R.id.cls_val_sort_img, "field 'cls_val_sort_img'", ImageView.class);
    target.closing_value = Utils.findRequiredViewAsType(source, R.id.closing_value, "field 'closing_value'", TextView.class);
    target.selected_text = Utils.findRequiredViewAsType(source, R.id.selected_text, "field 'selected_text'", TextView.class);
    target.selected_date_range = Utils.findRequiredViewAsType(source, R.id.selected_date_range, "field 'selected_date_range'", TextView.class);
    // One lookup serves both the filter_btn field and its click binding; castView then checks that
    // it is an ImageView.
    view = Utils.findRequiredView(source, R.id.filter_btn, "field 'filter_btn' and method 'performClick'");
    target.filter_btn = Utils.castView(view, R.id.filter_btn, "field 'filter_btn'", ImageView.class);
    viewFilterBtn = view;
    // All four listeners call the same performClick(v), so the fragment must tell the source apart
    // by v's id; debouncing drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.performClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.name_sort, "method 'performClick'");
    viewNameSort = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.performClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cls_qty_sort, "method 'performClick'");
    viewClsQtySort = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.performClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cls_val_sort, "method 'performClick'");
    viewClsValSort = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.performClick(v);
      }
    });
    // Lists the three sort rows in the order name, quantity, value; these are the same views bound
    // for clicks above.
    target.sortViews = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.name_sort, "field 'sortViews'", RelativeLayout.class), Utils.findRequiredViewAsType(source, R.id.cls_qty_sort, "field 'sortViews'", RelativeLayout.class), Utils.findRequiredViewAsType(source, R.id.cls_val_sort, "field 'sortViews'", RelativeLayout.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    ClosingStockFragment target = this.target;
    // Taking a local copy first lets the fragment's fields be cleared after this.target is already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases every view reference so the fragment no longer holds the destroyed view hierarchy.
    target.closing_recycle_view = null;
    target.cross_image = null;
    target.empty_view = null;
    target.name_sort_img = null;
    target.cls_qty_sort_img = null;
    target.cls_val_sort_img = null;
    target.closing_value = null;
    target.selected_text = null;
    target.selected_date_range = null;
    target.filter_btn = null;
    target.sortViews = null;

    // Listeners are removed through the saved views, since the fragment's own references were
    // nulled above.
    viewFilterBtn.setOnClickListener(null);
    viewFilterBtn = null;
    viewNameSort.setOnClickListener(null);
    viewNameSort = null;
    viewClsQtySort.setOnClickListener(null);
    viewClsQtySort = null;
    viewClsValSort.setOnClickListener(null);
    viewClsValSort = null;
  }
}
