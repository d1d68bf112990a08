/*
 * Looks up the views of a PaymentFragment layout by id and stores them in the fragment's fields.
 * It also wires four of those views to fragment methods through click listeners. The constructor
 * does every lookup and all listener setup in one pass against the root view it is given. unbind
 * undoes this by nulling each field it filled and detaching each listener. The four clickable
 * views are also kept here, so unbind can still reach them after the fragment's own fields are
 * cleared.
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

public class PaymentFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being filled in. unbind sets this to null, and that null is how a second unbind
   * is detected.
   */
  private PaymentFragment target;

  /**
   * Views that were given a click listener, kept so unbind can remove it. Each is the same object
   * as the matching fragment field.
   */
  private View dailyDataClickView;
  private View weeklyDataClickView;
  private View monthlyDataClickView;
  private View selectFilterClickView;

  /**
   * Must run on the main thread because it reads the view tree and sets listeners. Each required
   * lookup throws IllegalStateException naming the quoted field when the id is absent or the view
   * has another class, so a layout missing any of these views fails here.
   */
  @UiThread
  public PaymentFragment_ViewBinding(final PaymentFragment target, View source) {
    this.target = target;

    View view;
    target.payment_recycle_view = Utils.findRequiredViewAsType(source, R.id.payment_recycle_view, "field 'payment_recycle_view'", RecyclerView.class);
    target.bill_count = Utils.findRequiredViewAsType(source, R.id.bill_count, "field 'bill_count'", TextView.class);
    target.total_value = Utils.findRequiredViewAsType(source, R.id.total_value, "field 'total_value'", TextView.class);
    // Found as a plain View first so one reference can be cast into the fragment field and also
    // receive the listener. The quoted text names the method as well, for the error message.
    view = Utils.findRequiredView(source, R.id.daily_data, "field 'daily_data' and method 'getDailyPaymentData'");
    target.daily_data = Utils.castView(view, R.id.daily_data, "field 'daily_data'", TextView.class);
    dailyDataClickView = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, so a quick double tap on daily_data calls getDailyPaymentData once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getDailyPaymentData();
      }
    });
    view = Utils.findRequiredView(source, R.id.weekly_data, "field 'weekly_data' and method 'getWeeklyPaymentData'");
    target.weekly_data = Utils.castView(view, R.id.weekly_data, "field 'weekly_data'", TextView.class);
    weeklyDataClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getWeeklyPaymentData();
      }
    });
    view = Utils.findRequiredView(source, R.id.monthly_data, "field 'monthly_data' and method 'getMonthlyPaymentData'");
    target.monthly_data = Utils.castView(view, R.id.monthly_data, "field 'monthly_data'", TextView.class);
    monthlyDataClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getMonthlyPaymentData();
      }
    });
    target.details_view = Utils.findRequiredViewAsType(source, R.id.details_view, "field 'details_view'", LinearLayout.class);
    target.line_chart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'line_chart'", LineChart.class);
    target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", ScrollView.class);
    // The id is spelled selct_filter_type, the same as the fragment field. Tapping this
    // LinearLayout calls showFilter.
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
   * Overrides must call this method. Nulling this.target first means a second call fails the null
   * check and throws instead of touching fields that are already cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    PaymentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the fragment's references to the views, so it no longer holds the old layout after
    // unbinding.
    target.payment_recycle_view = null;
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

    // The listeners capture the fragment, so removing them breaks the link from the views back to
    // it. These fields are non-null here because the constructor either set all four or threw.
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
