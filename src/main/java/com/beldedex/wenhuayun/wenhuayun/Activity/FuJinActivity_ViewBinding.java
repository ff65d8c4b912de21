/*
 * Binds FuJinActivity's back button, title, loading indicator and its frame, and the tab strip
 * with its pager, from ids under a root view, and sets them back to null in unbind. When no root
 * is given, the window's decor view is searched, so the layout must already be set. A missing id,
 * or a view of the wrong class, stops construction with an exception that names the field.
 */
package com.beldedex.wenhuayun.wenhuayun.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldedex.wenhuayun.wenhuayun.R;

public class FuJinActivity_ViewBinding implements Unbinder {
  private FuJinActivity target;

  @UiThread
  public FuJinActivity_ViewBinding(FuJinActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FuJinActivity_ViewBinding(FuJinActivity target, View source) {
    this.target = target;

    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
    target.fl_progress = Utils.findRequiredViewAsType(source, R.id.fl_progress, "field 'fl_progress'", FrameLayout.class);
    // tab_tablayout and tab_viewpager are the same ids the ChooseTime and RiLi screens bind their
    // tab strip and pager to.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_tablayout, "field 'tabLayout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.tab_viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FuJinActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means any later unbind throws at the check above.
    this.target = null;

    target.iv_back = null;
    target.tv_title = null;
    target.progressBar = null;
    target.fl_progress = null;
    target.tabLayout = null;
    target.viewpager = null;
  }
}
