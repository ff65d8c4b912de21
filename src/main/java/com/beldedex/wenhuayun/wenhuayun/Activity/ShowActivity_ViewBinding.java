/*
 * Looks up a ShowActivity's views by id, stores them in its fields, and nulls those fields again
 * on unbind. The one-argument constructor searches the activity's window, and the two-argument one
 * searches any given root view. Each lookup must find a view of the stated class, or construction
 * fails before any later field is set. A binding can be unbound once; after that the target
 * reference is dropped and every bound field is null.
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

public class ShowActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value marks the binding as already cleared.
   */
  private ShowActivity target;

  @UiThread
  public ShowActivity_ViewBinding(ShowActivity target) {
    // The decor view is the root of the whole window, so this only finds the views once the
    // activity's content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowActivity_ViewBinding(ShowActivity target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.fl_progress = Utils.findRequiredViewAsType(source, R.id.fl_progress, "field 'fl_progress'", FrameLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
    // The field name and the layout id differ here, so renaming either side means changing this
    // lookup too.
    target.lv_quanbu = Utils.findRequiredViewAsType(source, R.id.lv_column, "field 'lv_quanbu'", XListView.class);
    target.all = Utils.findRequiredViewAsType(source, R.id.classify_all, "field 'all'", LinearLayout.class);
    target.city = Utils.findRequiredViewAsType(source, R.id.classify_city, "field 'city'", LinearLayout.class);
    target.intelligent = Utils.findRequiredViewAsType(source, R.id.classify_intelligent, "field 'intelligent'", LinearLayout.class);
    // Bound as a plain View with no cast, so the layout may use any view class for this id.
    target.line = Utils.findRequiredView(source, R.id.group_classify_main_line, "field 'line'");
    target.tv_all = Utils.findRequiredViewAsType(source, R.id.classify_all_tv, "field 'tv_all'", TextView.class);
    // The tv_new field is tied to the city tab's text view, not to anything named "new".
    target.tv_new = Utils.findRequiredViewAsType(source, R.id.classify_city_tv, "field 'tv_new'", TextView.class);
    target.tv_intelligent = Utils.findRequiredViewAsType(source, R.id.classify_intelligent_tv, "field 'tv_intelligent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowActivity target = this.target;
    // A second unbind throws instead of passing silently, which exposes double cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later call to unbind hits the check above.
    this.target = null;

    target.tv_title = null;
    target.iv_back = null;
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
