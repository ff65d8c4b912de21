/*
 * Assigns MainActivity's five radio buttons and their RadioGroup from the layout, and sets all six
 * fields back to null in unbind. The lookups search the given root, or the window's decor view
 * when the one-argument constructor is used. Each lookup throws if its id is absent or its view is
 * not of the field's class. After unbind the binding cannot be used again.
 */
package com.beldedex.wenhuayun.wenhuayun;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.rb_home = Utils.findRequiredViewAsType(source, R.id.rb_home, "field 'rb_home'", RadioButton.class);
    target.rb_map = Utils.findRequiredViewAsType(source, R.id.rb_map, "field 'rb_map'", RadioButton.class);
    target.rb_campaign = Utils.findRequiredViewAsType(source, R.id.rb_campaign, "field 'rb_campaign'", RadioButton.class);
    target.rb_venue = Utils.findRequiredViewAsType(source, R.id.rb_venue, "field 'rb_venue'", RadioButton.class);
    target.rb_my = Utils.findRequiredViewAsType(source, R.id.rb_my, "field 'rb_my'", RadioButton.class);
    target.rgGroup = Utils.findRequiredViewAsType(source, R.id.rg_group, "field 'rgGroup'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the state check above fails on any later call.
    this.target = null;

    target.rb_home = null;
    target.rb_map = null;
    target.rb_campaign = null;
    target.rb_venue = null;
    target.rb_my = null;
    target.rgGroup = null;
  }
}
