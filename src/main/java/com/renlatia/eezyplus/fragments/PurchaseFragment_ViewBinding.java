/*
 * Binds a PurchaseFragment's views by id into its fields and connects the daily, weekly and
 * monthly views to the matching purchase-data methods on the fragment. The constructor does every
 * lookup and listener setup at once against the given root. unbind nulls each field it filled and
 * detaches the three listeners. The clicked views are held in this object because the fragment's
 * fields are cleared before the listeners are removed.
 */
package com.renlatia.eezyplus.fragments;

import android.view.View;
import android.widget.LinearLayout;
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

public class PurchaseFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, and that null is what rejects a repeated unbind.
   */
  private PurchaseFragment target;

  private View dailyDataClickView;
  private View weeklyDataClickView;
  private View monthlyDataClickView;

  /**
   * Must run on the main thread. Any missing id, or a view of the wrong class, throws
   * IllegalStateException at once, with the quoted field named in the message.
   */
  @UiThread
  public PurchaseFragment_ViewBinding(final PurchaseFragment target, View source) {
    this.target = target;

    View view;
    // The scroll view is cast to ScrollViewExt, so the layout must use that class at this id.
    target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", ScrollViewExt.class);
    // The field mChart is filled from the id bar_chart. The quoted name is the field's and appears
    // only in error text.
    target.mChart = Utils.findRequiredViewAsType(source, R.id.bar_chart, "field 'mChart'", BarChart.class);
    target.purchase_recycle_view = Utils.findRequiredViewAsType(source, R.id.purchase_recycle_view, "field 'purchase_recycle_view'", RecyclerView.class);
    target.bill_count = Utils.findRequiredViewAsType(source, R.id.bill_count, "field 'bill_count'", TextView.class);
    target.total_value = Utils.findRequiredViewAsType(source, R.id.total_value, "field 'total_value'", TextView.class);
    view = Utils.findRequiredView(source, R.id.daily_data, "field 'daily_data' and method 'getDailyPurchaseData'");
    target.daily_data = Utils.castView(view, R.id.daily_data, "field 'daily_data'", TextView.class);
    dailyDataClickView = view;
    // A second tap that lands before the first has been handled is ignored, so
    // getDailyPurchaseData runs once per quick double tap. The weekly and monthly listeners below
    // behave the same way.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getDailyPurchaseData();
      }
    });
    view = Utils.findRequiredView(source, R.id.weekly_data, "field 'weekly_data' and method 'getWeeklyPurchaseData'");
    target.weekly_data = Utils.castView(view, R.id.weekly_data, "field 'weekly_data'", TextView.class);
    weeklyDataClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getWeeklyPurchaseData();
      }
    });
    view = Utils.findRequiredView(source, R.id.monthly_data, "field 'monthly_data' and method 'getMonthlyPurchaseData'");
    target.monthly_data = Utils.castView(view, R.id.monthly_data, "field 'monthly_data'", TextView.class);
    monthlyDataClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getMonthlyPurchaseData();
      }
    });
    target.details_view = Utils.findRequiredViewAsType(source, R.id.details_view, "field 'details_view'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target into a local before nulling the field lets the rest of the method clear the
    // fragment while this object already counts as unbound.
    PurchaseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scroll_view = null;
    target.mChart = null;
    target.purchase_recycle_view = null;
    target.bill_count = null;
    target.total_value = null;
    target.daily_data = null;
    target.weekly_data = null;
    target.monthly_data = null;
    target.details_view = null;

    // Removing the listeners drops their captured reference to the fragment. The views are
    // non-null here because construction either set all three or threw.
    dailyDataClickView.setOnClickListener(null);
    dailyDataClickView = null;
    weeklyDataClickView.setOnClickListener(null);
    weeklyDataClickView = null;
    monthlyDataClickView.setOnClickListener(null);
    monthlyDataClickView = null;
  }
}
