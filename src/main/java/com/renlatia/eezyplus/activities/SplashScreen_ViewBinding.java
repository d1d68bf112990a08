/*
 * ButterKnife binding for SplashScreen. The constructor finds R.id.splash_main in the window's
 * decor view, or in a given root view, and stores it in the activity's field. unbind clears that
 * field and the stored target.
 */
package com.renlatia.eezyplus.activities;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renlatia.eezyplus.R;

public class SplashScreen_ViewBinding implements Unbinder {
  private SplashScreen target;

  @UiThread
  public SplashScreen_ViewBinding(SplashScreen target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashScreen_ViewBinding(SplashScreen target, View source) {
    this.target = target;

    target.splash_main = Utils.findRequiredViewAsType(source, R.id.splash_main, "field 'splash_main'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashScreen target = this.target;
    // target is set to null by the first unbind, so a second unbind throws instead of clearing the
    // field again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.splash_main = null;
  }
}
