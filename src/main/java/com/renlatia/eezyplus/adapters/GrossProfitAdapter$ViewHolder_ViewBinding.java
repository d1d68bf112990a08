/*
 * ButterKnife binding for GrossProfitAdapter.ViewHolder. The constructor finds four TextViews
 * under the row view (the profit, sales, purchase and date fields) and stores them in the holder.
 * unbind sets all four fields to null and drops the target.
 */
package com.renlatia.eezyplus.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renlatia.eezyplus.R;

public class GrossProfitAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GrossProfitAdapter.ViewHolder target;

  @UiThread
  public GrossProfitAdapter$ViewHolder_ViewBinding(GrossProfitAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup names its field; ButterKnife puts that name in the error it raises when the id
    // is missing from the row layout.
    target.profit_amt_value = Utils.findRequiredViewAsType(source, R.id.profit_amt_value, "field 'profit_amt_value'", TextView.class);
    target.sales_amount_value = Utils.findRequiredViewAsType(source, R.id.sales_amount_value, "field 'sales_amount_value'", TextView.class);
    target.pur_amount_value = Utils.findRequiredViewAsType(source, R.id.pur_amount_value, "field 'pur_amount_value'", TextView.class);
    target.data_text = Utils.findRequiredViewAsType(source, R.id.data_text, "field 'data_text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GrossProfitAdapter.ViewHolder target = this.target;
    // The first unbind sets target to null, so a second call throws before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.profit_amt_value = null;
    target.sales_amount_value = null;
    target.pur_amount_value = null;
    target.data_text = null;
  }
}
