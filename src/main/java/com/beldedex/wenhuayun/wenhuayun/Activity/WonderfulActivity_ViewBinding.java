/*
 * Looks up WonderfulActivity's back button, its PullLoadMoreRecyclerView and the iv_display image
 * under a root view, which defaults to the window's decor view, and nulls them in unbind. A
 * missing id, or a view of the wrong class, throws in the constructor. Calling unbind a second
 * time throws because target is already null.
 */
package com.beldedex.wenhuayun.wenhuayun.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldedex.wenhuayun.wenhuayun.R;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class WonderfulActivity_ViewBinding implements Unbinder {
  private WonderfulActivity target;

  @UiThread
  public WonderfulActivity_ViewBinding(WonderfulActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WonderfulActivity_ViewBinding(WonderfulActivity target, View source) {
    this.target = target;

    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    // The list view is found at the id rv, under a field name that differs from the id.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", PullLoadMoreRecyclerView.class);
    target.iv_display = Utils.findRequiredViewAsType(source, R.id.iv_display, "field 'iv_display'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WonderfulActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.recyclerView = null;
    target.iv_display = null;
  }
}
