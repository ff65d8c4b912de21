/*
 * Binds a ShowFragment's view fields to views looked up by id in its inflated layout, and later
 * releases them. The constructor finds each id in source and assigns it to the matching field.
 * unbind nulls the same fields and drops the target, so each binding can be cleared only once.
 */
package com.beldedex.wenhuayun.wenhuayun.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldedex.wenhuayun.wenhuayun.R;
import com.beldedex.wenhuayun.wenhuayun.utils.XListView;

public class ShowFragment_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; null afterwards marks this binding as already
   * cleared.
   */
  private ShowFragment target;

  @UiThread
  public ShowFragment_ViewBinding(ShowFragment target, View source) {
    this.target = target;

    // Each lookup throws if source lacks the id or the view is not of the named class, so the
    // layout must contain all ten ids; the quoted text names the field in that error.
    target.fl_progress = Utils.findRequiredViewAsType(source, R.id.fl_progress, "field 'fl_progress'", FrameLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
    // The field name and the layout id differ here (lv_quanbu vs lv_column), so renaming the id
    // means editing this line, not the field.
    target.lv_quanbu = Utils.findRequiredViewAsType(source, R.id.lv_column, "field 'lv_quanbu'", XListView.class);
    target.all = Utils.findRequiredViewAsType(source, R.id.classify_all, "field 'all'", LinearLayout.class);
    target.city = Utils.findRequiredViewAsType(source, R.id.classify_city, "field 'city'", LinearLayout.class);
    target.intelligent = Utils.findRequiredViewAsType(source, R.id.classify_intelligent, "field 'intelligent'", LinearLayout.class);
    // Bound as a plain View, so only its presence is checked, not its class.
    target.line = Utils.findRequiredView(source, R.id.group_classify_main_line, "field 'line'");
    target.tv_all = Utils.findRequiredViewAsType(source, R.id.classify_all_tv, "field 'tv_all'", TextView.class);
    target.tv_new = Utils.findRequiredViewAsType(source, R.id.classify_city_tv, "field 'tv_new'", TextView.class);
    target.tv_intelligent = Utils.findRequiredViewAsType(source, R.id.classify_intelligent_tv, "field 'tv_intelligent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowFragment target = this.target;
    // A second call fails loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field lets the views be collected while the fragment object itself
    // survives.
    target.fl_progress = null;
    target.progressBar = null;
    target.lv_quanbu = null;
    target.all = null;
    target.city = null;
    target.intelligent = null;
    target.line = null;
    target.tv_all = null;
    target.tv_new = null;
    target.tv_intelligent = null;
  }
}
