/*
 * Binds VideoFragment's list, refresh layout, category header and divider to views found by id,
 * and clears them again on unbind.
 */
package com.beldedex.wenhuayun.wenhuayun.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldedex.wenhuayun.wenhuayun.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class VideoFragment_ViewBinding implements Unbinder {
  private VideoFragment target;

  /**
   * Each required lookup throws, naming the quoted field, when its id is absent or the view has
   * another type.
   */
  @UiThread
  public VideoFragment_ViewBinding(VideoFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    target.sfl = Utils.findRequiredViewAsType(source, R.id.sfl, "field 'sfl'", TwinklingRefreshLayout.class);
    target.all = Utils.findRequiredViewAsType(source, R.id.classify_all, "field 'all'", LinearLayout.class);
    target.tv_all = Utils.findRequiredViewAsType(source, R.id.classify_all_tv, "field 'tv_all'", TextView.class);
    // line is bound as a plain View, so any view type is accepted at that id.
    target.line = Utils.findRequiredView(source, R.id.group_classify_main_line, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind finds target null and throws instead of clearing twice.
    VideoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.sfl = null;
    target.all = null;
    target.tv_all = null;
    target.line = null;
  }
}
