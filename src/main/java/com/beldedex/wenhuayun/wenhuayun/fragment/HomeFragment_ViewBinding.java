/*
 * Binds HomeFragment's view fields to the views found by id in the fragment's layout, and later
 * clears them. The constructor must run once the layout exists. unbind must run only once:
 * afterwards the target holds none of these views, and a second call throws.
 */
package com.beldedex.wenhuayun.wenhuayun.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldedex.wenhuayun.wenhuayun.R;
import com.beldedex.wenhuayun.wenhuayun.View.MyGridView;
import com.beldedex.wenhuayun.wenhuayun.utils.XListView;
import com.youth.banner.Banner;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; unbind uses this to catch a second call.
   */
  private HomeFragment target;

  /**
   * Each lookup throws an exception naming the quoted field when the id is missing from source or
   * the view has another type, so a layout change fails here at bind time.
   */
  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.iv_tiyu = Utils.findRequiredViewAsType(source, R.id.iv_tiyu, "field 'iv_tiyu'", ImageView.class);
    target.iv_rili = Utils.findRequiredViewAsType(source, R.id.iv_rili, "field 'iv_rili'", ImageView.class);
    target.iv_fujin = Utils.findRequiredViewAsType(source, R.id.iv_fujin, "field 'iv_fujin'", ImageView.class);
    target.iv_agreement = Utils.findRequiredViewAsType(source, R.id.iv_agreement, "field 'iv_agreement'", ImageView.class);
    target.iv_jingcai = Utils.findRequiredViewAsType(source, R.id.iv_jingcai, "field 'iv_jingcai'", ImageView.class);
    // The ScrollView field is looked up under the id empty, not under an id of its own name.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.empty, "field 'scrollView'", ScrollView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'srl'", SwipeRefreshLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.homesearch = Utils.findRequiredViewAsType(source, R.id.homesearch, "field 'homesearch'", RelativeLayout.class);
    // lv_campaign and hot_gv use the app's own XListView and MyGridView types, so the layout must
    // declare those classes at these ids.
    target.lv_campaign = Utils.findRequiredViewAsType(source, R.id.lv_campaign, "field 'lv_campaign'", XListView.class);
    target.hot_gv = Utils.findRequiredViewAsType(source, R.id.hot_gv, "field 'hot_gv'", MyGridView.class);
    target.fl_progress = Utils.findRequiredViewAsType(source, R.id.fl_progress, "field 'fl_progress'", FrameLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'ivTitle'", ImageView.class);
  }

  /**
   * Clears the target reference first and then each field, so the fragment keeps no reference to
   * these views; overriding code must call this.
   */
  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_tiyu = null;
    target.iv_rili = null;
    target.iv_fujin = null;
    target.iv_agreement = null;
    target.iv_jingcai = null;
    target.scrollView = null;
    target.srl = null;
    target.banner = null;
    target.homesearch = null;
    target.lv_campaign = null;
    target.hot_gv = null;
    target.fl_progress = null;
    target.progressBar = null;
    target.ivSearch = null;
    target.ivTitle = null;
  }
}
