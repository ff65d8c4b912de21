/*
 * Runs the shared ListTabCase checks on the campaign tab, passing its tab button, its two routes,
 * the default type "1" and its row and tab indexes.
 */
package com.beldedex.wenhuayun.wenhuayun.fragment;

import com.beldedex.wenhuayun.wenhuayun.R;
import com.beldedex.wenhuayun.wenhuayun.utils.GlobalContants;

/** The campaign tab: type 1 (all) until a pick, row 1 picks 免费; tab 3 (亲子) has 7 rows. */
public class CampaignFragment2Test extends ListTabCase {
    public CampaignFragment2Test() {
        super(CampaignFragment2.class, R.id.rb_campaign, GlobalContants.CAMPAGIN_URL2, GlobalContants.CAMPAGIN_LIST_URL2, "1", 1, 3);
    }
}
