// Stands in for the app's backend: my coupons by state (Bonus/myBonus) and feedback (help/feedback). Each user's
// coupons are kept here (seeded from data/coupons.json; OrderApi reads and marks them through OrderApi.coupons),
// and the feedback sent is kept in FEEDBACK.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MiscApi {

    /** The coupon states MY_COUPON asks for, in the order of the app's tabs. */
    static final List<String> TYPES = Arrays.asList("availableBonus", "usedBonus", "overdueBonus");
    /** Feedback types the app offers, and the longest content taken. */
    static final List<String> FEEDBACK_TYPES = Arrays.asList("0", "1", "3", "4", "5");
    static final int CONTENT_MAX = 200;

    private static final Map<Store.User, List<JSONObject>> COUPONS = new HashMap<>();
    /** Each user's feedback, oldest first: {type, content, contact}. */
    public static final Map<Store.User, List<JSONObject>> FEEDBACK = new HashMap<>();
    private static ApiServer server;

    static void register(ApiServer s) {
        server = s;
        // MY_COUPON: userid, token, type, page, pagesize -> item_list, page, pagesize, type and the three counts
        s.register("Bonus", "myBonus", req -> {
            Store.User u = req.user();
            String type = req.get("type");
            if (!TYPES.contains(type)) throw new ApiError(10005, "bonus_参数错误");
            Map<String, List<JSONObject>> byType = new HashMap<>();
            for (String t : TYPES) byType.put(t, new ArrayList<>());
            for (JSONObject c : coupons(u)) byType.get(state(c)).add(c);
            int page = Math.max(1, req.getInt("page", 1)), size = Math.max(1, req.getInt("pagesize", 20));
            List<JSONObject> all = byType.get(type);
            int from = Math.min(all.size(), (page - 1) * size);
            JSONObject r = new JSONObject();
            r.put("item_list", new JSONArray(new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)))));
            r.put("page", String.valueOf(page));
            r.put("pagesize", String.valueOf(size));
            r.put("type", type);
            for (String t : TYPES) r.put(t, String.valueOf(byType.get(t).size()));
            return r;
        });
        // FEEDBACK: userid, token, the type (the app sends it under a blank key), content, contact
        s.register("help", "feedback", req -> {
            Store.User u = req.user();
            String content = req.get("content"), contact = req.get("contact"), type = req.get("");
            if (content == null || content.trim().isEmpty()) throw new ApiError(27001, "反馈内容缺失");
            if (content.length() > CONTENT_MAX) throw new ApiError(27002, "反馈内容超过长度");
            if (contact == null || contact.trim().isEmpty()) throw new ApiError(27003, "联系方式错误");
            if (!FEEDBACK_TYPES.contains(type)) throw new ApiError(27004, "反馈消息类型错误");
            JSONObject f = new JSONObject();
            f.put("type", type);
            f.put("content", content);
            f.put("contact", contact);
            synchronized (FEEDBACK) {
                FEEDBACK.computeIfAbsent(u, k -> new ArrayList<>()).add(f);
            }
            return null;
        });
    }

    /** The user's coupons (MyCouponItemDO's keys; a used one has used_time and order_id), seeded on first use. */
    public static synchronized List<JSONObject> coupons(Store.User u) {
        return COUPONS.computeIfAbsent(u, k -> {
            List<JSONObject> out = new ArrayList<>();
            JSONArray all = server.store.data.getJSONArray("coupons");
            for (int i = 0; all != null && i < all.size(); i++) {
                if (u.user_id.equals(all.getJSONObject(i).getString("user_id"))) out.add((JSONObject) all.getJSONObject(i).clone());
            }
            return out;
        });
    }

    /** usedBonus once used, else overdueBonus past its end date, else availableBonus. */
    static String state(JSONObject c) {
        String used = c.getString("used_time");
        if (used != null && !used.isEmpty()) return "usedBonus";
        return c.getString("use_end_date").compareTo(LocalDate.now().toString()) < 0 ? "overdueBonus" : "availableBonus";
    }
}
