/*
 * Calls the park routes through Lists.post, outside any screen, for test set-up and clean-up.
 * cancel walks every page of the user's order list before cancelling the matches.
 */
package com.beldedex.wenhuayun.wenhuayun.Activity;

import com.beldedex.wenhuayun.wenhuayun.Lists;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The park routes called straight, for the tests' own set-up and clean-up.
 */
final class Park {
    private Park() {
    }

    static JSONObject post(String route, String... kv) {
        return Lists.post(Lists.SERVER + "/api/park/" + route, kv);
    }

    /** Cancels the user's bookings of that site whose "date time" is one of the given; returns how many. */
    static int cancel(String token, String site, java.util.Collection<String> dates) throws Exception {
        java.util.List<String> ids = new java.util.ArrayList<>();
        JSONObject reply;
        // Pages start at 1, and the allpage of each reply bounds the walk, so at least one page is
        // always fetched.
        int page = 0;
        do {
            reply = post("orderlist", "accessToken", token, "page", "" + ++page);
            JSONArray lists = reply.getJSONArray("lists");
            for (int i = 0; i < lists.length(); i++) {
                JSONObject o = lists.getJSONObject(i);
                if (o.getString("site").equals(site) && dates.contains(o.getString("date"))) {
                    ids.add(o.getString("id"));
                }
            }
        } while (page < reply.getInt("allpage"));
        // All ids are collected first, so cancelling cannot shift the pages still being read.
        for (String id : ids) {
            post("cancel_order", "accessToken", token, "id", id);
        }
        // This is the number of matches sent to cancel_order; the replies are not checked.
        return ids.size();
    }
}
