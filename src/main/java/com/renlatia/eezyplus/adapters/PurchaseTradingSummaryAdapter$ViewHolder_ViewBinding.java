/*
 * Connects the five views of one purchase trading row to the fields of
 * PurchaseTradingSummaryAdapter.ViewHolder, then clears them on unbind. The holder's
 * ButterKnife.bind call leads to this constructor. unbind may run only once, and afterwards every
 * holder field is null.
 */
package com.renlatia.eezyplus.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renlatia.eezyplus.R;

public class PurchaseTradingSummaryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PurchaseTradingSummaryAdapter.ViewHolder target;

  @UiThread
  public PurchaseTradingSummaryAdapter$ViewHolder_ViewBinding(
      PurchaseTradingSummaryAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup requires the id to exist in the row view as a TextView. Otherwise it throws,
    // with the quoted field name in its message.
    target.data_text = Utils.findRequiredViewAsType(source, R.id.data_text, "field 'data_text'", TextView.class);
    target.billcount_value = Utils.findRequiredViewAsType(source, R.id.billcount_value, "field 'billcount_value'", TextView.class);
    target.cash_amount_value = Utils.findRequiredViewAsType(source, R.id.cash_amount_value, "field 'cash_amount_value'", TextView.class);
    target.credit_amount_value = Utils.findRequiredViewAsType(source, R.id.credit_amount_value, "field 'credit_amount_value'", TextView.class);
    target.total_amount_value = Utils.findRequiredViewAsType(source, R.id.total_amount_value, "field 'total_amount_value'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PurchaseTradingSummaryAdapter.ViewHolder target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null drops the holder's references to the row views.
    target.data_text = null;
    target.billcount_value = null;
    target.cash_amount_value = null;
    target.credit_amount_value = null;
    target.total_amount_value = null;
  }
}
