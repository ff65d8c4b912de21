/*
 * Fills ChooseTimeActivity's view fields by looking up each id under a root view, and clears them
 * again in unbind. The one-argument constructor uses the window's decor view as that root, so it
 * must run after setContentView. Each lookup throws if the id is absent or its view is not of the
 * field's class, and the exception message names the field. unbind works once only.
 */
package com.beldedex.wenhuayun.wenhuayun.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldedex.wenhuayun.wenhuayun.R;

public class ChooseTimeActivity_ViewBinding implements Unbinder {
  private ChooseTimeActivity target;

  @UiThread
  public ChooseTimeActivity_ViewBinding(ChooseTimeActivity target) {
    // The decor view holds the whole window content, so every id in the activity's layout can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseTimeActivity_ViewBinding(ChooseTimeActivity target, View source) {
    this.target = target;

    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.iv_xuzhi = Utils.findRequiredViewAsType(source, R.id.iv_xuzhi, "field 'iv_xuzhi'", ImageView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_tablayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.tab_viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseTimeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind fails at the check above instead of
    // running again.
    this.target = null;

    target.iv_back = null;
    target.tv_name = null;
    target.iv_xuzhi = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
