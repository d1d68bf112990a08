/*
 * Fills a ReceiptFragment's view fields from its layout and routes taps on four of those views to
 * fragment methods. Three taps choose daily, weekly or monthly receipt data, and the fourth opens
 * the filter. Everything is bound in the constructor in a single pass. unbind clears the same
 * fields and listeners, and it may run only once per binding. Clickable views are kept in this
 * object, separate from the fragment fields, because the fields are nulled first and the listeners
 * are detached afterwards.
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

import com.github.mikephil.charting.charts.LineChart;
import com.renlatia.eezyplus.R;

public class ReceiptFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. After that, any further unbind throws.
   */
  private ReceiptFragment target;

  /**
   * References to the views that carry listeners, needed by unbind after the fragment's fields are
   * gone.
   */
  private View dailyDataClickView;
  private View weeklyDataClickView;
  private View monthlyDataClickView;
  private View selectFilterClickView;

  /**
   * Main thread only. Lookups throw IllegalStateException for an absent id or the wrong view
   * class, and the message includes the quoted field (and method) description.
   */
  @UiThread
  public ReceiptFragment_ViewBinding(final ReceiptFragment target, View source) {
    this.target = target;

    View view;
    target.receipt_recycle_view = Utils.findRequiredViewAsType(source, R.id.receipt_recycle_view, "field 'receipt_recycle_view'", RecyclerView.class);
    target.bill_count = Utils.findRequiredViewAsType(source, R.id.bill_count, "field 'bill_count'", TextView.class);
    target.total_value = Utils.findRequiredViewAsType(source, R.id.total_value, "field 'total_value'", TextView.class);
    // One lookup serves both the daily_data field and its click binding. The View is cast for the
    // field and kept raw for the listener.
    view = Utils.findRequiredView(source, R.id.daily_data, "field 'daily_data' and method 'getDailyReceiptData'");
    target.daily_data = Utils.castView(view, R.id.daily_data, "field 'daily_data'", TextView.class);
    dailyDataClickView = view;
    // Debounced, so a burst of taps before the first is handled yields a single
    // getDailyReceiptData call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getDailyReceiptData();
      }
    });
    view = Utils.findRequiredView(source, R.id.weekly_data, "field 'weekly_data' and method 'getWeeklyReceiptData'");
    target.weekly_data = Utils.castView(view, R.id.weekly_data, "field 'weekly_data'", TextView.class);
    weeklyDataClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getWeeklyReceiptData();
      }
    });
    view = Utils.findRequiredView(source, R.id.monthly_data, "field 'monthly_data' and method 'getMonthlyReceiptData'");
    target.monthly_data = Utils.castView(view, R.id.monthly_data, "field 'monthly_data'", TextView.class);
    monthlyDataClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getMonthlyReceiptData();
      }
    });
    target.details_view = Utils.findRequiredViewAsType(source, R.id.details_view, "field 'details_view'", LinearLayout.class);
    target.line_chart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'line_chart'", LineChart.class);
    // A plain ScrollView here, unlike the bindings that expect ScrollViewExt at the same id.
    target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", ScrollView.class);
    // Tapping the selct_filter_type container calls showFilter. The filter_txt bound next is a
    // separate TextView.
    view = Utils.findRequiredView(source, R.id.selct_filter_type, "field 'selct_filter_type' and method 'showFilter'");
    target.selct_filter_type = Utils.castView(view, R.id.selct_filter_type, "field 'selct_filter_type'", LinearLayout.class);
    selectFilterClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showFilter();
      }
    });
    target.filter_txt = Utils.findRequiredViewAsType(source, R.id.filter_txt, "field 'filter_txt'", TextView.class);
  }

  /**
   * Subclasses that override this must call it. The local copy plus the early null means a
   * repeated call throws IllegalStateException rather than failing partway.
   */
  @Override
  @CallSuper
  public void unbind() {
    ReceiptFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field the constructor set, so the fragment keeps no references to the unbound
    // layout.
    target.receipt_recycle_view = null;
    target.bill_count = null;
    target.total_value = null;
    target.daily_data = null;
    target.weekly_data = null;
    target.monthly_data = null;
    target.details_view = null;
    target.line_chart = null;
    target.scroll_view = null;
    target.selct_filter_type = null;
    target.filter_txt = null;

    // Detaching the listeners removes the views' hold on the fragment through the captured target.
    // All four views are non-null because the constructor either assigned them or threw.
    dailyDataClickView.setOnClickListener(null);
    dailyDataClickView = null;
    weeklyDataClickView.setOnClickListener(null);
    weeklyDataClickView = null;
    monthlyDataClickView.setOnClickListener(null);
    monthlyDataClickView = null;
    selectFilterClickView.setOnClickListener(null);
    selectFilterClickView = null;
  }
}
