/*
 * Binds a VenueFragment's view fields to views found by id in its inflated layout, and releases
 * them again. The constructor resolves twelve ids against source, including a tab bar, a pager, a
 * search row, three classify buttons with their labels, a divider and a progress overlay. unbind
 * clears the same fields and the stored target, so a binding can be released only once.
 */
package com.beldedex.wenhuayun.wenhuayun.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldedex.wenhuayun.wenhuayun.R;

public class VenueFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; its null value is what makes a repeated unbind throw.
   */
  private VenueFragment target;

  @UiThread
  public VenueFragment_ViewBinding(VenueFragment target, View source) {
    this.target = target;

    // Every required lookup throws when the id is absent from source or the view has another
    // class, so the fragment's layout must provide every id below.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_tablayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.tab_viewpager, "field 'viewPager'", ViewPager.class);
    target.rl_search = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rl_search'", RelativeLayout.class);
    target.tv_all = Utils.findRequiredViewAsType(source, R.id.classify_all_tv, "field 'tv_all'", TextView.class);
    // tv_new is filled from the classify_city_tv id; keep the field and id paired as written when
    // editing either.
    target.tv_new = Utils.findRequiredViewAsType(source, R.id.classify_city_tv, "field 'tv_new'", TextView.class);
    target.tv_intelligent = Utils.findRequiredViewAsType(source, R.id.classify_intelligent_tv, "field 'tv_intelligent'", TextView.class);
    target.all = Utils.findRequiredViewAsType(source, R.id.classify_all, "field 'all'", LinearLayout.class);
    target.city = Utils.findRequiredViewAsType(source, R.id.classify_city, "field 'city'", LinearLayout.class);
    target.intelligent = Utils.findRequiredViewAsType(source, R.id.classify_intelligent, "field 'intelligent'", LinearLayout.class);
    // Stored as a plain View without a class check.
    target.line = Utils.findRequiredView(source, R.id.group_classify_main_line, "field 'line'");
    target.fl_progress = Utils.findRequiredViewAsType(source, R.id.fl_progress, "field 'fl_progress'", FrameLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VenueFragment target = this.target;
    // Clearing target before the fields means a second call always reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the views be collected while the fragment instance stays
    // alive.
    target.tabLayout = null;
    target.viewPager = null;
    target.rl_search = null;
    target.tv_all = null;
    target.tv_new = null;
    target.tv_intelligent = null;
    target.all = null;
    target.city = null;
    target.intelligent = null;
    target.line = null;
    target.fl_progress = null;
    target.progressBar = null;
  }
}
