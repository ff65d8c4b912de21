/*
 * Runs every ListTabCase check against VenueFragment, which is reached through rb_venue and uses
 * the venue category and list routes.
 */
package com.beldedex.wenhuayun.wenhuayun.fragment;

import com.beldedex.wenhuayun.wenhuayun.R;
import com.beldedex.wenhuayun.wenhuayun.utils.GlobalContants;

/** The venue tab: type 2 (free) until a pick, row 0 picks 全部; tab 1 (书画) has 5 rows. */
public class VenueFragmentTest extends ListTabCase {
    public VenueFragmentTest() {
        super(VenueFragment.class, R.id.rb_venue, GlobalContants.VANUE_CLASSIFY2, GlobalContants.VANUE_LIST2, "2", 0, 1);
    }
}
