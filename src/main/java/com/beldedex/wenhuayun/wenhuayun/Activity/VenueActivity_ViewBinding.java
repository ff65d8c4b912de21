/*
 * Looks up VenueActivity's tab bar, pager, three classification tabs with their labels, divider
 * line, progress overlay, back icon and title by id. It stores them in the activity's fields, and
 * unbind nulls them again. Each lookup must find a view of the stated class, or construction fails
 * before the later fields are set. Unbind clears the target first, so a second call throws instead
 * of running again.
 */
package com.beldedex.wenhuayun.wenhuayun.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldedex.wenhuayun.wenhuayun.R;

public class VenueActivity_ViewBinding implements Unbinder {
  private VenueActivity target;

  @UiThread
  public VenueActivity_ViewBinding(VenueActivity target) {
    // The decor view is the root of the whole window, so this only finds views after the activity
    // has set its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VenueActivity_ViewBinding(VenueActivity target, View source) {
    this.target = target;

    // The tab bar and pager come from the design and v4 support libraries, so the layout must use
    // those same classes under these ids.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_tablayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.tab_viewpager, "field 'viewPager'", ViewPager.class);
    target.tv_all = Utils.findRequiredViewAsType(source, R.id.classify_all_tv, "field 'tv_all'", TextView.class);
    // As in ShowActivity's binding, tv_new is tied to the city tab's text view.
    target.tv_new = Utils.findRequiredViewAsType(source, R.id.classify_city_tv, "field 'tv_new'", TextView.class);
    target.tv_intelligent = Utils.findRequiredViewAsType(source, R.id.classify_intelligent_tv, "field 'tv_intelligent'", TextView.class);
    target.all = Utils.findRequiredViewAsType(source, R.id.classify_all, "field 'all'", LinearLayout.class);
    target.city = Utils.findRequiredViewAsType(source, R.id.classify_city, "field 'city'", LinearLayout.class);
    target.intelligent = Utils.findRequiredViewAsType(source, R.id.classify_intelligent, "field 'intelligent'", LinearLayout.class);
    // Bound as a plain View, so the divider may be any view class in the layout.
    target.line = Utils.findRequiredView(source, R.id.group_classify_main_line, "field 'line'");
    target.fl_progress = Utils.findRequiredViewAsType(source, R.id.fl_progress, "field 'fl_progress'", FrameLayout.class);
    // The field progressBar maps to the id progress; renaming either one needs this lookup changed
    // too.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VenueActivity target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind, these fields stay null until the activity is bound again.
    target.tabLayout = null;
    target.viewPager = null;
    target.tv_all = null;
    target.tv_new = null;
    target.tv_intelligent = null;
    target.all = null;
    target.city = null;
    target.intelligent = null;
    target.line = null;
    target.fl_progress = null;
    target.progressBar = null;
    target.iv_back = null;
    target.tv_title = null;
  }
}
