/*
 * Connects each view field of a receivable row holder to the view with the same id inside the
 * row's root view, and clears those fields again on unbind. The constructor runs once per holder
 * on the UI thread. unbind may then be called exactly once, after which the holder keeps no
 * references to the row's views.
 */
package com.renlatia.eezyplus.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renlatia.eezyplus.R;

public class ReceivableSummaryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ReceivableSummaryAdapter.ViewHolder target;

  @UiThread
  public ReceivableSummaryAdapter$ViewHolder_ViewBinding(ReceivableSummaryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup searches source for the id and checks the view's class. A missing view, or one
    // of another type, fails at once with a message naming the field, so layout ids and field
    // types must stay in step.
    target.data_text = Utils.findRequiredViewAsType(source, R.id.data_text, "field 'data_text'", TextView.class);
    target.due_days = Utils.findRequiredViewAsType(source, R.id.due_days, "field 'due_days'", TextView.class);
    target.billcount_value = Utils.findRequiredViewAsType(source, R.id.billcount_value, "field 'billcount_value'", TextView.class);
    target.town = Utils.findRequiredViewAsType(source, R.id.town, "field 'town'", TextView.class);
    target.total_amount_value = Utils.findRequiredViewAsType(source, R.id.total_amount_value, "field 'total_amount_value'", TextView.class);
    target.mobile_number = Utils.findRequiredViewAsType(source, R.id.mobile_number, "field 'mobile_number'", TextView.class);
    target.make_call = Utils.findRequiredViewAsType(source, R.id.make_call, "field 'make_call'", ImageView.class);
    target.send_sms = Utils.findRequiredViewAsType(source, R.id.send_sms, "field 'send_sms'", ImageView.class);
    target.whats_app = Utils.findRequiredViewAsType(source, R.id.whats_app, "field 'whats_app'", ImageView.class);
    target.receivables_layout = Utils.findRequiredViewAsType(source, R.id.receivables_layout, "field 'receivables_layout'", LinearLayout.class);
    target.mobile_no_lyt = Utils.findRequiredViewAsType(source, R.id.mobile_no_lyt, "field 'mobile_no_lyt'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReceivableSummaryAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding is released once only.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the holder's references to the row views, so a stale holder can't
    // touch a row it no longer owns.
    target.data_text = null;
    target.due_days = null;
    target.billcount_value = null;
    target.town = null;
    target.total_amount_value = null;
    target.mobile_number = null;
    target.make_call = null;
    target.send_sms = null;
    target.whats_app = null;
    target.receivables_layout = null;
    target.mobile_no_lyt = null;
  }
}
