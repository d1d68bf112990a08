/*
 * Links each view field of a sales row holder to the view with the same id in the row, and clears
 * those fields again on unbind. A view missing from the layout, or of another type, fails the
 * constructor's lookup. A second unbind throws because target is already null.
 */
package com.renlatia.eezyplus.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renlatia.eezyplus.R;

public class SalesTradingSummaryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SalesTradingSummaryAdapter.ViewHolder target;

  @UiThread
  public SalesTradingSummaryAdapter$ViewHolder_ViewBinding(SalesTradingSummaryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // source is the inflated sales_item_layout row, so every id looked up here must exist in that
    // layout.
    target.data_text = Utils.findRequiredViewAsType(source, R.id.data_text, "field 'data_text'", TextView.class);
    target.no_of_bills_value = Utils.findRequiredViewAsType(source, R.id.no_of_bills_value, "field 'no_of_bills_value'", TextView.class);
    target.cash_amount_value = Utils.findRequiredViewAsType(source, R.id.cash_amount_value, "field 'cash_amount_value'", TextView.class);
    target.credit_amount_value = Utils.findRequiredViewAsType(source, R.id.credit_amount_value, "field 'credit_amount_value'", TextView.class);
    target.sub_amount_value = Utils.findRequiredViewAsType(source, R.id.sub_amount_value, "field 'sub_amount_value'", TextView.class);
    target.total_purchase_value = Utils.findRequiredViewAsType(source, R.id.total_purchase_value, "field 'total_purchase_value'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SalesTradingSummaryAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the holder no longer references any of the row's views.
    target.data_text = null;
    target.no_of_bills_value = null;
    target.cash_amount_value = null;
    target.credit_amount_value = null;
    target.sub_amount_value = null;
    target.total_purchase_value = null;
  }
}
