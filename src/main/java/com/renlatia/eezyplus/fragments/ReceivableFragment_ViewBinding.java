/*
 * Binds ReceivableFragment's scroll view, bar chart, list, total text, filter button and
 * pdf_method text by id, and makes a tap on the filter button call filterAction. unbind nulls
 * those six fields and then removes the single listener. It throws if it is called a second time.
 */
package com.renlatia.eezyplus.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.renlatia.eezyplus.R;
import com.renlatia.eezyplus.custom.ScrollViewExt;

public class ReceivableFragment_ViewBinding implements Unbinder {
  private ReceivableFragment target;

  /**
   * Kept so unbind can still remove the filter listener after target.filter_btn has been nulled.
   */
  private View filterBtnClickView;

  @UiThread
  public ReceivableFragment_ViewBinding(final ReceivableFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException if its id is absent or the view is not of the given
    // class. scroll_view must be a ScrollViewExt, and mChart comes from the id bar_chart.
    target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", ScrollViewExt.class);
    target.mChart = Utils.findRequiredViewAsType(source, R.id.bar_chart, "field 'mChart'", BarChart.class);
    target.receivables_recycle_view = Utils.findRequiredViewAsType(source, R.id.receivables_recycle_view, "field 'receivables_recycle_view'", RecyclerView.class);
    target.total_amount_value = Utils.findRequiredViewAsType(source, R.id.total_amount_value, "field 'total_amount_value'", TextView.class);
    view = Utils.findRequiredView(source, R.id.filter_btn, "field 'filter_btn' and method 'filterAction'");
    target.filter_btn = Utils.castView(view, R.id.filter_btn, "field 'filter_btn'", ImageView.class);
    filterBtnClickView = view;
    // Repeat taps that arrive before the previous one is handled are dropped, so filterAction runs
    // once per quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.filterAction();
      }
    });
    target.pdf_method = Utils.findRequiredViewAsType(source, R.id.pdf_method, "field 'pdf_method'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReceivableFragment target = this.target;
    // A second unbind finds target null and throws. The local copy is what gets cleared below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scroll_view = null;
    target.mChart = null;
    target.receivables_recycle_view = null;
    target.total_amount_value = null;
    target.filter_btn = null;
    target.pdf_method = null;

    // Removing the listener breaks the view's captured reference to the fragment.
    filterBtnClickView.setOnClickListener(null);
    filterBtnClickView = null;
  }
}
