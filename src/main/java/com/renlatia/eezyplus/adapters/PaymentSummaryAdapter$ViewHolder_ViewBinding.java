/*
 * Connects the views of one payment summary row to the fields of PaymentSummaryAdapter.ViewHolder,
 * then clears them on unbind. The holder's ButterKnife.bind call leads to this constructor, which
 * looks up each id in the row view.
 */
package com.renlatia.eezyplus.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renlatia.eezyplus.R;

public class PaymentSummaryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PaymentSummaryAdapter.ViewHolder target;

  @UiThread
  public PaymentSummaryAdapter$ViewHolder_ViewBinding(PaymentSummaryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, with the quoted field name in its message, if the id is missing or the
    // view is not a TextView.
    target.billcount_value = Utils.findRequiredViewAsType(source, R.id.billcount_value, "field 'billcount_value'", TextView.class);
    target.total_amount_value = Utils.findRequiredViewAsType(source, R.id.total_amount_value, "field 'total_amount_value'", TextView.class);
    // color_view is kept as a plain View, so no type check is made.
    target.color_view = Utils.findRequiredView(source, R.id.color_view, "field 'color_view'");
    target.data_text = Utils.findRequiredViewAsType(source, R.id.data_text, "field 'data_text'", TextView.class);
    target.field_text = Utils.findRequiredViewAsType(source, R.id.field_text, "field 'field_text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentSummaryAdapter.ViewHolder target = this.target;
    // A second unbind throws because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.billcount_value = null;
    target.total_amount_value = null;
    target.color_view = null;
    target.data_text = null;
    target.field_text = null;
  }
}
