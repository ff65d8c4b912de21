/*
 * Assigns SchoolActivity's divider line, its XListView, title, school grid, back button, two
 * frames and loading indicator from its layout, and nulls them all in unbind. The one-argument
 * form searches the window's decor view, so it must follow setContentView. A missing view, or one
 * of another class than the field expects, throws during construction, and a second unbind throws
 * too.
 */
package com.beldedex.wenhuayun.wenhuayun.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldedex.wenhuayun.wenhuayun.R;
import com.beldedex.wenhuayun.wenhuayun.utils.XListView;

public class SchoolActivity_ViewBinding implements Unbinder {
  private SchoolActivity target;

  @UiThread
  public SchoolActivity_ViewBinding(SchoolActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SchoolActivity_ViewBinding(SchoolActivity target, View source) {
    this.target = target;

    // line may be any View class, because findRequiredView checks only that the id is present.
    target.line = Utils.findRequiredView(source, R.id.group_classify_main_line, "field 'line'");
    // The field and id names differ here: lv_quanbu is read from lv_cloumn, and fl_full, below, is
    // read from fl_null.
    target.lv_quanbu = Utils.findRequiredViewAsType(source, R.id.lv_cloumn, "field 'lv_quanbu'", XListView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.gv_school = Utils.findRequiredViewAsType(source, R.id.gv_school, "field 'gv_school'", GridView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.fl_full = Utils.findRequiredViewAsType(source, R.id.fl_null, "field 'fl_full'", FrameLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
    target.fl_progress = Utils.findRequiredViewAsType(source, R.id.fl_progress, "field 'fl_progress'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SchoolActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields, so the check above rejects every unbind after the first.
    this.target = null;

    target.line = null;
    target.lv_quanbu = null;
    target.tv_title = null;
    target.gv_school = null;
    target.iv_back = null;
    target.fl_full = null;
    target.progressBar = null;
    target.fl_progress = null;
  }
}
