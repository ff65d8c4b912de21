/*
 * Connects MyFragment's annotated view fields to the views of an inflated layout and clears them
 * again. The constructor looks up each id in the source view and assigns the cast result to the
 * matching field; unbind nulls the same fields and drops the target, so each instance can be
 * unbound only once.
 */
package com.beldedex.wenhuayun.wenhuayun.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldedex.wenhuayun.wenhuayun.R;
import com.beldedex.wenhuayun.wenhuayun.View.CircleImageView;

public class MyFragment_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can reach the fragment's fields; the first unbind sets it to null.
   */
  private MyFragment target;

  @UiThread
  public MyFragment_ViewBinding(MyFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is missing or the view has
    // another type, and the quoted field name appears in that message.
    target.btn_login = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btn_login'", Button.class);
    target.rl_setting = Utils.findRequiredViewAsType(source, R.id.rl_setting, "field 'rl_setting'", RelativeLayout.class);
    // Ids and field names differ here, so changing an id in the layout means changing it both here
    // and in the fragment's annotation.
    target.rl_aboutus = Utils.findRequiredViewAsType(source, R.id.about_us, "field 'rl_aboutus'", RelativeLayout.class);
    target.rl_suggestion = Utils.findRequiredViewAsType(source, R.id.suggestion, "field 'rl_suggestion'", RelativeLayout.class);
    target.myPhoto = Utils.findRequiredViewAsType(source, R.id.title_picture, "field 'myPhoto'", CircleImageView.class);
    target.text_name = Utils.findRequiredViewAsType(source, R.id.textView9, "field 'text_name'", TextView.class);
    target.llShow = Utils.findRequiredViewAsType(source, R.id.ll_show, "field 'llShow'", LinearLayout.class);
    target.my_order = Utils.findRequiredViewAsType(source, R.id.my_order, "field 'my_order'", TextView.class);
    target.my_collect = Utils.findRequiredViewAsType(source, R.id.my_collect, "field 'my_collect'", TextView.class);
    target.my_recommen = Utils.findRequiredViewAsType(source, R.id.my_recommen, "field 'my_recommen'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFragment target = this.target;
    // Clearing the target first makes a second unbind throw instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment holds no references to the destroyed views, so it must not touch
    // these fields again until they are bound anew.
    target.btn_login = null;
    target.rl_setting = null;
    target.rl_aboutus = null;
    target.rl_suggestion = null;
    target.myPhoto = null;
    target.text_name = null;
    target.llShow = null;
    target.my_order = null;
    target.my_collect = null;
    target.my_recommen = null;
  }
}
