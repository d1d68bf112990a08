/*
 * Connects PayableFragment's chart, scroll view, list, total text and filter button to views found
 * by id, and sends clicks on the filter button to its filterAction method. unbind releases the
 * target, the five fields and the click listener, and a second call throws.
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

public class PayableFragment_ViewBinding implements Unbinder {
  private PayableFragment target;

  private View filterBtnView;

  @UiThread
  public PayableFragment_ViewBinding(final PayableFragment target, View source) {
    this.target = target;

    View view;
    target.mChart = Utils.findRequiredViewAsType(source, R.id.bar_chart, "field 'mChart'", BarChart.class);
    target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", ScrollViewExt.class);
    target.payable_recycle_view = Utils.findRequiredViewAsType(source, R.id.payable_recycle_view, "field 'payable_recycle_view'", RecyclerView.class);
    target.total_amount_value = Utils.findRequiredViewAsType(source, R.id.total_amount_value, "field 'total_amount_value'", TextView.class);
    // The filter button is looked up untyped first so that the same view can carry the click
    // listener. castView then checks that it is an ImageView.
    view = Utils.findRequiredView(source, R.id.filter_btn, "field 'filter_btn' and method 'filterAction'");
    target.filter_btn = Utils.castView(view, R.id.filter_btn, "field 'filter_btn'", ImageView.class);
    filterBtnView = view;
    // The debouncing listener ignores a click that comes while an earlier one is still being
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.filterAction();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PayableFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChart = null;
    target.scroll_view = null;
    target.payable_recycle_view = null;
    target.total_amount_value = null;
    target.filter_btn = null;

    // Removing the listener stops a later click from calling filterAction on a target whose fields
    // are now null.
    filterBtnView.setOnClickListener(null);
    filterBtnView = null;
  }
}
