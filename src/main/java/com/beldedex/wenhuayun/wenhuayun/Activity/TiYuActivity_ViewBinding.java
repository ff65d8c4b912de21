/*
 * Looks up TiYuActivity's six clickable views by id, stores them in its fields, and nulls them
 * again on unbind. Each lookup must find a view of the stated class, or construction fails. A
 * second unbind throws.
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

public class TiYuActivity_ViewBinding implements Unbinder {
  private TiYuActivity target;

  @UiThread
  public TiYuActivity_ViewBinding(TiYuActivity target) {
    // Uses the window's root, so setContentView must already have run on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TiYuActivity_ViewBinding(TiYuActivity target, View source) {
    this.target = target;

    target.iv_lanqiu = Utils.findRequiredViewAsType(source, R.id.iv_lanqiu, "field 'iv_lanqiu'", ImageView.class);
    target.iv_zuqiu = Utils.findRequiredViewAsType(source, R.id.iv_zuqiu, "field 'iv_zuqiu'", ImageView.class);
    target.iv_wangqiu = Utils.findRequiredViewAsType(source, R.id.iv_wangqiu, "field 'iv_wangqiu'", ImageView.class);
    target.iv_jianqiu = Utils.findRequiredViewAsType(source, R.id.iv_jianqiu, "field 'iv_jianqiu'", ImageView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    // The order entry is a TextView, so the activity's field has to keep that type for this lookup
    // to succeed.
    target.tv_order = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'tv_order'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TiYuActivity target = this.target;
    // A null target means unbind already ran; the exception flags duplicate cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the view references, so the activity must not touch them after
    // unbind.
    target.iv_lanqiu = null;
    target.iv_zuqiu = null;
    target.iv_wangqiu = null;
    target.iv_jianqiu = null;
    target.iv_back = null;
    target.tv_order = null;
  }
}
