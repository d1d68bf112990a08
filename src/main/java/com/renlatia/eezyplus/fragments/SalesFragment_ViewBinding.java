/*
 * Binds a SalesFragment's scroll view, bar chart, list, count and total texts, period selectors
 * and details container by id. The daily, weekly and monthly selectors are wired to the matching
 * sales-data methods. All of this happens in the constructor. unbind clears the same fields, then
 * detaches the three listeners through views saved in this object, and it may run only once.
 */
package com.renlatia.eezyplus.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.renlatia.eezyplus.R;

public class SalesFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is caught.
   */
  private SalesFragment target;

  /**
   * Views holding the three period listeners, kept so unbind can detach them after the fragment
   * fields are cleared.
   */
  private View dailyDataClickView;
  private View weeklyDataClickView;
  private View monthlyDataClickView;

  /**
   * Main thread only. A missing id or a view of another class throws IllegalStateException naming
   * the quoted field.
   */
  @UiThread
  public SalesFragment_ViewBinding(final SalesFragment target, View source) {
    this.target = target;

    View view;
    target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", ScrollView.class);
    // mChart is read from the id bar_chart and must be a BarChart. The scroll view here is a plain
    // ScrollView.
    target.mChart = Utils.findRequiredViewAsType(source, R.id.bar_chart, "field 'mChart'", BarChart.class);
    target.sales_recycle_view = Utils.findRequiredViewAsType(source, R.id.sales_recycle_view, "field 'sales_recycle_view'", RecyclerView.class);
    target.bill_count = Utils.findRequiredViewAsType(source, R.id.bill_count, "field 'bill_count'", TextView.class);
    target.total_value = Utils.findRequiredViewAsType(source, R.id.total_value, "field 'total_value'", TextView.class);
    view = Utils.findRequiredView(source, R.id.daily_data, "field 'daily_data' and method 'getDailySalesData'");
    target.daily_data = Utils.castView(view, R.id.daily_data, "field 'daily_data'", TextView.class);
    dailyDataClickView = view;
    // The debouncing listener ignores taps that arrive before the previous one is handled, so two
    // quick taps produce one getDailySalesData call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getDailySalesData();
      }
    });
    view = Utils.findRequiredView(source, R.id.weekly_data, "field 'weekly_data' and method 'getWeeklySalesData'");
    target.weekly_data = Utils.castView(view, R.id.weekly_data, "field 'weekly_data'", TextView.class);
    weeklyDataClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getWeeklySalesData();
      }
    });
    view = Utils.findRequiredView(source, R.id.monthly_data, "field 'monthly_data' and method 'getMonthlySalesData'");
    target.monthly_data = Utils.castView(view, R.id.monthly_data, "field 'monthly_data'", TextView.class);
    monthlyDataClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getMonthlySalesData();
      }
    });
    target.details_view = Utils.findRequiredViewAsType(source, R.id.details_view, "field 'details_view'", LinearLayout.class);
  }

  /**
   * Overrides must call this. Nulling this.target before any clearing makes a second call throw
   * instead of acting on cleared state.
   */
  @Override
  @CallSuper
  public void unbind() {
    SalesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the fragment's references to every bound view.
    target.scroll_view = null;
    target.mChart = null;
    target.sales_recycle_view = null;
    target.bill_count = null;
    target.total_value = null;
    target.daily_data = null;
    target.weekly_data = null;
    target.monthly_data = null;
    target.details_view = null;

    // The listeners capture the fragment, so removing them frees the views from it. The views are
    // non-null because the constructor set all three or threw.
    dailyDataClickView.setOnClickListener(null);
    dailyDataClickView = null;
    weeklyDataClickView.setOnClickListener(null);
    weeklyDataClickView = null;
    monthlyDataClickView.setOnClickListener(null);
    monthlyDataClickView = null;
  }
}
