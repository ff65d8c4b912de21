/*
 * Attaches HotColumnActivity's view fields to the views with matching ids under a root view, and
 * sets them back to null on unbind. With only the activity given, the search starts at its
 * window's decor view. tv_all, ll_classify and fl_null are bound here because that activity's
 * popup and list code depend on them. unbind may succeed only once per binding.
 */
package com.beldedex.wenhuayun.wenhuayun.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldedex.wenhuayun.wenhuayun.R;
import com.beldedex.wenhuayun.wenhuayun.utils.XListView;

public class HotColumnActivity_ViewBinding implements Unbinder {
  private HotColumnActivity target;

  @UiThread
  public HotColumnActivity_ViewBinding(HotColumnActivity target) {
    // Searching from the decor view covers every view in the layout set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HotColumnActivity_ViewBinding(HotColumnActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class throws, with the quoted field name in the message.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.fl_progress = Utils.findRequiredViewAsType(source, R.id.fl_progress, "field 'fl_progress'", FrameLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
    target.lv_quanbu = Utils.findRequiredViewAsType(source, R.id.lv_column, "field 'lv_quanbu'", XListView.class);
    target.tv_all = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tv_all'", TextView.class);
    // line only serves as a popup anchor, so it is bound as a plain View with no cast.
    target.line = Utils.findRequiredView(source, R.id.group_classify_main_line, "field 'line'");
    target.ll_classify = Utils.findRequiredViewAsType(source, R.id.ll_classify, "field 'll_classify'", LinearLayout.class);
    target.fl_null = Utils.findRequiredViewAsType(source, R.id.fl_null, "field 'fl_null'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotColumnActivity target = this.target;
    // Calling unbind a second time throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.iv_back = null;
    target.fl_progress = null;
    target.progressBar = null;
    target.lv_quanbu = null;
    target.tv_all = null;
    target.line = null;
    target.ll_classify = null;
    target.fl_null = null;
  }
}
