/*
 * Binds the views of a stock-and-sales layout into fields of a StockNSalesFragment and sends
 * clicks from the filter button, nine sort headers and a cross image to one method,
 * target.performClick. The constructor looks up every view under the given source view. Each
 * private View field below keeps one click source so that unbind can remove its listener later.
 * unbind clears the fragment's view fields first and then the listeners, and works once per
 * binding. A second call throws. After unbind, the fragment holds no views, and no view holds a
 * listener that points back to the fragment.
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

public class StockNSalesFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and set to null by unbind. A null value here is how unbind tells that
   * the bindings were already cleared.
   */
  private StockNSalesFragment target;

  /**
   * Kept only so unbind can detach the listener. The fragment's own filter_btn field points at the
   * same view and is cleared separately.
   */
  private View viewFilterBtn;

  /**
   * This field and the eight after it hold the sort headers as click sources. They refer to the
   * same views that are later collected into target.sortViews.
   */
  private View viewNameSort;

  private View viewClsQtySort;

  private View viewClsValSort;

  private View viewOpenQtySort;

  private View viewOpenValSort;

  private View viewPurQtySort;

  private View viewPurValSort;

  private View viewSalesQtySort;

  private View viewSalesValSort;

  /**
   * The cross image is bound for clicks only. The fragment gets no field for it, so this is the
   * only reference that unbind can use.
   */
  private View viewCrossImage;

  /**
   * Runs on the UI thread once the layout has been inflated. Every required lookup throws
   * IllegalStateException if an id is missing from source or has the wrong view type. A layout
   * that drops or changes one of these ids therefore fails here, not later with a null field.
   */
  @UiThread
  public StockNSalesFragment_ViewBinding(final StockNSalesFragment target, View source) {
    this.target = target;

    // Holds each click source in turn. It is copied into its matching private field before it is
    // reassigned to the next one.
    View view;
    // findRequiredViewAsType finds the view and casts it in one step. The quoted description is
    // used only in the exception message when the lookup fails.
    target.stock_recycle_view = Utils.findRequiredViewAsType(source, R.id.stock_recycle_view, "field 'stock_recycle_view'", RecyclerView.class);
    target.empty_view = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'empty_view'", TextView.class);
    target.name_sort_img = Utils.findRequiredViewAsType(source, R.id.name_sort_img, "field 'name_sort_img'", ImageView.class);
    target.cls_qty_sort_img = Utils.findRequiredViewAsType(source, R.id.cls_qty_sort_img, "field 'cls_qty_sort_img'", ImageView.class);
    target.cls_val_sort_img = Utils.findRequiredViewAsType(source, R.id.cls_val_sort_img, "field 'cls_val_sort_img'", ImageView.class);
    target.open_qty_sort_img = Utils.findRequiredViewAsType(source, R.id.open_qty_sort_img, "field 'open_qty_sort_img'", ImageView.class);
    target.open_val_sort_img = Utils.findRequiredViewAsType(source, R.id.open_val_sort_img, "field 'open_val_sort_img'", ImageView.class);
    target.pur_qty_sort_img = Utils.findRequiredViewAsType(source, R.id.pur_qty_sort_img, "field 'pur_qty_sort_img'", ImageView.class);
    target.pur_val_sort_img = Utils.findRequiredViewAsType(source, R.id.pur_val_sort_img, "field 'pur_val_sort_img'", ImageView.class);
    target.sal_qty_sort_img = Utils.findRequiredViewAsType(source, R.id.sal_qty_sort_img, "field 'sal_qty_sort_img'", ImageView.class);
    target.sal_val_sort_img = Utils.findRequiredViewAsType(source, R.id.sal_val_sort_img, "field 'sal_val_sort_img'", ImageView.class);
    // The filter button is both a field and a click source. So it is found once without a type,
    // cast separately for filter_btn, and the untyped reference is kept for unbind.
    view = Utils.findRequiredView(source, R.id.filter_btn, "field 'filter_btn' and method 'performClick'");
    target.filter_btn = Utils.castView(view, R.id.filter_btn, "field 'filter_btn'", ImageView.class);
    viewFilterBtn = view;
    // DebouncingOnClickListener ignores repeated clicks that arrive before it re-enables itself
    // after a click. A fast double tap therefore reaches performClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All eleven click sources share this one callback. The fragment has to branch on
        // clickedView's id to tell the filter, sort and cross clicks apart.
        target.performClick(clickedView);
      }
    });
    // These four totals and the two label views below are plain TextViews that are bound without
    // click handling.
    target.open_value = Utils.findRequiredViewAsType(source, R.id.open_value, "field 'open_value'", TextView.class);
    target.purchase_value = Utils.findRequiredViewAsType(source, R.id.purchase_value, "field 'purchase_value'", TextView.class);
    target.sales_value = Utils.findRequiredViewAsType(source, R.id.sales_value, "field 'sales_value'", TextView.class);
    target.closing_value = Utils.findRequiredViewAsType(source, R.id.closing_value, "field 'closing_value'", TextView.class);
    target.selected_date_range = Utils.findRequiredViewAsType(source, R.id.selected_date_range, "field 'selected_date_range'", TextView.class);
    target.selected_text = Utils.findRequiredViewAsType(source, R.id.selected_text, "field 'selected_text'", TextView.class);
    // The sort headers get no field of their own here; they are reached through sortViews below.
    view = Utils.findRequiredView(source, R.id.name_sort, "method 'performClick'");
    viewNameSort = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.performClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.cls_qty_sort, "method 'performClick'");
    viewClsQtySort = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.performClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.cls_val_sort, "method 'performClick'");
    viewClsValSort = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.performClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.open_qty_sort, "method 'performClick'");
    viewOpenQtySort = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.performClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.open_val_sort, "method 'performClick'");
    viewOpenValSort = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.performClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.pur_qty_sort, "method 'performClick'");
    viewPurQtySort = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.performClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.pur_val_sort, "method 'performClick'");
    viewPurValSort = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.performClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.sales_qty_sort, "method 'performClick'");
    viewSalesQtySort = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.performClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.sales_val_sort, "method 'performClick'");
    viewSalesValSort = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.performClick(clickedView);
      }
    });
    // Same click wiring as the sort headers. The view is stored only in viewCrossImage.
    view = Utils.findRequiredView(source, R.id.cross_image, "method 'performClick'");
    viewCrossImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.performClick(clickedView);
      }
    });
    // sortViews holds the nine sort headers in this order: name, then closing, opening, purchase
    // and sales, quantity before value. Each one must be a RelativeLayout. Required lookups throw
    // instead of returning null, so the list always has nine entries.
    target.sortViews = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.name_sort, "field 'sortViews'", RelativeLayout.class), Utils.findRequiredViewAsType(source, R.id.cls_qty_sort, "field 'sortViews'", RelativeLayout.class), Utils.findRequiredViewAsType(source, R.id.cls_val_sort, "field 'sortViews'", RelativeLayout.class), Utils.findRequiredViewAsType(source, R.id.open_qty_sort, "field 'sortViews'", RelativeLayout.class), Utils.findRequiredViewAsType(source, R.id.open_val_sort, "field 'sortViews'", RelativeLayout.class), Utils.findRequiredViewAsType(source, R.id.pur_qty_sort, "field 'sortViews'", RelativeLayout.class), Utils.findRequiredViewAsType(source, R.id.pur_val_sort, "field 'sortViews'", RelativeLayout.class), Utils.findRequiredViewAsType(source, R.id.sales_qty_sort, "field 'sortViews'", RelativeLayout.class), Utils.findRequiredViewAsType(source, R.id.sales_val_sort, "field 'sortViews'", RelativeLayout.class));
  }

  /**
   * Clears the fragment's fields before it removes the listeners. The views themselves stay in the
   * hierarchy, and only the references to them are dropped.
   */
  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets the field be set to null right away, while the fragment's fields are still
    // cleared through the saved reference.
    StockNSalesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Set to null before any other step, so any later call trips the guard above, even if a step
    // below throws.
    this.target = null;

    // Setting these to null releases the fragment's hold on the inflated views, so a stale view
    // cannot be used through these fields after unbind.
    target.stock_recycle_view = null;
    target.empty_view = null;
    target.name_sort_img = null;
    target.cls_qty_sort_img = null;
    target.cls_val_sort_img = null;
    target.open_qty_sort_img = null;
    target.open_val_sort_img = null;
    target.pur_qty_sort_img = null;
    target.pur_val_sort_img = null;
    target.sal_qty_sort_img = null;
    target.sal_val_sort_img = null;
    target.filter_btn = null;
    target.open_value = null;
    target.purchase_value = null;
    target.sales_value = null;
    target.closing_value = null;
    target.selected_date_range = null;
    target.selected_text = null;
    // Only the list reference is cleared. The nine RelativeLayouts it held keep their own click
    // listeners until the steps below remove them.
    target.sortViews = null;

    // Each anonymous listener captures target. Removing the listeners cuts the link from the views
    // back to the fragment, and each field is then set to null.
    viewFilterBtn.setOnClickListener(null);
    viewFilterBtn = null;
    viewNameSort.setOnClickListener(null);
    viewNameSort = null;
    viewClsQtySort.setOnClickListener(null);
    viewClsQtySort = null;
    viewClsValSort.setOnClickListener(null);
    viewClsValSort = null;
    viewOpenQtySort.setOnClickListener(null);
    viewOpenQtySort = null;
    viewOpenValSort.setOnClickListener(null);
    viewOpenValSort = null;
    viewPurQtySort.setOnClickListener(null);
    viewPurQtySort = null;
    viewPurValSort.setOnClickListener(null);
    viewPurValSort = null;
    viewSalesQtySort.setOnClickListener(null);
    viewSalesQtySort = null;
    viewSalesValSort.setOnClickListener(null);
    viewSalesValSort = null;
    viewCrossImage.setOnClickListener(null);
    viewCrossImage = null;
  }
}
