/*
 * Binds the views of a CampaignFragment2 to its fields and later clears them under ButterKnife's
 * Unbinder contract. The constructor looks up each view by resource ID inside the given root view
 * and assigns it to the matching fragment field. unbind then nulls every one of those fields and
 * drops its reference to the fragment. The constructor must run first, and unbind may be called
 * only once per instance.
 */
package com.beldedex.wenhuayun.wenhuayun.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldedex.wenhuayun.wenhuayun.R;

public class CampaignFragment2_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields are filled; it is set to null by unbind, which marks the bindings
     * as cleared.
     */
    private CampaignFragment2 target;

    @UiThread
    public CampaignFragment2_ViewBinding(CampaignFragment2 target, View source) {
        this.target = target;

        // Each lookup searches source for the ID and casts the view to the given class;
        // ButterKnife throws if the view is absent or of another type, naming the field from the
        // description string.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_tablayout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.tab_viewpager, "field 'viewPager'", ViewPager.class);
        target.rl_search = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rl_search'", RelativeLayout.class);
        target.tv_all = Utils.findRequiredViewAsType(source, R.id.classify_all_tv, "field 'tv_all'", TextView.class);
        target.tv_new = Utils.findRequiredViewAsType(source, R.id.classify_city_tv, "field 'tv_new'", TextView.class);
        target.tv_intelligent = Utils.findRequiredViewAsType(source, R.id.classify_intelligent_tv, "field 'tv_intelligent'", TextView.class);
        target.all = Utils.findRequiredViewAsType(source, R.id.classify_all, "field 'all'", LinearLayout.class);
        target.city = Utils.findRequiredViewAsType(source, R.id.classify_city, "field 'city'", LinearLayout.class);
        target.intelligent = Utils.findRequiredViewAsType(source, R.id.classify_intelligent, "field 'intelligent'", LinearLayout.class);
        // This view is kept as a plain View, so no type check or cast is applied.
        target.line = Utils.findRequiredView(source, R.id.group_classify_main_line, "field 'line'");
        target.fl_progress = Utils.findRequiredViewAsType(source, R.id.fl_progress, "field 'fl_progress'", FrameLayout.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
        target.fl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", FrameLayout.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        CampaignFragment2 target = this.target;
        // A second call to unbind ends here, because target was already set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the fragment from holding on to views from the discarded
        // layout.
        target.tabLayout = null;
        target.viewPager = null;
        target.rl_search = null;
        target.tv_all = null;
        target.tv_new = null;
        target.tv_intelligent = null;
        target.all = null;
        target.city = null;
        target.intelligent = null;
        target.line = null;
        target.fl_progress = null;
        target.progressBar = null;
        target.fl = null;
    }
}
