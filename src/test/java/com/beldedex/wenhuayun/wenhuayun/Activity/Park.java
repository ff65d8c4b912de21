package com.beldedex.wenhuayun.wenhuayun.Activity;

import org.json.JSONArray;
import org.json.JSONObject;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The park routes called straight, for the tests' own set-up and clean-up.
 */
final class Park {
    private Park() {
    }

    static JSONObject post(String route, String... kv) {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < kv.length; i += 2) {
            form.add(kv[i], kv[i + 1]);
        }
        try (Response r = new OkHttpClient().newCall(new Request.Builder()
                .url("https://culture.example/api/park/" + route).post(form.build()).build()).execute()) {
            return new JSONObject(r.body().string());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Cancels the user's bookings of that site whose "date time" is one of the given; returns how many. */
    static int cancel(String token, String site, java.util.Collection<String> dates) throws Exception {
        java.util.List<String> ids = new java.util.ArrayList<>();
        JSONObject reply;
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
        for (String id : ids) {
            post("cancel_order", "accessToken", token, "id", id);
        }
        return ids.size();
    }
}
