/*
 * ButterKnife binding for CompanyFilterAdapter.ViewHolder. The constructor finds R.id.company_name
 * under the row view and stores it in company_name, and unbind clears it. ButterKnife.bind in the
 * ViewHolder's constructor creates this binding.
 */
package com.renlatia.eezyplus.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renlatia.eezyplus.R;

public class CompanyFilterAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CompanyFilterAdapter.ViewHolder target;

  @UiThread
  public CompanyFilterAdapter$ViewHolder_ViewBinding(CompanyFilterAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.company_name = Utils.findRequiredViewAsType(source, R.id.company_name, "field 'company_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanyFilterAdapter.ViewHolder target = this.target;
    // The first unbind sets target to null, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.company_name = null;
  }
}
