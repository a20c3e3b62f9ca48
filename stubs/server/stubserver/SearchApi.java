// Stands in for the app's backend: the category page (fenlicore_c=Category&a=index), the goods searches by
// keyword, category and country, and the hot search words, computed from the goods, categories and countries of
// the Store and from data/search.json (category banners, hot-word counts that grow with each search).
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class SearchApi {

    static void register(ApiServer s) {
        JSONObject data = s.store.data;
        // CATEGORY: type "1" + pid -> {category: {info: banner of pid, item_list: its sub-categories}};
        // type "2" -> {country: the brands}
        s.register("Category", "index", req -> {
            if ("2".equals(req.get("type"))) {
                return new JSONObject(true).fluentPut("country", data.getJSONArray("countries"));
            }
            String pid = req.get("pid") == null ? "0" : req.get("pid");
            JSONArray cats = new JSONArray();
            for (Object o : data.getJSONArray("categories")) {
                if (pid.equals(((JSONObject) o).getString("parent_id"))) cats.add(o);
            }
            JSONObject category = new JSONObject(true).fluentPut("item_list", cats);
            category.put("info", data.getJSONObject("category_banners").getJSONObject(pid));
            return new JSONObject(true).fluentPut("category", category);
        });
        // SEARCH_GOODS: the goods on sale whose name holds the keyword; a keyword that finds goods counts as a hot word
        s.register("Goods", "search", req -> {
            String keyword = req.get("keyword") == null ? "" : req.get("keyword").trim();
            JSONObject result = search(data, req, g -> g.getString("goods_name").toLowerCase().contains(keyword.toLowerCase()));
            if ("1".equals(result.getString("item_type")) && req.getInt("page", 1) == 1) {
                JSONObject counts = data.getJSONObject("search_hot_words");
                // the word as first typed; another case of it counts for the same word
                String word = counts.keySet().stream().filter(keyword::equalsIgnoreCase).findFirst().orElse(keyword);
                counts.put(word, counts.getIntValue(word) + 1);
            }
            return result;
        });
        // SEARCH_CAT: the goods of cat_id or of its sub-categories
        s.register("Category", "goods", req -> {
            String cat = String.valueOf(req.get("cat_id"));
            return search(data, req, g -> cat.equals(g.getString("cat_id")) || cat.equals(parentOf(data, g.getString("cat_id"))));
        });
        // SEARCH_COUNTRY: the goods of the country (brand) cid
        s.register("Category", "country", req -> search(data, req, g -> g.getString("country_id").equals(req.get("cid"))));
        // SEARCH_HOT: the most searched words, most first, as items {goods_id: rank, goods_name: word}
        s.register("Goods", "hotword", req -> {
            JSONObject counts = data.getJSONObject("search_hot_words");
            List<String> words = new ArrayList<>(counts.keySet());
            words.sort((a, b) -> counts.getIntValue(b) != counts.getIntValue(a)
                    ? counts.getIntValue(b) - counts.getIntValue(a) : a.compareTo(b));
            JSONArray items = new JSONArray();
            for (String w : words.subList(0, Math.min(words.size(), req.getInt("pagesize", 10)))) {
                items.add(new JSONObject(true).fluentPut("goods_id", String.valueOf(items.size() + 1)).fluentPut("goods_name", w));
            }
            return page(items, 1, items.size(), "1");
        });
    }

    /**
     * One page (page, pagesize) of the goods on sale that match; item_type "1". When none match, the goods on
     * sale are offered instead with item_type "2" (no result).
     */
    private static JSONObject search(JSONObject data, Req req, Predicate<JSONObject> match) {
        List<Object> found = new ArrayList<>(), onSale = new ArrayList<>();
        for (Object o : data.getJSONArray("goods")) {
            JSONObject g = (JSONObject) o;
            if (!"1".equals(g.getString("is_on_sale"))) continue;
            JSONObject item = new JSONObject(true).fluentPut("goods_id", g.getString("goods_id"))
                    .fluentPut("goods_name", g.getString("goods_name")).fluentPut("goods_img", g.getString("goods_img"))
                    .fluentPut("shop_price", g.getString("shop_price"));
            onSale.add(item);
            if (match.test(g)) found.add(item);
        }
        List<Object> goods = found.isEmpty() ? onSale : found;
        int page = Math.max(req.getInt("page", 1), 1), size = Math.max(req.getInt("pagesize", 10), 1);
        return page(goods.subList(Math.min((page - 1) * size, goods.size()), Math.min(page * size, goods.size())),
                page, size, found.isEmpty() ? "2" : "1");
    }

    private static JSONObject page(List<Object> items, int page, int size, String itemType) {
        return new JSONObject(true).fluentPut("item_list", items).fluentPut("page", String.valueOf(page))
                .fluentPut("pagesize", String.valueOf(size)).fluentPut("item_type", itemType);
    }

    private static String parentOf(JSONObject data, String catId) {
        for (Object o : data.getJSONArray("categories")) {
            if (((JSONObject) o).getString("cat_id").equals(catId)) return ((JSONObject) o).getString("parent_id");
        }
        return null;
    }
}
