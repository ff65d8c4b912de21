package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Part of the stand-in for the app's content server (see StubServer): its routes. Everything comes
 * from the data file (see data.json) and from the state kept here while the server runs: logins,
 * sports bookings, cancelled orders, feedback.
 *
 * Rows in the data carry a day offset ("day", 0 = today); dates are computed from today's date.
 * Lists are paged 10 rows a page, page from 1; allpage = ceil(rows / 10).
 * Filters of /api/act/index and /api/train/index: cate ("" = all), region (0 = all; a district id
 * matches the towns under it), order (a quan_list id; its "sort" is new, near or hot), type (a
 * navs code; its "price" is all, free or paid).
 */
class Routes {

    /**
     * Rows per page in pageOf(), and also the cap on search suggestions in suggest().
     */
    private static final int PAGE = 10;
    /**
     * Indexed by DayOfWeek.getValue() - 1, since ISO numbers Monday 1 through Sunday 7.
     */
    private static final String[] WEEK = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    /**
     * parkSign() compares the app's date param as a string against days in this format, e.g.
     * "03月07日", so the app must send exactly this form.
     */
    private static final DateTimeFormatter PARK_DAY = DateTimeFormatter.ofPattern("MM月dd日");

    private final JsonObject data;
    /**
     * Prefix of every url and image path this class builds.
     */
    private final String base;
    /** Rows that have a detail page, by id (ids are unique across the data file). */
    private final Map<String, JsonObject> pages = new HashMap<>();
    /** Town id -> district id, from the region tree. */
    private final Map<String, String> districtOf = new HashMap<>();
    /** Token -> phone. */
    private final Map<String, String> tokens = new HashMap<>();
    /**
     * Ground bookings in creation order; a booking's id is its 1-based position, and cancelling
     * only marks it, so the list never shrinks and ids stay unique.
     */
    private final List<JsonObject> bookings = new ArrayList<>();
    /** "phone/order id" of the orders cancelled through /api/user/cancel_order. */
    private final Set<String> cancelledOrders = new HashSet<>();
    /**
     * Each entry is "phone: content"; entries are only ever appended.
     */
    private final List<String> feedback = new ArrayList<>();

    /**
     * Each district in regions must carry a bcate_type array of towns, because the loop below
     * reads it without a check.
     */
    Routes(JsonObject data) {
        this.data = data;
        this.base = str(data, "base");
        // Lists are read in this order, so a row id that repeats in a later list replaces the
        // earlier row in pages.
        for (String key : new String[] {"items", "reviews", "column_items"}) {
            for (JsonObject r : rows(key)) {
                pages.put(str(r, "id"), r);
            }
        }
        for (JsonObject district : rows("regions")) {
            for (JsonElement town : district.getAsJsonArray("bcate_type")) {
                districtOf.put(str(town.getAsJsonObject(), "id"), str(district, "id"));
            }
        }
    }

    /** The JSON reply for a path, or null when the path is no JSON route. */
    synchronized Object json(String path, Map<String, String> p) {
        switch (path) {
            case "/index/check/index": return check(p);
            case "/api/index/index": return home(p);
            case "/api/review/index": return review(p);
            case "/api/column/cate": return columnCate(p);
            case "/api/column/index": return columnIndex(p);
            case "/api/act/cate": case "/index/activity/cate": return cate("act_cate");
            case "/api/train/cate": case "/index/train/cate": return cate("train_cate");
            case "/api/act/filter": case "/api/train/filter": case "/index/activity/filter": return filter();
            case "/api/act/filter1": return filter1();
            case "/api/act/index": case "/index/activity/index": return catalog(p, "act_cate");
            case "/api/train/index": case "/index/train/index": return catalog(p, "train_cate");
            case "/api/calendar/date": return calendarDate();
            case "/api/calendar/cate": return cate("calendar_cate");
            case "/api/calendar/index": return calendarIndex(p);
            case "/api/nearby/cate": return cate("nearby_cate");
            case "/api/nearby/index": return nearbyIndex(p);
            case "/api/serach/index": return suggest(p);
            case "/api/serach/serach": return search(p);
            case "/api/video/cate": return videoCate();
            case "/api/video/index_v2": return videoIndex(p);
            case "/index/login/login": return login(p);
            case "/api/user/index": return userIndex(p);
            case "/api/user/order": return userOrder(p);
            case "/api/user/cancel_order": return cancelOrder(p);
            case "/api/user/collection": case "/index/user/collection": return userCollection(p);
            case "/api/user/comment": return userComment(p);
            case "/index/feedback/index": return feedback(p);
            case "/api/park/index": return parkIndex(p);
            case "/api/park/sign": return parkSign(p);
            case "/api/park/orderlist": return parkOrderList(p);
            case "/api/park/cancel_order": return parkCancel(p);
            default: return null;
        }
    }

    /** The HTML page for a path (the pages the app opens in a WebView), or null. */
    synchronized String html(String path, Map<String, String> p) {
        // Tested before the switch because the id is the path's tail: /index/html/detail/42 opens
        // row 42, while the bare /index/html/detail takes its id from the query.
        if (path.startsWith("/index/html/detail/")) {
            return detailPage(path.substring("/index/html/detail/".length()));
        }
        switch (path) {
            case "/index/html/detail": return detailPage(param(p, "id"));
            case "/index/map/index": return mapPage(p);
            case "/index/html/site": return sitePage(param(p, "id"));
            case "/index/html/lists": return listsPage(param(p, "region"));
            case "/index/order/index": return orderPage(p);
            // The whole protocol text is escaped into a single paragraph.
            case "/index/html/protocol": return page("用户协议", "<p>" + esc(str(data, "protocol")) + "</p>");
            default: return null;
        }
    }

    // ---- start, home, review, columns

    private Object check(Map<String, String> p) {
        // A plain string comparison: any device value other than the data's version gets done
        // false with update_msg.
        if (param(p, "device").equals(str(data, "version"))) {
            return reply(true, "已是最新版本");
        }
        return reply(false, str(data, "update_msg"));
    }

    private Object home(Map<String, String> p) {
        // Each banner's image file and detail link are both keyed by its item id.
        JsonArray banner = new JsonArray();
        for (JsonObject b : rows("banner")) {
            JsonObject o = new JsonObject();
            o.addProperty("ad_image", base + "/static/banner/" + str(b, "item") + ".png");
            o.addProperty("ad_name", str(b, "ad_name"));
            o.addProperty("ad_link", detailUrl(str(b, "item")));
            banner.add(o);
        }
        JsonArray column = new JsonArray();
        for (JsonObject c : rows("columns")) {
            JsonObject o = new JsonObject();
            o.addProperty("id", str(c, "id"));
            o.addProperty("name", str(c, "name"));
            o.addProperty("img", base + "/static/column/" + str(c, "id") + ".png");
            column.add(o);
        }
        // Only items with home set to 1 are listed; a row without the field reads 0 and is left
        // out.
        List<JsonObject> lists = new ArrayList<>();
        for (JsonObject r : rows("items")) {
            if (num(r, "home") == 1) {
                lists.add(r);
            }
        }
        // The paged reply is built first, and banner and column are then added to the same object.
        JsonObject reply = page(lists, p, "lists", at(p));
        reply.add("banner", banner);
        reply.add("column", column);
        return reply;
    }

    private Object review(Map<String, String> p) {
        return page(rows("reviews"), p, "activity", at(p));
    }

    private Object columnCate(Map<String, String> p) {
        JsonObject column = column(param(p, "class_id"));
        // An unknown class_id still gets a "cate" key, holding an empty array, so the reply has
        // the same shape either way.
        JsonObject reply = reply(column != null, column != null ? "" : "栏目不存在");
        reply.add("cate", column != null ? column.get("cate") : new JsonArray());
        return reply;
    }

    private Object columnIndex(Map<String, String> p) {
        JsonObject column = column(param(p, "class_id"));
        if (column == null) {
            JsonObject reply = reply(false, "栏目不存在");
            reply.add("activity", new JsonArray());
            return reply;
        }
        // cate and cate1 each narrow the rows only when they are not one of the values all()
        // accepts.
        String cate = param(p, "cate");
        String cate1 = param(p, "cate1");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : rows("column_items")) {
            if (str(r, "column").equals(str(column, "id"))
                    && (all(cate) || str(r, "cate").equals(cate))
                    && (all(cate1) || str(r, "cate1").equals(cate1))) {
                out.add(r);
            }
        }
        return page(out, p, "activity", at(p));
    }

    private JsonObject column(String id) {
        for (JsonObject c : rows("columns")) {
            if (str(c, "id").equals(id)) {
                return c;
            }
        }
        return null;
    }

    // ---- activities, courses, calendar, nearby

    private Object cate(String key) {
        // data.get gives null for a missing key, and Gson stores that as JSON null under "cate".
        JsonObject reply = reply(true, "");
        reply.add("cate", data.get(key));
        return reply;
    }

    private Object filter() {
        JsonObject reply = reply(true, "");
        reply.add("cate_list", data.get("regions"));
        reply.add("quan_list", data.get("quan_list"));
        reply.add("navs", data.get("navs"));
        return reply;
    }

    /** The districts, with the "all" entry (id 0) last: the app shows this list reversed. */
    private Object filter1() {
        JsonArray list = new JsonArray();
        JsonObject whole = null;
        for (JsonObject d : rows("regions")) {
            JsonObject o = new JsonObject();
            o.add("id", d.get("id"));
            o.add("name", d.get("name"));
            if (num(d, "id") == 0) {
                whole = o;
            } else {
                list.add(o);
            }
        }
        // Only one "all" entry is kept; if several districts have id 0, the last one wins.
        if (whole != null) {
            list.add(whole);
        }
        JsonObject reply = reply(true, "");
        reply.add("cate_list", list);
        return reply;
    }

    /** /api/act/index and /api/train/index: the items whose category is in that cate list. */
    private Object catalog(Map<String, String> p, String cateKey) {
        // The class ids this catalog owns, so even with cate set to "all", items of the other
        // catalog are excluded.
        Set<String> cates = new HashSet<>();
        for (JsonObject c : rows(cateKey)) {
            cates.add(str(c, "class_id"));
        }
        // cate wins whenever it is present, even when empty, which means all; cate_id is read only
        // when cate is absent.
        String cate = p.containsKey("cate") ? param(p, "cate") : param(p, "cate_id");
        String region = param(p, "region");
        // An unknown order or type gives "", which sort() and the price test both ignore: the data
        // order is kept and no price filter applies.
        String sort = lookup("quan_list", "id", param(p, "order"), "sort");
        String price = lookup("navs", "code", param(p, "type"), "price");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : rows("items")) {
            String c = str(r, "cate");
            int cost = num(r, "price");
            // Example: with price "free", a row costing 35 is dropped; with "paid", a row costing
            // 0 is dropped; any other value keeps both. A row without a price reads 0 and so
            // counts as free.
            if (cates.contains(c) && (all(cate) || c.equals(cate)) && inRegion(r, region)
                    && !(price.equals("free") && cost != 0) && !(price.equals("paid") && cost == 0)) {
                out.add(r);
            }
        }
        // One point serves both sorting and view(), so the distances shown agree with the order.
        double[] at = at(p);
        sort(out, sort, at);
        return page(out, p, "activity", at);
    }

    private Object calendarDate() {
        JsonArray list = new JsonArray();
        // One entry per day offset from 0 to calendar_days - 1, counting items whose day equals
        // that offset; calendar_days 7 covers today and the next six days. A missing calendar_days
        // reads 0 and gives an empty list.
        for (int day = 0; day < num(data, "calendar_days"); day++) {
            int count = 0;
            for (JsonObject r : rows("items")) {
                if (num(r, "day") == day) {
                    count++;
                }
            }
            LocalDate date = LocalDate.now().plusDays(day);
            JsonObject o = new JsonObject();
            o.addProperty("time", date.format(DAY));
            o.addProperty("week", WEEK[date.getDayOfWeek().getValue() - 1]);
            // The count goes out as a string.
            o.addProperty("num", String.valueOf(count));
            list.add(o);
        }
        JsonObject reply = reply(true, "");
        reply.add("data", list);
        return reply;
    }

    /** cate 998 = all, 999 = all nearest first; time yyyy-MM-dd (missing = today). */
    private Object calendarIndex(Map<String, String> p) {
        String cate = param(p, "cate");
        // A row matches when its offset date formats to the same string, so a time in any other
        // form matches nothing.
        String time = param(p, "time").isEmpty() ? date(0) : param(p, "time");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : rows("items")) {
            if (date(num(r, "day")).equals(time) && (all(cate) || str(r, "cate").equals(cate))) {
                out.add(r);
            }
        }
        double[] at = at(p);
        // Both 998 and 999 pass all(), but only 999 reorders by distance; 998 keeps the data
        // order.
        if (cate.equals("999")) {
            sort(out, "near", at);
        }
        return page(out, p, "activity", at);
    }

    private Object nearbyIndex(Map<String, String> p) {
        String cate = param(p, "cate");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : rows("items")) {
            if (all(cate) || str(r, "cate").equals(cate)) {
                out.add(r);
            }
        }
        double[] at = at(p);
        // Always nearest first; rows without lat get Double.MAX_VALUE from distance() and end up
        // last.
        sort(out, "near", at);
        return page(out, p, "activity", at);
    }

    // ---- search, video

    private Object suggest(Map<String, String> p) {
        JsonArray titles = new JsonArray();
        // Returns a bare array of at most PAGE titles, in data order; later matches are skipped.
        for (JsonObject r : matches(param(p, "key"))) {
            if (titles.size() < PAGE) {
                titles.add(str(r, "title"));
            }
        }
        return titles;
    }

    /** The app appends "?accessToken=" to these urls, so they carry the id in the path. */
    private Object search(Map<String, String> p) {
        // After paging, the query-form url set by view() is overwritten with the path form, e.g.
        // base + "/index/html/detail/42", which detailPage() reads up to its first non-digit.
        List<JsonObject> found = matches(param(p, "key"));
        JsonObject reply = page(found, p, "lists", at(p));
        for (JsonElement e : reply.getAsJsonArray("lists")) {
            JsonObject o = e.getAsJsonObject();
            o.addProperty("url", base + "/index/html/detail/" + str(o, "id"));
        }
        // An empty result keeps nowpage, allpage 0 and an empty lists array, but done turns false
        // with a message.
        if (found.isEmpty()) {
            reply.addProperty("done", false);
            reply.addProperty("msg", "没有找到相关内容");
        }
        return reply;
    }

    private List<JsonObject> matches(String key) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : rows("items")) {
            // An empty key matches nothing rather than everything; otherwise the test is a
            // case-sensitive substring check on the title.
            if (!key.isEmpty() && str(r, "title").contains(key)) {
                out.add(r);
            }
        }
        return out;
    }

    private Object videoCate() {
        JsonObject reply = reply(true, "");
        reply.add("list", data.get("video_cate"));
        return reply;
    }

    private Object videoIndex(Map<String, String> p) {
        String cate = param(p, "cate_id");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : rows("videos")) {
            if (all(cate) || str(r, "cate").equals(cate)) {
                out.add(r);
            }
        }
        // Video rows also pass through view(), so they get the url and image fields as well; the
        // url is then replaced with the video file.
        JsonObject reply = page(out, p, "list", at(p));
        for (JsonElement e : reply.getAsJsonArray("list")) {
            JsonObject o = e.getAsJsonObject();
            o.addProperty("url", base + "/static/video/" + str(o, "id") + ".mp4");
        }
        return reply;
    }

    // ---- login and the user's lists

    private Object login(Map<String, String> p) {
        for (JsonObject u : rows("users")) {
            // Phone and password are compared as plain strings against the users rows.
            if (str(u, "phone").equals(param(p, "phone")) && str(u, "password").equals(param(p, "password"))) {
                // A new 32-hex-digit token is issued on each login; nothing removes tokens, so
                // earlier ones stay valid.
                String token = UUID.randomUUID().toString().replace("-", "");
                tokens.put(token, str(u, "phone"));
                JsonObject reply = reply(true, "登录成功");
                reply.addProperty("token", token);
                return reply;
            }
        }
        return reply(false, "账号或密码错误");
    }

    /** The user the request's accessToken belongs to, or null. */
    private JsonObject user(Map<String, String> p) {
        // An unknown or missing token gives a null phone; str() never returns null, so no user
        // matches and the result is null.
        String phone = tokens.get(param(p, "accessToken"));
        for (JsonObject u : rows("users")) {
            if (str(u, "phone").equals(phone)) {
                return u;
            }
        }
        return null;
    }

    private static JsonObject needLogin() {
        return reply(false, "请先登录");
    }

    private Object userIndex(Map<String, String> p) {
        JsonObject u = user(p);
        if (u == null) {
            return needLogin();
        }
        JsonObject info = new JsonObject();
        info.addProperty("nickname", str(u, "nickname"));
        info.addProperty("head_img", base + "/static/head/" + str(u, "phone") + ".png");
        info.addProperty("phone", str(u, "phone"));
        JsonObject reply = reply(true, "");
        reply.add("user_info", info);
        return reply;
    }

    private Object userOrder(Map<String, String> p) {
        JsonObject u = user(p);
        if (u == null) {
            return needLogin();
        }
        List<JsonObject> out = new ArrayList<>();
        // Each user row needs an orders array. Orders whose item has no page, or that this user
        // has cancelled, are skipped.
        for (JsonElement e : u.getAsJsonArray("orders")) {
            JsonObject order = e.getAsJsonObject();
            JsonObject item = pages.get(str(order, "item"));
            if (item == null || cancelledOrders.contains(str(u, "phone") + "/" + str(order, "id"))) {
                continue;
            }
            JsonObject o = view(item, at(p));
            // Replaces the item's id from view() with the order's id, so cancel_order receives the
            // order id.
            o.addProperty("id", num(order, "id"));
            o.addProperty("type", str(order, "type"));
            o.addProperty("qrcode", base + "/static/qrcode/order" + str(order, "id") + ".png");
            out.add(o);
        }
        // pageOf() is called directly because the rows are already views.
        return pageOf(out, p, "lists");
    }

    private Object cancelOrder(Map<String, String> p) {
        JsonObject u = user(p);
        if (u == null) {
            return needLogin();
        }
        // The key pairs phone and order id, so equal order ids of two users are cancelled
        // separately.
        String key = str(u, "phone") + "/" + param(p, "id");
        for (JsonElement e : u.getAsJsonArray("orders")) {
            // Set.add returns false once the key is already there, so a second cancel of the same
            // order falls through to "订单不存在".
            if (str(e.getAsJsonObject(), "id").equals(param(p, "id")) && cancelledOrders.add(key)) {
                return reply(true, "取消成功");
            }
        }
        return reply(false, "订单不存在");
    }

    private Object userCollection(Map<String, String> p) {
        JsonObject u = user(p);
        if (u == null) {
            return needLogin();
        }
        List<JsonObject> out = new ArrayList<>();
        // The collection holds item ids; ids without a page are dropped without notice.
        for (JsonElement id : u.getAsJsonArray("collection")) {
            JsonObject item = pages.get(id.getAsString());
            if (item != null) {
                out.add(item);
            }
        }
        return page(out, p, "lists", at(p));
    }

    private Object userComment(Map<String, String> p) {
        JsonObject u = user(p);
        if (u == null) {
            return needLogin();
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : u.getAsJsonArray("comment")) {
            JsonObject item = pages.get(str(e.getAsJsonObject(), "item"));
            if (item != null) {
                JsonObject o = view(item, at(p));
                // The comment text is written over any content field the item itself carries.
                o.addProperty("content", str(e.getAsJsonObject(), "content"));
                out.add(o);
            }
        }
        return pageOf(out, p, "lists");
    }

    private Object feedback(Map<String, String> p) {
        JsonObject u = user(p);
        if (u == null) {
            return needLogin();
        }
        // param() trims, so content made only of spaces counts as empty.
        if (param(p, "content").isEmpty()) {
            return reply(false, "请输入反馈内容");
        }
        feedback.add(str(u, "phone") + ": " + param(p, "content"));
        return reply(true, "提交成功，感谢您的反馈");
    }

    // ---- sports ground booking

    private Object parkIndex(Map<String, String> p) {
        // A login is required even though nothing user-specific is returned.
        if (user(p) == null) {
            return needLogin();
        }
        JsonArray dates = new JsonArray();
        for (String d : parkDays()) {
            JsonObject o = new JsonObject();
            o.addProperty("time", d);
            dates.add(o);
        }
        JsonObject reply = reply(true, "");
        reply.add("date", dates);
        reply.add("time", data.getAsJsonObject("park").get("slots"));
        return reply;
    }

    private Object parkSign(Map<String, String> p) {
        JsonObject u = user(p);
        if (u == null) {
            return needLogin();
        }
        JsonObject park = data.getAsJsonObject("park");
        JsonObject slot = null;
        // No break, so if two slots share an id, the last one is used.
        for (JsonElement e : park.getAsJsonArray("slots")) {
            if (str(e.getAsJsonObject(), "id").equals(param(p, "time_id"))) {
                slot = e.getAsJsonObject();
            }
        }
        // Checks run in this order, and the first failure decides the message: the site exists in
        // park.sites, then the slot and the day, then the team name and captain, then a clash.
        if (!park.getAsJsonObject("sites").has(param(p, "label"))) {
            return reply(false, "场地不存在");
        }
        // The date must equal one of parkDays(), so only the next park.days days, today included,
        // can be booked.
        if (slot == null || !parkDays().contains(param(p, "date"))) {
            return reply(false, "该时段不可预约");
        }
        if (param(p, "name").isEmpty() || param(p, "captain").isEmpty()) {
            return reply(false, "请填写团队名称和队长");
        }
        // Only active bookings clash, and a clash is the same site, date and slot whoever booked
        // it; a cancelled slot can be booked again.
        for (JsonObject b : bookings) {
            if (!b.has("cancelled") && str(b, "label").equals(param(p, "label"))
                    && str(b, "date").equals(param(p, "date")) && str(b, "time_id").equals(param(p, "time_id"))) {
                return reply(false, "该时段已被预约");
            }
        }
        JsonObject b = new JsonObject();
        // Example: with two bookings already made, cancelled or not, the new one gets id 3.
        b.addProperty("id", bookings.size() + 1);
        b.addProperty("phone", str(u, "phone"));
        b.addProperty("label", param(p, "label"));
        b.addProperty("date", param(p, "date"));
        b.addProperty("time_id", param(p, "time_id"));
        b.addProperty("time", str(slot, "time"));
        b.addProperty("name", param(p, "name"));
        b.addProperty("captain", param(p, "captain"));
        // The player count is stored as given, without a check.
        b.addProperty("num", param(p, "num"));
        bookings.add(b);
        return reply(true, "预约成功");
    }

    private Object parkOrderList(Map<String, String> p) {
        JsonObject u = user(p);
        if (u == null) {
            return needLogin();
        }
        JsonObject sites = data.getAsJsonObject("park").getAsJsonObject("sites");
        List<JsonObject> out = new ArrayList<>();
        // Walks backward so the newest bookings come first.
        for (int i = bookings.size() - 1; i >= 0; i--) {
            JsonObject b = bookings.get(i);
            if (b.has("cancelled") || !str(b, "phone").equals(str(u, "phone"))) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("id", num(b, "id"));
            o.addProperty("image", base + "/static/park/" + str(b, "label") + ".png");
            o.addProperty("site", str(sites, str(b, "label")));
            o.addProperty("date", str(b, "date") + " " + str(b, "time"));
            // Every listed booking reports status "0"; cancelled ones are not listed at all.
            o.addProperty("status", "0");
            o.addProperty("qrcode", base + "/static/qrcode/park" + num(b, "id") + ".png");
            o.addProperty("name", str(b, "name"));
            o.addProperty("captain", str(b, "captain"));
            o.addProperty("num", str(b, "num"));
            out.add(o);
        }
        return pageOf(out, p, "lists");
    }

    private Object parkCancel(Map<String, String> p) {
        JsonObject u = user(p);
        if (u == null) {
            return needLogin();
        }
        for (JsonObject b : bookings) {
            // The stored numeric id reads back as its text through str(), e.g. 3 as "3", to match
            // the id param. Only the owner's active booking can be cancelled.
            if (str(b, "id").equals(param(p, "id")) && str(b, "phone").equals(str(u, "phone")) && !b.has("cancelled")) {
                b.addProperty("cancelled", true);
                return reply(true, "取消成功");
            }
        }
        return reply(false, "预约不存在");
    }

    private List<String> parkDays() {
        List<String> days = new ArrayList<>();
        // Missing park.days reads 0, which leaves no bookable day.
        for (int i = 0; i < num(data.getAsJsonObject("park"), "days"); i++) {
            days.add(LocalDate.now().plusDays(i).format(PARK_DAY));
        }
        return days;
    }

    // ---- HTML pages

    /** The id is read up to its first non-digit, so a url the app glued a second "?" onto still opens. */
    private String detailPage(String id) {
        // Example: "42?accessToken=ab" becomes "42", and "abc" becomes "", which matches no row.
        JsonObject r = pages.get(id.replaceAll("\\D.*", ""));
        if (r == null) {
            return page("未找到", "<p>内容不存在</p>");
        }
        // The data's center is used because the page has no location; the distance is not shown
        // here anyway.
        JsonObject v = view(r, center());
        return page(str(v, "title"), "<img src=\"" + esc(str(v, "img")) + "\" width=\"320\">"
                + "<p>时间：" + esc(str(v, "time")) + "</p><p>地点：" + esc(str(v, "address")) + "</p>"
                + (v.has("price") ? "<p>费用：" + esc(str(v, "price")) + "</p>" : ""));
    }

    private String mapPage(Map<String, String> p) {
        // Every item, nearest first; a row without lat gets no distance from view(), so its label
        // is "".
        List<JsonObject> near = new ArrayList<>(rows("items"));
        double[] at = at(p);
        sort(near, "near", at);
        StringBuilder s = new StringBuilder("<ul>");
        for (JsonObject r : near) {
            s.append("<li><a href=\"").append(base).append("/index/html/site?id=").append(str(r, "id")).append("\">")
                    .append(esc(str(r, "title"))).append("</a> ").append(esc(str(view(r, at), "distance"))).append("</li>");
        }
        return page("文化地图", s.append("</ul>").toString());
    }

    private String sitePage(String id) {
        JsonObject r = pages.get(id);
        if (r == null) {
            return page("未找到", "<p>场所不存在</p>");
        }
        // The link lists the activities in this row's region through listsPage().
        return page(str(r, "address"), "<p>" + esc(str(r, "title")) + "</p><p>坐标：" + str(r, "lat") + ", " + str(r, "lon")
                + "</p><p><a href=\"" + base + "/index/html/lists?region=" + str(r, "region") + "\">附近的活动</a></p>");
    }

    private String listsPage(String region) {
        StringBuilder s = new StringBuilder("<ul>");
        for (JsonObject r : rows("items")) {
            // An empty or non-numeric region matches every item, through inRegion().
            if (inRegion(r, region)) {
                s.append("<li><a href=\"").append(detailUrl(str(r, "id"))).append("\">").append(esc(str(r, "title")))
                        .append("</a> ").append(date(num(r, "day"))).append("</li>");
            }
        }
        return page("活动列表", s.append("</ul>").toString());
    }

    private String orderPage(Map<String, String> p) {
        JsonObject u = user(p);
        if (u == null) {
            return page("我要点单", "<p>请先登录</p>");
        }
        StringBuilder s = new StringBuilder("<p>" + esc(str(u, "nickname")) + "，您好。</p><p>" + esc(str(data, "order_text")) + "</p><ul>");
        for (JsonObject c : rows("act_cate")) {
            // Categories with an empty class_id are left out of the list.
            if (!str(c, "class_id").isEmpty()) {
                s.append("<li>").append(esc(str(c, "name"))).append("</li>");
            }
        }
        return page("我要点单", s.append("</ul>").toString());
    }

    /**
     * Only the title is escaped here; callers escape any text they place in body.
     */
    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h1>"
                + esc(title) + "</h1>" + body + "</body></html>";
    }

    private static String esc(String s) {
        // & is replaced first, so the entities added by the later replacements are not escaped a
        // second time.
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---- rows, paging, sorting

    /** One page of data rows, each shown through view(). */
    private JsonObject page(List<JsonObject> rows, Map<String, String> p, String field, double[] at) {
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject r : rows) {
            views.add(view(r, at));
        }
        return pageOf(views, p, field);
    }

    /** One page of ready rows: done, msg, nowpage, allpage and the rows under field. */
    private static JsonObject pageOf(List<JsonObject> rows, Map<String, String> p, String field) {
        // A page below 1 is raised to 1, and a missing or non-numeric page means 1.
        int page = 1;
        try {
            page = Math.max(1, Integer.parseInt(param(p, "page")));
        } catch (NumberFormatException e) {
            // missing or malformed: the first page
        }
        JsonArray list = new JsonArray();
        // Example: 23 rows on page 3 give rows 20 to 22 and allpage 3; a page past the end gives
        // an empty list but nowpage still echoes it.
        for (int i = (page - 1) * PAGE; i < Math.min(rows.size(), page * PAGE); i++) {
            list.add(rows.get(i));
        }
        JsonObject reply = reply(true, "");
        reply.addProperty("nowpage", page);
        reply.addProperty("allpage", (rows.size() + PAGE - 1) / PAGE);
        reply.add(field, list);
        return reply;
    }

    /** A data row as the app reads it: the row's fields plus url, images, dates and distance. */
    private JsonObject view(JsonObject r, double[] at) {
        JsonObject v = new JsonObject();
        // A shallow copy: later additions leave the data row untouched, but nested values are the
        // same objects.
        for (Map.Entry<String, JsonElement> e : r.entrySet()) {
            v.add(e.getKey(), e.getValue());
        }
        String id = str(r, "id");
        String img = base + "/static/img/" + id + ".png";
        v.addProperty("url", detailUrl(id));
        v.addProperty("img", img);
        v.addProperty("thumb_url", img);
        v.addProperty("image", img);
        // time and date carry the same yyyy-MM-dd day.
        v.addProperty("time", date(num(r, "day")));
        v.addProperty("date", date(num(r, "day")));
        if (r.has("price")) {
            // The numeric price is replaced by a label, e.g. 0 becomes "免费" and 35 becomes "¥35".
            v.addProperty("price", num(r, "price") == 0 ? "免费" : "¥" + num(r, "price"));
        }
        if (r.has("lat")) {
            // One decimal place, e.g. 2.34 km shows as "2.3km".
            v.addProperty("distance", String.format("%.1fkm", distance(r, at)));
        }
        return v;
    }

    private void sort(List<JsonObject> rows, String how, double[] at) {
        // List.sort is stable, so rows that tie keep their data order; "new" means the highest id
        // first.
        if (how.equals("new")) {
            rows.sort(Comparator.comparingInt((JsonObject r) -> num(r, "id")).reversed());
        } else if (how.equals("near")) {
            rows.sort(Comparator.comparingDouble((JsonObject r) -> distance(r, at)));
        } else if (how.equals("hot")) {
            rows.sort(Comparator.comparingInt((JsonObject r) -> num(r, "hot")).reversed());
        }
    }

    /** The request's lat/lon; the data's center when they are missing or both 0. */
    private double[] at(Map<String, String> p) {
        try {
            double lat = Double.parseDouble(param(p, "lat"));
            double lon = Double.parseDouble(param(p, "lon"));
            // A lat and lon of exactly 0, 0 are taken as no location and replaced by the center.
            if (lat != 0 || lon != 0) {
                return new double[] {lat, lon};
            }
        } catch (NumberFormatException e) {
            // missing or malformed: the center
        }
        return center();
    }

    private double[] center() {
        JsonObject c = data.getAsJsonObject("center");
        // The data must hold center.lat and center.lon; there is no fallback.
        return new double[] {c.get("lat").getAsDouble(), c.get("lon").getAsDouble()};
    }

    /** Kilometres between a row and a point (haversine). */
    private static double distance(JsonObject r, double[] at) {
        if (!r.has("lat")) {
            // Rows without coordinates compare as farthest, so nearness sorts put them last.
            return Double.MAX_VALUE;
        }
        double lat1 = Math.toRadians(r.get("lat").getAsDouble());
        double lat2 = Math.toRadians(at[0]);
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(at[1] - r.get("lon").getAsDouble());
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLon / 2), 2);
        // Haversine on an Earth of radius 6371 km; one degree of latitude apart gives about 111.2
        // km.
        return 2 * 6371 * Math.asin(Math.sqrt(h));
    }

    /** Region 0 (or none, or a non-number) is everywhere; a town id matches itself, a district id its towns. */
    private boolean inRegion(JsonObject r, String region) {
        // Examples: "", "0", "998", "999" or "abc" match everything; "12" matches rows in town 12,
        // and, when 12 is a district, rows whose town lies under it.
        return all(region) || !region.matches("\\d+") || str(r, "region").equals(region) || region.equals(districtOf.get(str(r, "region")));
    }

    /** The field `out` of the entry of data list `key` whose `idField` is id ("" when none). */
    private String lookup(String key, String idField, String id, String out) {
        for (JsonObject o : rows(key)) {
            if (str(o, idField).equals(id)) {
                return str(o, out);
            }
        }
        // "" fails every comparison callers make with new, near, hot, free and paid.
        return "";
    }

    private String detailUrl(String id) {
        return base + "/index/html/detail?id=" + id;
    }

    private List<JsonObject> rows(String key) {
        List<JsonObject> out = new ArrayList<>();
        // A missing list gives an empty list, so loops over optional data simply do nothing.
        if (data.has(key)) {
            for (JsonElement e : data.getAsJsonArray(key)) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private static String date(int dayOffset) {
        return LocalDate.now().plusDays(dayOffset).format(DAY);
    }

    /** "", 0, 998 (all) and 999 (nearby, all categories) select every category. */
    private static boolean all(String cate) {
        // inRegion() also uses this check, so regions "998" and "999" mean everywhere too.
        return cate.isEmpty() || cate.equals("0") || cate.equals("998") || cate.equals("999");
    }

    /**
     * Every JSON reply starts from these two fields; handlers add their own fields on top.
     */
    static JsonObject reply(boolean done, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("done", done);
        o.addProperty("msg", msg);
        return o;
    }

    private static String param(Map<String, String> p, String name) {
        String v = p.get(name);
        // Values are trimmed, and a missing param reads as "".
        return v == null ? "" : v.trim();
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        // A number reads back as its text, e.g. 3 as "3".
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int num(JsonObject o, String name) {
        JsonElement e = o.get(name);
        // Gson's getAsInt also parses a numeric string, e.g. "12" gives 12.
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }
}
