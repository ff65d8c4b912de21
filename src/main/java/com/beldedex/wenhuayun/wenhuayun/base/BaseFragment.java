/*
 * util wraps the Context given at attach and is rebuilt on each attach; it is null before the
 * first onAttach.
 */
package com.beldedex.wenhuayun.wenhuayun.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.beldedex.wenhuayun.wenhuayun.utils.AppUtil;

/**
 * Base of the app's fragments: util is set on attach, before onCreateView.
 */
public class BaseFragment extends Fragment {
    protected AppUtil util;

    @Override
    public void onAttach(Context context) {
        util = new AppUtil(context);
        super.onAttach(context);
    }
}
