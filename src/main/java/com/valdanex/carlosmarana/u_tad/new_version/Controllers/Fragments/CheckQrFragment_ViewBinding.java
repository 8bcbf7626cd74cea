/*
 * ButterKnife binder for CheckQrFragment: the constructor looks up the required button by id and
 * stores it in the fragment, and unbind clears it exactly once.
 */
package com.valdanex.carlosmarana.u_tad.new_version.Controllers.Fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdanex.carlosmarana.u_tad.R;

public class CheckQrFragment_ViewBinding implements Unbinder {
  private CheckQrFragment target;

  @UiThread
  public CheckQrFragment_ViewBinding(CheckQrFragment target, View source) {
    this.target = target;

    // Throws if the layout lacks btnQr_n or if that view is not an ImageButton.
    target.btnQrScanner = Utils.findRequiredViewAsType(source, R.id.btnQr_n, "field 'btnQrScanner'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckQrFragment target = this.target;
    // The target is nulled on the first unbind, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnQrScanner = null;
  }
}
