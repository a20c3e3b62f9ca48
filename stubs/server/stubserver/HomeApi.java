// Stands in for the app's backend: the home page endpoints (fenlicore_c=Index): banner slides, the recommend
// lists and the goods of the category tabs, computed from the goods, categories and home data of the Store.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HomeApi {

    static void register(ApiServer s) {
        JSONObject data = s.store.data;
        // HOME_BANNER: limit -> {item_list, page, pagesize}; slides whose good is off sale are left out
        s.register("Index", "getFlashContent", req -> {
            List<Object> banners = new ArrayList<>();
            for (Object o : ads(data, data.getJSONArray("home_banners"))) {
                if (banners.size() < req.getInt("limit", 5)) banners.add(o);
            }
            return page(banners, 1, banners.size());
        });
        // HOME_RECOMMEND: type "0" -> {activities, hotsell}; a hot seller is an ad for its good
        s.register("Index", "recommend", req -> {
            JSONArray hotsell = new JSONArray();
            for (Object id : data.getJSONArray("home_hotsell")) {
                JSONObject g = good(data, (String) id);
                if (g != null) {
                    hotsell.add(new JSONObject(true).fluentPut("ad_name", g.getString("goods_name"))
                            .fluentPut("ad_code", g.getString("goods_img")).fluentPut("goodsid", id).fluentPut("ad_link", ""));
                }
            }
            return new JSONObject(true).fluentPut("activities", ads(data, data.getJSONArray("home_activities")))
                    .fluentPut("hotsell", hotsell);
        });
        // HOME_CATEGORY_GOOD_LIST: is_cat "1" -> every good on sale and the tabs (cat_list: "全部", then each
        // top category); is_cat "0" -> the goods under the tab's pids (comma separated category ids); page, pagesize
        s.register("Index", "globalSelect", req -> {
            boolean tabs = "1".equals(req.get("is_cat"));
            List<String> pids = tabs || req.get("pids") == null ? null : Arrays.asList(req.get("pids").split(","));
            List<Object> goods = new ArrayList<>();
            for (Object o : data.getJSONArray("goods")) {
                JSONObject g = (JSONObject) o;
                if (onSale(g) && (pids == null || pids.contains(g.getString("cat_id"))
                        || pids.contains(parent(data, g.getString("cat_id"))))) {
                    goods.add(g);
                }
            }
            int page = Math.max(req.getInt("page", 1), 1), size = Math.max(req.getInt("pagesize", 10), 1);
            List<Object> shown = goods.subList(Math.min((page - 1) * size, goods.size()), Math.min(page * size, goods.size()));
            JSONObject result = page(shown, page, size);
            if (tabs) {
                JSONArray cats = new JSONArray();
                List<String> all = new ArrayList<>();
                for (Object o : data.getJSONArray("categories")) {
                    JSONObject c = (JSONObject) o;
                    if ("0".equals(c.getString("parent_id"))) {
                        cats.add(new JSONObject(true).fluentPut("name", c.getString("cat_name")).fluentPut("pids", c.getString("cat_id")));
                        all.add(c.getString("cat_id"));
                    }
                }
                cats.add(0, new JSONObject(true).fluentPut("name", "全部").fluentPut("pids", String.join(",", all)));
                result.put("cat_list", cats);
            }
            return result;
        });
    }

    /** The ads, less those whose good is off sale. */
    private static JSONArray ads(JSONObject data, JSONArray seeds) {
        JSONArray ads = new JSONArray();
        for (Object o : seeds) {
            JSONObject ad = (JSONObject) o;
            String id = ad.getString("goodsid");
            if (id == null || id.isEmpty() || onSale(good(data, id))) ads.add(ad);
        }
        return ads;
    }

    private static JSONObject page(List<Object> items, int page, int size) {
        return new JSONObject(true).fluentPut("item_list", items).fluentPut("page", String.valueOf(page))
                .fluentPut("pagesize", String.valueOf(size));
    }

    static JSONObject good(JSONObject data, String id) {
        for (Object o : data.getJSONArray("goods")) {
            if (id.equals(((JSONObject) o).getString("goods_id"))) return (JSONObject) o;
        }
        return null;
    }

    private static boolean onSale(JSONObject g) {
        return g != null && "1".equals(g.getString("is_on_sale"));
    }

    private static String parent(JSONObject data, String catId) {
        for (Object o : data.getJSONArray("categories")) {
            if (((JSONObject) o).getString("cat_id").equals(catId)) return ((JSONObject) o).getString("parent_id");
        }
        return null;
    }
}
