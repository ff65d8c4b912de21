/*
 * Looks up TiyuOrderActivity's back icon, title text and order list by id, stores them in its
 * fields, and nulls them again on unbind. Each view must exist with the stated class, or
 * construction fails, and unbind may run only once.
 */
package com.beldedex.wenhuayun.wenhuayun.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldedex.wenhuayun.wenhuayun.R;
import com.beldedex.wenhuayun.wenhuayun.utils.XListView;

public class TiyuOrderActivity_ViewBinding implements Unbinder {
  private TiyuOrderActivity target;

  @UiThread
  public TiyuOrderActivity_ViewBinding(TiyuOrderActivity target) {
    // Searches the whole window, so the activity must have set its content view first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TiyuOrderActivity_ViewBinding(TiyuOrderActivity target, View source) {
    this.target = target;

    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_order = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'tv_order'", TextView.class);
    // The list must be an XListView, because the activity calls its refresh and load-more methods.
    target.lv_order = Utils.findRequiredViewAsType(source, R.id.lv_order, "field 'lv_order'", XListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TiyuOrderActivity target = this.target;
    // Throws on a second unbind instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.tv_order = null;
    target.lv_order = null;
  }
}
