/*
 * Connects GrossProfitFragment's four view fields to views found by id in the given root view, and
 * clears them again on unbind. Each lookup requires its view to exist with the stated type, or
 * ButterKnife's Utils throws IllegalStateException naming the field. unbind may run only once.
 */
package com.renlatia.eezyplus.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.renlatia.eezyplus.R;
import com.renlatia.eezyplus.custom.ScrollViewExt;

public class GrossProfitFragment_ViewBinding implements Unbinder {
  private GrossProfitFragment target;

  @UiThread
  public GrossProfitFragment_ViewBinding(GrossProfitFragment target, View source) {
    this.target = target;

    target.total_amount_value = Utils.findRequiredViewAsType(source, R.id.total_amount_value, "field 'total_amount_value'", TextView.class);
    target.bar_chart = Utils.findRequiredViewAsType(source, R.id.bar_chart, "field 'bar_chart'", BarChart.class);
    target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", ScrollViewExt.class);
    target.gross_recycle_view = Utils.findRequiredViewAsType(source, R.id.gross_recycle_view, "field 'gross_recycle_view'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GrossProfitFragment target = this.target;
    // Clearing the target before the fields makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.total_amount_value = null;
    target.bar_chart = null;
    target.scroll_view = null;
    target.gross_recycle_view = null;
  }
}
