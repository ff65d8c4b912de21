/*
 * Connects RiLiActivity's tab strip and pager, loading indicator and its frame, calendar grid,
 * date text and back button to the views of its layout, and drops them in unbind. All lookups run
 * once, in the constructor. Without a given root the window's decor view is used, and it holds the
 * content only after setContentView. An id that is missing or holds an unexpected widget class
 * makes the constructor throw.
 */
package com.beldedex.wenhuayun.wenhuayun.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldedex.wenhuayun.wenhuayun.R;

public class RiLiActivity_ViewBinding implements Unbinder {
  private RiLiActivity target;

  @UiThread
  public RiLiActivity_ViewBinding(RiLiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RiLiActivity_ViewBinding(RiLiActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_tablayout, "field 'tabLayout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.tab_viewpager, "field 'viewpager'", ViewPager.class);
    // The indicator comes from the id progressbar here, while the FuJin and School screens use
    // progress.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressBar'", ProgressBar.class);
    target.fl_progressBar = Utils.findRequiredViewAsType(source, R.id.fl_progress, "field 'fl_progressBar'", FrameLayout.class);
    target.gv_calendar = Utils.findRequiredViewAsType(source, R.id.gv_calendar, "field 'gv_calendar'", GridView.class);
    // tv_date is filled from the view whose id is tv_title, so the field and the id have different
    // names.
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_date'", TextView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RiLiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this, a repeat unbind throws at the null check above.
    this.target = null;

    target.tabLayout = null;
    target.viewpager = null;
    target.progressBar = null;
    target.fl_progressBar = null;
    target.gv_calendar = null;
    target.tv_date = null;
    target.iv_back = null;
  }
}
